package org.dorlabex.pub.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {
	public MathUtil(){}
	/** 字符串转长整型 */
	public static Long nullToL(String str){
		Long tt=0L;
		// Null or empty input gives 0. Any other non-numeric text, including spaces, throws
		// NumberFormatException.
		if(str!=null && !"".equals(str)){
			tt=Long.parseLong(str);
		}
		return tt;
	}
	/** 字符串转整型 */
	public static int nullToI(String str){
		int i = 0;
		if (str!=null && !"".equals(str)){
			i = Integer.parseInt(str);
		}
		return i;
	}
	/** 字符串转双浮点型 */
	public static Double nullToD(String str){
		Double d = 0.0;
		if (str!=null && !"".equals(str)){
			d = Double.parseDouble(str);
		}
		return d;
	}
	
	/**
	 * 保留小数点位数并指定产生结果方式
	 * @param d 要转换的数字
	 * @param post 保留几位小数
	 * @param roundingMode:产生方式,参考BigDecimal内的几个静态字段，大概有四舍五入，一律进位，一律舍弃等等
	 */
	public static double changeDouble(double d,int post ,int roundingMode){
	     // valueOf uses the double's shortest decimal string, so 2.675 rounded HALF_UP to 2 places
	     // gives 2.68.
	     return  BigDecimal.valueOf(d).setScale(post,roundingMode).doubleValue();     
	}

	/**
	 * 保留小数点位数并指定产生结果方式
	 * @param d 要转换的数字
	 * @param post 保留几位小数
	 * @param roundingMode:产生方式,参考BigDecimal内的几个静态字段，大概有四舍五入，一律进位，一律舍弃等等
	 */
	public static String changeString(double d,int post ,int roundingMode){
		return BigDecimal.valueOf(d).setScale(post,roundingMode).toString();
	}
	
	/**
	 * 比较两个double类型的大小
	 * @param d1
	 * @param d2
	 * @return （负数、0、正数）表示小于、等于、大于
	 */
	public static int compareDouble(double d1,double d2){
		// new BigDecimal(double) keeps the exact binary value, so compareDouble(0.1 + 0.2, 0.3) is
		// positive.
		BigDecimal data1 = new BigDecimal(d1);
		BigDecimal data2 = new BigDecimal(d2);
		return data1.compareTo(data2); 
	}
	
	/**
	 * 提供精确的加法运算。
	 * @param v 各加数
	 * @return 所有参数的和，保留4位小数
	 */

	public static double addDouble(double... v) {
		BigDecimal x=new BigDecimal(0.00);
		for (double d : v) {
			BigDecimal y=new BigDecimal(d);
			x=x.add(y);
		}
		// With no arguments the sum is 0. The exact binary sum is then cut to 4 places by
		// formatDouble.
		return formatDouble(x.doubleValue(), 4);
	}

	/**
	 * 提供精确的减法运算。
	 * @param v 第一个为被减数，其余为减数
	 * @return 差，保留4位小数
	 */
	public static double subDouble(double... v) {
		
		// At least one argument is needed. With none, x stays null and the final line throws
		// NullPointerException.
		BigDecimal x =null;
		for (double d : v) {
			if (x==null) {
				x = new BigDecimal(d);
			}else{
				BigDecimal y=new BigDecimal(d);
				x=x.subtract(y);
			}
		}
		return formatDouble(x.doubleValue(), 4);
	}
	
	/**
	 * 提供精确的乘法运算。
	 * @param v 各乘数
	 * @return 所有参数的积，四舍五入保留4位小数
	 */
	public static double mulDouble(double... v) {
		BigDecimal x =null;
		for(double d : v){
			if(x==null){
				x =new BigDecimal(d);
			}else{
				BigDecimal y= new BigDecimal(d);
				x=x.multiply(y);
			}
		}
		// Unlike subDouble and divDouble, no arguments gives 0.0 here.
		Double cd=0.00;
		if(x!=null){
			cd=Double.valueOf(x.toString());
		}
		return changeDouble(cd, 4, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * 提供（相对）精确的除法运算，第一个参数依次除以其余参数。
	 * @param v 第一个为被除数，其余为除数
	 * @return 商，保留4位小数
	 */
	public static double divDouble(double... v) {
		BigDecimal x =null;
		for(double d : v){
			if(x==null){
				x =new BigDecimal(d);
			}else{
				BigDecimal y= new BigDecimal(d);
				// Each step keeps 10 places with HALF_DOWN, so divDouble(5899, 100) gives 58.99. A
				// zero divisor throws ArithmeticException.
				x=x.divide(y,10,BigDecimal.ROUND_HALF_DOWN);
			}
		}
		return formatDouble(x.doubleValue(), 4);
	}
	
	/**
	 * 对double数据保留precision位小数
	 * @param d d
	 * @param precision 精度
	 * @return double数据
	 */
	public static double formatDouble(double d, int precision) {
        // Precision 4 builds "#.0000". DecimalFormat rounds HALF_EVEN, so 1.23456 becomes 1.2346.
        String format = "#.";
        for (int i = 0; i < precision; i++) {
            format += "0";
        }
        return nullToD(new DecimalFormat(format).format(d));
	}
	
	/**
	 * 数字金额转带￥的字符串，最多保留两位小数，如：1000输出￥1000
	 * @param money 数字
	 * @return 金额字符串
	 */
    public static String formatMoney(double money) { 
    	 // The pattern "###.##" drops trailing zeros: 1000 gives ￥1000 and 1000.5 gives ￥1000.5.
    	 DecimalFormat df = new DecimalFormat("￥###.##");
    	 return df.format(money);
    } 
    
    public static void main(String[] args) {
    	System.out.println(divDouble(5899,100));
	}
}
