package com.selbelor.config;

import java.util.HashMap;
import java.util.Map;

import com.selbelor.TestServer;

/** Sessions for the config area's tests (accounts 2007xx). */
final class ConfigFixture {

	static final String ELS = "200701";

	private ConfigFixture() {
	}

	/** Session of an administrator of account 200701, sub-account 1001. */
	static void login() throws Exception {
		login(ELS, "1001", "Y");
	}

	static void login(String els, String sub, String isAdmin) throws Exception {
		TestServer.start();
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("elsAccount", els);
		session.put("elsSubAccount", sub);
		session.put("username", "cfg" + sub);
		session.put("isAdmin", isAdmin);
		session.put("role", "admin");
		session.put("language", "zh_CN");
		TestServer.login(session);
	}
}
