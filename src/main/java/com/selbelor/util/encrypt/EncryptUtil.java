package com.selbelor.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Password hashing (lower-case hex MD5 of the UTF-8 text) and Base64 of text.
 */
public class EncryptUtil {

	public static String md5(String text) {
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String base64Encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
