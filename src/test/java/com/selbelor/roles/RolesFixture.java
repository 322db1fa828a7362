package com.selbelor.roles;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.selbelor.TestServer;

/** Plain-JDBC fixture rows for the roles tests (accounts 2002xx) and the logged-in session. */
final class RolesFixture {

	private RolesFixture() {
	}

	static Connection connection() throws Exception {
		Properties p = new Properties();
		try (InputStream in = RolesFixture.class.getResourceAsStream("/jdbc.properties")) {
			p.load(in);
		}
		return DriverManager.getConnection(p.getProperty("jdbc.url"), p.getProperty("jdbc.username"), p.getProperty("jdbc.password"));
	}

	static int exec(String sql, Object... args) throws Exception {
		try (Connection c = connection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps.executeUpdate();
		}
	}

	static String one(String sql, Object... args) throws Exception {
		try (Connection c = connection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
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
