/*
 * Formats dates with a caller-given pattern; a new SimpleDateFormat is built per call, so no
 * formatter is shared between threads.
 */
package org.dorlabex.pub.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类名: DateUtil 
 * 功能: 日期工具类
 */
public class DateUtil {

	/** 按格式将日期转为字符串 */
	public static String dateToStr(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 按格式取当前时间 */
	public static String getCurrentDate(String pattern) {
		return dateToStr(new Date(), pattern);
	}
}
