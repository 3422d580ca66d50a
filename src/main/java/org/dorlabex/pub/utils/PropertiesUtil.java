/*
 * Loads config.properties from the classpath once, when the class is first used, decoding it as
 * UTF-8, and serves every lookup from that one shared Properties. A missing file leaves it empty,
 * so lookups give null or false, while a read error fails class initialisation.
 */
package org.dorlabex.pub.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 类名: PropertiesUtil 
 * 功能: 读取类路径下的 config.properties，只读一次
 */
public class PropertiesUtil {

	private static final Properties PROPS = new Properties();

	static {
		try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream("config.properties")) {
			if (in != null) {
				PROPS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** 取配置值，没有该键时返回null */
	public static String getValue(String key) {
		return PROPS.getProperty(key);
	}

	/** 取布尔配置，没有该键时返回false */
	public static boolean getBoolean(String key) {
		// Case is ignored, so TRUE gives true, but yes or 1 give false.
		return Boolean.parseBoolean(getValue(key));
	}
}
