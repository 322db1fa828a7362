package com.selbelor.roles;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.ResultSetExtractor;

import com.selbelor.TestServer;

/** Fixture rows for the roles tests (accounts 2002xx) and the logged-in session. */
final class RolesFixture {

	private RolesFixture() {
	}

	static int exec(String sql, Object... args) throws Exception {
		return TestServer.jdbc().update(sql, args);
	}

	static String one(String sql, Object... args) throws Exception {
		return TestServer.jdbc().query(sql, (ResultSetExtractor<String>) rs -> rs.next() ? rs.getString(1) : null, args);
	}

	/** An enterprise and a sub-account of it, as registration would leave them. */
	static void account(String els, String sub, String isAdmin) throws Exception {
		exec("INSERT IGNORE INTO els_account_info (elsAccount, status, name) VALUES (?, 1, ?)", els, "roles test " + els);
		exec("INSERT IGNORE INTO els_enterprise_info (elsAccount, fullName) VALUES (?, ?)", els, "roles test " + els);
		exec("REPLACE INTO els_subaccount_info (elsAccount, elsSubAccount, name, isAdmin, isDel, station) VALUES (?, ?, ?, ?, 'N', 'purchase')",
				els, sub, "user" + sub, isAdmin);
	}

	/** The statusCode of a Response body (BaseVO or PageListVO). */
	static String status(javax.ws.rs.core.Response response) throws Exception {
		return String.valueOf(org.apache.commons.beanutils.PropertyUtils.getProperty(response.getEntity(), "statusCode"));
	}

	/** The session login would set, in ContextFilter's thread-locals. */
	static void login(String els, String sub, String isAdmin) throws Exception {
		Map<String, Object> session = new HashMap<>();
		session.put("elsAccount", els);
		session.put("elsSubAccount", sub);
		session.put("username", "user" + sub);
		session.put("isAdmin", isAdmin);
		session.put("language", "zh");
		TestServer.login(session).setRequestURI("/ELSServer/rest/RolesTest");
	}
}
