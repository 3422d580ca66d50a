/*
 * Maps the network type code a client sends, held as text, to the network name written into
 * request logs.
 */
package org.dorlabex.pub.platform.enums;

/**
 * 类名: NetEnum 
 * 功能: 客户端上送的网络类型码 与 日志中的网络类型名称
 */
public enum NetEnum {
	/**
	 * Codes run from "1" to "5"; "1" gives WIFI, which the aspect test expects in its logged
	 * net_type.
	 */
	WIFI("1", "WIFI"), NET_2G("2", "2G"), NET_3G("3", "3G"), NET_4G("4", "4G"), NET_5G("5", "5G");

	private final String code;
	private final String value;

	NetEnum(String code, String value) {
		this.code = code;
		this.value = value;
	}

	/** 按网络类型码取名称，未知的码返回null */
	public static String getValue(String code) {
		for (NetEnum e : values()) {
			// Compared from the constant side, so a null code simply returns null.
			if (e.code.equals(code)) {
				return e.value;
			}
		}
		return null;
	}
}
