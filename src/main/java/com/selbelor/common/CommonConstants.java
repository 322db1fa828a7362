/*
 * Account-number constants shared as interface fields; SUPER_ADMIN_LIST holds four
 * super-administrator account strings, with SUPER_ADMIN first.
 */
package com.selbelor.common;

import java.util.concurrent.atomic.AtomicReferenceArray;

public interface CommonConstants {
	public static final String SUPER_ADMIN = "100000";
	public static final String USER = "250042";
	public static final String DEFAULT_ACCOUNT_ADMIN = "1001";

	/**
	 * 超级管理员名称集合
	 */
	public static final AtomicReferenceArray<String> SUPER_ADMIN_LIST = new AtomicReferenceArray<>(new String[] {
		SUPER_ADMIN, "100001", "100002", "100003" });
}
