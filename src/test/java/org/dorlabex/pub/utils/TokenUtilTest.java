/*
 * Makes a token from a subject, an expiry and a secret, and expects parse to return the subject
 * only when the secret matches and the expiry has not passed, and an empty string otherwise.
 */
package org.dorlabex.pub.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class TokenUtilTest {

	@Test
	void parsesTheSubjectOfAValidTokenOnly() {
		Date inAnHour = new Date(System.currentTimeMillis() + 3600_000);
		String token = TokenUtil.gen("user-1", inAnHour, "YOUR_TOKEN_SECRET");
		assertEquals("user-1", TokenUtil.parse(token, "YOUR_TOKEN_SECRET"));

		assertEquals("", TokenUtil.parse(token, "ANOTHER_SECRET"));
		// This expiry is one second in the past.
		String expired = TokenUtil.gen("user-1", new Date(System.currentTimeMillis() - 1000), "YOUR_TOKEN_SECRET");
		assertEquals("", TokenUtil.parse(expired, "YOUR_TOKEN_SECRET"));
	}
}
