package org.dorlabex.pub.platform.ali.util.httpClient;

/**
 * 类名: HttpResultType 
 * 功能: 返回格式
 */
public enum HttpResultType {
	/**
	 * Chooses whether an HTTP result is handed back as text or as raw bytes.
	 */
	STRING, BYTES;
}
