package com.selbelor.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * URL-safe Base64 of UTF-8 text, so that the result can stand in a URL path segment or query.
 * Decoding also takes the standard alphabet.
 */
public class Base64Util {

	public static String getBase64(String text) {
		if (text == null) {
			return null;
		}
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String getFromBase64(String text) {
		if (text == null) {
			return null;
		}
		String urlSafe = text.trim().replace('+', '-').replace('/', '_');
		return new String(Base64.getUrlDecoder().decode(urlSafe), StandardCharsets.UTF_8);
	}
}
