/*
 * Checks MathUtil against exact expected values for zero defaults on empty or null text, rounding,
 * decimal arithmetic and money formatting.
 */
package org.dorlabex.pub.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MathUtilTest {

	@Test
	void parsesEmptyAndNullAsZero() {
		assertEquals(0L, MathUtil.nullToL(""));
		assertEquals(0, MathUtil.nullToI(null));
		assertEquals(0.0, MathUtil.nullToD(""));
		assertEquals(12, MathUtil.nullToI("12"));
	}

	@Test
	void roundsAndComputesToFourPlaces() {
		assertEquals(2.35, MathUtil.changeDouble(2.345, 2, BigDecimal.ROUND_HALF_UP));
		assertEquals("2.34", MathUtil.changeString(2.349, 2, BigDecimal.ROUND_DOWN));
		// Plain double addition gives 0.30000000000000004, so an exact 0.3 shows the sum is done
		// in decimal.
		assertEquals(0.3, MathUtil.addDouble(0.1, 0.2));
		// The first argument minus each of the rest: 1.0 - 0.2 - 0.1 = 0.7.
		assertEquals(0.7, MathUtil.subDouble(1.0, 0.2, 0.1));
		assertEquals(3.3, MathUtil.mulDouble(1.1, 3));
		assertEquals(58.99, MathUtil.divDouble(5899, 100));
		// 1 divided by 3 is cut to four places.
		assertEquals(0.3333, MathUtil.divDouble(1, 3));
		assertEquals(-1, MathUtil.compareDouble(1.5, 2));
	}

	@Test
	void formatsMoney() {
		assertEquals("￥1000", MathUtil.formatMoney(1000));
		// 12.345 becomes 12.35 with half-up rounding, while 1000 prints with no decimals.
		assertEquals("￥12.35", MathUtil.formatMoney(12.345));
	}
}
