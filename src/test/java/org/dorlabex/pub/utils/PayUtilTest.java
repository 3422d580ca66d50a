/*
 * Expects 200 consecutive order numbers to be 19 digits each, a 15-digit time part followed by a
 * 4-digit sequence.
 */
package org.dorlabex.pub.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PayUtilTest {

	@Test
	void orderNumbersAreTimeAndFourDigitSequenceAndDistinct() {
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			String no = PayUtil.getOrderNo();
			assertTrue(no.matches("\\d{15}\\d{4}"), no);
			seen.add(no);
		}
		// A set of size 200 means no number repeated.
		assertEquals(200, seen.size());
	}
}
