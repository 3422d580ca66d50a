/*
 * Checks lookup of response codes by string value: 1010 and 0 exist, 1010 carries its description,
 * and the unknown 1030 is absent with getRspCode returning null.
 */
package org.dorlabex.pub.platform.global;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RespCodeTest {

	@Test
	void looksUpCodesByValue() {
		assertTrue(RespCode.isExists("1010"));
		assertTrue(RespCode.isExists("0"));
		assertEquals("未登录或会话已过期", RespCode.getRspCode("1010").desc());
		assertFalse(RespCode.isExists("1030"));
		assertNull(RespCode.getRspCode("1030"));
	}
}
