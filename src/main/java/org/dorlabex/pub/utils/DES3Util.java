/*
 * Encrypts and decrypts UTF-8 text with DESede, using a key read from config.properties each time
 * a cipher is built, and carries ciphertext as Base64 text. encode wraps any failure in an
 * IllegalStateException, while decode lets GeneralSecurityException through for the caller to
 * handle.
 */
package org.dorlabex.pub.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.dorlabex.pub.utils.base64.Base64;

/**
 * 类名: DES3Util 
 * 功能: 3DES(DESede)加解密，密钥取自 config.properties 的 des3.key(24字节)，密文为Base64
 */
public class DES3Util {

	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

	/** 加密 */
	public static String encode(String plainText) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.encode(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("3DES加密失败", e);
		}
	}

	/** 解密 */
	public static String decode(String encryptText) throws GeneralSecurityException {
		byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText));
		return new String(out, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws GeneralSecurityException {
		// Read on every call; if des3.key is absent, getValue returns null and this line throws
		// NullPointerException.
		byte[] key = PropertiesUtil.getValue("des3.key").getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher;
	}
}
