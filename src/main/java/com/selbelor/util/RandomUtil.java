/*
 * Builds random strings by drawing each character on its own from a fixed alphabet, using one
 * shared SecureRandom: digits for generateNumber, letters and digits for generateString.
 */
package com.selbelor.util;

import java.security.SecureRandom;

/**
 * Random digit strings (verification codes) and random letter/digit strings (passwords, keys).
 */
public class RandomUtil {

	private static final String NUMBERS = "0123456789";

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	public RandomUtil() {
	}

	public static String generateNumber(int length) {
		return generate(NUMBERS, length);
	}

	public static String generateString(int length) {
		return generate(CHARS, length);
	}

	/**
	 * A length of 0 gives an empty string; a negative length throws from the StringBuilder
	 * capacity.
	 */
	private static String generate(String source, int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(source.length()) gives an index from 0 to length minus 1, for example 0 to 9
			// for NUMBERS, so every character is equally likely.
			sb.append(source.charAt(RANDOM.nextInt(source.length())));
		}
		return sb.toString();
	}
}
