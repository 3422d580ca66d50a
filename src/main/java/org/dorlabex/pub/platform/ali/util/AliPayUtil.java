/*
 * Builds the argument string that a client passes to Alipay to start a payment. It joins nine
 * AliOrder fields as key="value" pairs separated by "&", in the fixed order written here, and logs
 * the result before returning it.
 */
package org.dorlabex.pub.platform.ali.util;

import org.dorlabex.pub.platform.ali.entity.AliOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类名: AliPayUtil 
 * 功能: 支付宝工具类
 */
public class AliPayUtil {
	
	public static Logger LOG = LoggerFactory.getLogger(AliPayUtil.class);
	
	
	/**
	 * 生成客户端要调起支付宝的数据
	 * @param order 订单实体
	 * @return
	 */
	public static String genServerArgs(AliOrder order) {
		// Each getter's value is concatenated as is, so a null field appears as the text null
		// between the quotes.
		StringBuffer sb = new StringBuffer();
		sb.append("_input_charset=\"" + order.getInput_charset() + "\"");
		sb.append("&notify_url=\"" + order.getNotify_url() + "\"");
		sb.append("&out_trade_no=\"" + order.getOut_trade_no() + "\"");
		sb.append("&partner=\"" + order.getPartner() + "\"");
		sb.append("&payment_type=\"" + order.getPayment_type() + "\"");
		sb.append("&seller_id=\"" + order.getSeller_id() + "\"");
		sb.append("&service=\"" + order.getService() + "\"");
		sb.append("&subject=\"" + order.getSubject() + "\"");
		sb.append("&total_fee=\"" + order.getTotal_fee() + "\"");
		
		LOG.info("【支付宝】代签名的字符串>>>>"+(sb==null?"":sb.toString()));
		
		return sb==null?"":sb.toString();
	}
}
