package org.dorlabex.pub.utils;

/**
 * 类名: StringUtil 
 * 功能: 字符串工具类
 */
public class StringUtil {

	/** null或空字符串时返回true */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as non-empty, e.g. " " gives false.
		return str == null || str.isEmpty();
	}
}
