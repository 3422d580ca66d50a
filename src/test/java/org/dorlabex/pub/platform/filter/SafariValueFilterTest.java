/*
 * Checks that SafariValueFilter makes fastjson write a null value as an empty string while other
 * values, such as the number 1, stay as they are.
 */
package org.dorlabex.pub.platform.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class SafariValueFilterTest {

	@Test
	void writesNullValuesAsEmptyStrings() {
		// An ordered JSONObject, so the expected text can fix the key order.
		JSONObject json = new JSONObject(true);
		json.put("count", 1);
		json.put("name", null);
		assertEquals("{\"count\":1,\"name\":\"\"}", JSONObject.toJSONString(json, new SafariValueFilter()));
	}
}
