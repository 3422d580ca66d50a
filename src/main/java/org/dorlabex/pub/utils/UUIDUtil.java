/*
 * Returns a random UUID with its four hyphens removed, leaving 32 hex characters.
 */
package org.dorlabex.pub.utils;

import java.util.UUID;

/**
 * 类名: UUIDUtil 
 * 功能: 生成32位十六进制唯一标识
 */
public class UUIDUtil {

	public static String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
