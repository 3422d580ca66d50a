/*
 * Gathers, for one logged call, the caller's IP and its located address, the device details from
 * biz with their codes turned into names, which interface method ran, and the request data. The
 * aspect test finds such a row by querying the columns data, terminal, net_type, city, inf_method
 * and inf_desc, which match fields here. A response row in CSRes points back to this row's id
 * through its reqId.
 */
package org.dorlabex.pub.platform.web.entity;

/**
 * 类名: CSReq 
 * 功能: 请求日志(log_cs_req表的一行)
 */
public class CSReq {

	/**
	 * Key shared with CSRes.reqId; the aspect test reads it from log_cs_req and finds the same
	 * value in log_cs_res.req_id.
	 */
	private String id;
	private String ip;
	/**
	 * Location fields mirror IP and the data part of the IPUtil answer (country, area, region,
	 * city, county, isp); in the aspect test city comes out as Test City.
	 */
	private String country;
	private String area;
	private String region;
	private String city;
	private String county;
	private String isp;
	/**
	 * Terminal name rather than code, e.g. deviceType "1" is logged as Android.
	 */
	private String terminal;
	private String deviceName;
	private String deviceId;
	private String deviceOs;
	private String deviceToken;
	/**
	 * Named deviceVer here, while the biz bean calls the same detail deviceVersion.
	 */
	private String deviceVer;
	private String lang;
	private String version;
	/**
	 * Network name rather than code, e.g. netType "1" is logged as WIFI.
	 */
	private String netType;
	private String subType;
	private String infClass;
	/**
	 * Called method name and its SafariMethod desc; for the test's plain method both are logged as
	 * plain.
	 */
	private String infMethod;
	private String infDesc;
	/**
	 * Holds the request text, which the test matches with like '%plain-call%' against the main
	 * value it sent.
	 */
	private String data;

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

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getDeviceVer() {
		return deviceVer;
	}

	public void setDeviceVer(String deviceVer) {
		this.deviceVer = deviceVer;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getInfClass() {
		return infClass;
	}

	public void setInfClass(String infClass) {
		this.infClass = infClass;
	}

	public String getInfMethod() {
		return infMethod;
	}

	public void setInfMethod(String infMethod) {
		this.infMethod = infMethod;
	}

	public String getInfDesc() {
		return infDesc;
	}

	public void setInfDesc(String infDesc) {
		this.infDesc = infDesc;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
