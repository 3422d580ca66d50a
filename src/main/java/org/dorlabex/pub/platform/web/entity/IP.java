/*
 * One row of known caller addresses: the address and the location fields taken from the data part
 * of the IPUtil lookup. The aspect test shows the lookup runs only the first time an address is
 * seen and a single row per address is kept, so later calls from that address reuse these stored
 * fields.
 */
package org.dorlabex.pub.platform.web.entity;

/**
 * 类名: IP 
 * 功能: 访问IP(log_ip表的一行)
 */
public class IP {

	private String id;
	private String ip;
	private String country;
	private String area;
	private String region;
	private String city;
	private String county;
	private String isp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getIsp() {
		return isp;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}
}
