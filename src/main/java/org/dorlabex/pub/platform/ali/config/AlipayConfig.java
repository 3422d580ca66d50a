package org.dorlabex.pub.platform.ali.config;

import org.dorlabex.pub.utils.PropertiesUtil;

/**
 * 类名: AlipayConfig 
 * 功能: 基础配置类
 */
public class AlipayConfig {
	
	// 合作身份者ID
	public static String partner =  PropertiesUtil.getValue("ali.pay.partner");  
	
	// 支付宝的公钥，无需修改该值
	public static String ali_public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	// 字符编码格式
	public static String input_charset = "utf-8";  

	// 签名方式
	public static String sign_type = "RSA";  
}
