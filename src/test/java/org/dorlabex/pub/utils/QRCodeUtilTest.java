/*
 * Writes QR PNGs, with and without a logo, into a JUnit temporary directory, then decodes each one
 * and expects back the original text, including non-ASCII content.
 */
package org.dorlabex.pub.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QRCodeUtilTest {

	/**
	 * JUnit provides a fresh directory for each test and removes it afterwards.
	 */
	@TempDir
	Path tmp;

	@Test
	void writesPngsThatReadBack() throws Exception {
		// The qr subdirectory does not exist yet, so createQRFile is expected to create it and to
		// write name.png inside it.
		String dir = tmp.resolve("qr").toString();
		assertTrue(QRCodeUtil.createQRFile(dir, "plain", "https://example.org/pay?id=42", 200));
		assertEquals("https://example.org/pay?id=42", QRCodeUtil.parseQrcode(dir + "/plain.png"));

		File logo = tmp.resolve("logo.png").toFile();
		// The logo is a blank 40x40 image; decoding still succeeds with it drawn over the code.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", logo);
		assertTrue(QRCodeUtil.createQRFileLogo(dir, "logo", logo.getPath(), "订单 42", 200));
		assertEquals("订单 42", QRCodeUtil.parseQrcode(dir + "/logo.png"));
	}

	@Test
	void smallSizesGrowToTheMinimumAndMissingFilesParseToNull() throws Exception {
		// A requested size of 5 is below the minimum, so the image is expected to be at least 20
		// pixels wide.
		assertTrue(QRCodeUtil.createQR("x", 5).getWidth() >= 20);
		// A missing file parses to null rather than throwing.
		assertNull(QRCodeUtil.parseQrcode(tmp.resolve("none.png").toString()));
	}
}
