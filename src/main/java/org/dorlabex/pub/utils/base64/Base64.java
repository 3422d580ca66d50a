/*
 * Thin wrapper over the JDK's standard Base64 encoder and decoder; decode throws
 * IllegalArgumentException on text that is not valid Base64.
 */
package org.dorlabex.pub.utils.base64;

/**
 * 类名: Base64 
 * 功能: Base64编解码，交给 java.util.Base64
 */
public class Base64 {

	public static byte[] decode(String str) {
		return java.util.Base64.getDecoder().decode(str);
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
