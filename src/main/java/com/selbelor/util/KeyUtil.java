package com.selbelor.util;

/**
 * Unique keys of a given length: the current milliseconds followed by random digits.
 */
public class KeyUtil {

	public static synchronized String genUniqueKey(int length) {
		String key = String.valueOf(System.currentTimeMillis()) + RandomUtil.generateNumber(length);
		return key.length() > length ? key.substring(key.length() - length) : key;
	}
}
