/*
 * Builds order numbers from a millisecond timestamp plus a four-digit rolling sequence shared by
 * all callers.
 */
package org.dorlabex.pub.utils;

public class PayUtil {
	public static int seq = 0;
	
	public static final int MAX_PER_SECOND = 10000;
	public static synchronized String getNextSeq()
	{
		seq++;
		// Wraps at 10000: 9999 becomes 0, so values run 1 to 9999, then 0.
		seq = seq % MAX_PER_SECOND;
		return seq + "";
	}

	/**
	 * 获取时间字符串，精确到毫秒，格式为：yyMMddHHmmssSSS
	 */
	public static String getTimeStr() {
		String timeStr = "";
		try {
			timeStr = DateUtil.getCurrentDate("yyMMddHHmmssSSS");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}
	
	public static String getOrderNo() {
		String prefixIndex = PayUtil.getNextSeq();
		int len = prefixIndex.length();
		int index = 4 - len;
		
		// Left-pads with zeros to four digits, e.g. 7 becomes 0007.
		for(int i =0; i<index; i++){
			prefixIndex = "0" + prefixIndex;
		}
		return getTimeStr() + prefixIndex;
	}
	
	public static void main(String[] args) {
		for(int i=0; i<100; i++)
		System.out.println(PayUtil.getOrderNo());
	}

}
