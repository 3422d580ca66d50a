/*
 * Maps the device type code a client sends, held as text, to the terminal name written into
 * request logs.
 */
package org.dorlabex.pub.platform.enums;

/**
 * 类名: DeviceEnum 
 * 功能: 客户端上送的设备类型码 与 日志中的终端名称
 */
public enum DeviceEnum {
	ANDROID("1", "Android"), IOS("2", "iOS"), PC("3", "PC"), H5("4", "H5");

	private final String code;
	private final String value;

	DeviceEnum(String code, String value) {
		this.code = code;
		this.value = value;
	}

	/** 按设备类型码取终端名称，未知的码返回null */
	public static String getValue(String code) {
		for (DeviceEnum e : values()) {
			// Compared from the constant side, so getValue(null) falls through all four entries
			// and returns null instead of throwing.
			if (e.code.equals(code)) {
				return e.value;
			}
		}
		return null;
	}
}
