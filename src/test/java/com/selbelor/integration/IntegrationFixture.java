package com.selbelor.integration;

import java.util.HashMap;
import java.util.Map;

import com.selbelor.TestServer;

/** Session and stand-in helpers for the integration area's tests (accounts 2008xx). */
final class IntegrationFixture {

	static final String ELS = "200801";

	private IntegrationFixture() {
	}

	static void login() throws Exception {
		login(ELS);
	}

	static void login(String els) throws Exception {
		TestServer.start();
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("elsAccount", els);
		session.put("elsSubAccount", "1001");
		session.put("username", "integration tester");
		session.put("isAdmin", "Y");
		session.put("role", "purchase");
		session.put("language", "zh");
		session.put("companyShortName", "Integration Co");
		TestServer.login(session);
	}

	/** Starts the stand-in server; when another test run on this machine already serves its port, that one is used. */
	static void standIns() throws Exception {
		try {
			com.selbelor.standin.StandInServer.start();
		} catch (java.net.BindException e) {
			// the port is served by another run of the same stand-ins
		}
	}
}
