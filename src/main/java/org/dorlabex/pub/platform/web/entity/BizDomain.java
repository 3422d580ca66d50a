/*
 * Bean form of the biz object clients send with each request: a login token plus device, language,
 * app version and network details. Its fields carry the same names as keys the tests send inside
 * biz, such as token, deviceType, netType and lang. Codes stay raw strings, e.g. "1"; in the
 * aspect test deviceType "1" and netType "1" end up as Android and WIFI in the request log, which
 * is what DeviceEnum.getValue and NetEnum.getValue give for those codes.
 */
package org.dorlabex.pub.platform.web.entity;

/**
 * 类名: BizDomain 
 * 功能: 请求的biz部分
 */
public class BizDomain {

	/**
	 * The aspect test shows that a checkToken method answers 1010 when this is missing or signed
	 * with another key.
	 */
	private String token;
	private String deviceName;
	private String deviceId;
	private String deviceOs;
	private String deviceToken;
	private String deviceVersion;
	private String deviceType;
	private String lang;
	private String version;
	private String netType;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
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
}
