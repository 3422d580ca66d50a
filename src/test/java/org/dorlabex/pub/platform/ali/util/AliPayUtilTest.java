/*
 * Checks that genServerArgs writes every order field as key="value" pairs joined by & in
 * alphabetical key order, with input_charset written under the key _input_charset.
 */
package org.dorlabex.pub.platform.ali.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.dorlabex.pub.platform.ali.config.AlipayConfig;
import org.dorlabex.pub.platform.ali.entity.AliOrder;
import org.junit.jupiter.api.Test;

class AliPayUtilTest {

	@Test
	void laysOutTheOrderFieldsInOrder() {
		AliOrder order = new AliOrder();
		order.setInput_charset(AlipayConfig.input_charset);
		order.setNotify_url("http://localhost/notify");
		order.setOut_trade_no("2612121200000000001");
		order.setPartner(AlipayConfig.partner);
		order.setPayment_type("1");
		order.setSeller_id(AlipayConfig.partner);
		order.setService("mobile.securitypay.pay");
		order.setSubject("shoes");
		order.setTotal_fee("0.01");
		// Because the charset and partner come from AlipayConfig, this expected text also pins
		// those config values, so changing either breaks the test.
		assertEquals("_input_charset=\"utf-8\"&notify_url=\"http://localhost/notify\""
				+ "&out_trade_no=\"2612121200000000001\"&partner=\"2088000000000000\"&payment_type=\"1\""
				+ "&seller_id=\"2088000000000000\"&service=\"mobile.securitypay.pay\"&subject=\"shoes\""
				+ "&total_fee=\"0.01\"", AliPayUtil.genServerArgs(order));
	}
}
