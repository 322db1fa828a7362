package com.selbelor.util;

import java.util.UUID;

/**
 * Random UUIDs without dashes, used as row ids.
 */
public class UUIDGenerator {

	public static String getUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String getUUID() {
		return getUuid();
	}
}
