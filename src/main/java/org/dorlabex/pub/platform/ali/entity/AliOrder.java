/*
 * Plain holder of the nine order fields that AliPayUtil.genServerArgs turns into a client argument
 * string. The test's expected output lists the keys in the same alphabetical order the fields are
 * declared here, each written as key="value", with input_charset appearing under the key
 * _input_charset. Every value is kept as a string, including the amount.
 */
package org.dorlabex.pub.platform.ali.entity;

/**
 * 类名: AliOrder 
 * 功能: 支付宝订单，genServerArgs按此拼接客户端参数
 */
public class AliOrder {

	private String input_charset;
	private String notify_url;
	private String out_trade_no;
	private String partner;
	private String payment_type;
	private String seller_id;
	private String service;
	private String subject;
	/**
	 * Amount kept as text, e.g. "0.01", and written into the argument string unchanged as
	 * total_fee="0.01".
	 */
	private String total_fee;

	public String getInput_charset() {
		return input_charset;
	}

	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
}
