package com.selbelor.quality;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import com.selbelor.TestServer;
import com.selbelor.standin.StandInServer;

/** Plain-JDBC fixture rows (accounts 2006xx) and the session login would set. */
final class QualityFixture {

	/** The platform's own account (sysconfig enterpriseEls): the buyer side of quality notices and 8D reports. */
	static final String MAIN_ELS = "100000";

	private QualityFixture() {
	}

	static int update(String sql, Object... args) throws Exception {
		return TestServer.jdbc().update(sql, args);
	}

	static List<Map<String, Object>> query(String sql, Object... args) throws Exception {
		return TestServer.jdbc().queryForList(sql, args);
	}

	/** A sub-account with an e-mail address, as the accounts area stores it. */
	static void subAccount(String elsAccount, String elsSubAccount, String email) throws Exception {
		update("REPLACE INTO els_subaccount_info (elsAccount, elsSubAccount, name, email, isDel) VALUES (?, ?, ?, ?, 'N')",
				elsAccount, elsSubAccount, "quality " + elsSubAccount, email);
	}

	/** Puts a logged-in user of the given account into ContextFilter's thread-locals. */
	static void login(String elsAccount, String elsSubAccount, String role) throws Exception {
		Map<String, Object> session = new HashMap<>();
		session.put("elsAccount", elsAccount);
		session.put("elsSubAccount", elsSubAccount);
		session.put("username", "q" + elsSubAccount);
		session.put("isAdmin", "Y");
		session.put("role", role);
		session.put("language", "zh");
		session.put("fullName", "Quality " + elsAccount);
		TestServer.start();
		TestServer.login(session);
	}

	/** Starts the stand-in server; its SMTP server takes the login sysconfig names (mail_username, "elsmail"). */
	static void startMail() throws Exception {
		StandInServer.start();
		StandInServer.mail().setUser("els@localhost", "els@localhost", "elsmail");
	}

	@SuppressWarnings("unchecked")
	static <T> T entity(Response response) {
		return (T) response.getEntity();
	}
}
