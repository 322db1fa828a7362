/*
 * Builds and tears down the shared data for the messaging tests. accounts() deletes and then
 * reinserts three enterprises, each with sub-accounts 1001 and 1002, through JdbcTemplate. clean()
 * first waits for the program's task executor to go idle, then deletes the messaging rows and
 * Redis keys of accounts starting with 2003. login() and logout() set and remove the session that
 * the service calls read. mailAccount() registers the program's mail login with the GreenMail
 * server so that mail sends are accepted.
 */
package com.selbelor.messaging;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.web.filter.ContextFilter;

import redis.clients.jedis.Jedis;

/**
 * Fixture rows of the messaging tests (accounts 2003xx) by plain JDBC, Redis clean-up, the logged-in
 * session.
 */
final class MessagingFixture {

	/**
	 * All three ids start with 2003, which the LIKE '2003%' filters and the Redis key patterns in
	 * clean() depend on; an account outside that prefix would survive clean-up.
	 */
	static final String BUYER = "200301";

	static final String SELLER = "200302";

	static final String SELLER2 = "200303";

	private MessagingFixture() {
	}

	/** Fresh enterprises 200301 (buyer, purchase subs 1001/1002), 200302 and 200303 (seller, sale subs 1001/1002). */
	static void accounts() throws Exception {
		JdbcTemplate jdbc = TestServer.jdbc();
		// The IN list is built from the three constants and reads ('200301','200302','200303').
		String in = "('" + BUYER + "','" + SELLER + "','" + SELLER2 + "')";
		// Deleting first lets accounts() be rerun without inserting second copies of these
		// accounts.
		jdbc.update("DELETE FROM els_enterprise_info WHERE elsAccount IN " + in);
		jdbc.update("DELETE FROM els_subaccount_info WHERE elsAccount IN " + in);
		jdbc.update("DELETE FROM els_account_info WHERE elsAccount IN " + in);
		// Each triple is the account id, the enterprise name and the station written on both of
		// its sub-accounts.
		for (String[] e : new String[][] { { BUYER, "MsgBuyer", "purchase" }, { SELLER, "MsgSeller", "sale" },
				{ SELLER2, "MsgSellerTwo", "sale" } }) {
			jdbc.update("INSERT INTO els_account_info (elsAccount, status, name) VALUES (?, 1, ?)", e[0], e[1]);
			jdbc.update("INSERT INTO els_enterprise_info (elsAccount, fullName, shortName) VALUES (?, ?, ?)", e[0],
					e[1] + " Ltd", e[1]);
			for (String sub : new String[] { "1001", "1002" }) {
				jdbc.update("INSERT INTO els_subaccount_info (elsAccount, elsSubAccount, name, station, isAdmin, isDel,"
						+ " frozenFlag, email, telphone1, wxAccount, fbk1) VALUES (?, ?, ?, ?, ?, '0', '0', ?, ?, ?, ?)",
						e[0], sub, e[1] + "-" + sub, e[2], "1001".equals(sub) ? "1" : "0",
						sub + "@" + e[0] + ".test", "138" + e[0] + sub.substring(2), "openid-" + e[0] + "-" + sub,
						"qy-" + e[0] + "-" + sub);
			}
		}
	}

	/** Removes the area's rows and Redis keys of the 2003xx accounts. */
	static void clean() throws Exception {
		// the program's background sends of an earlier test write the inbox cache last: let them finish first
		org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor executor = TestServer.bean("taskExecutor",
				org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor.class);
		// The queue check is needed as well as the active count, since a task that is queued but
		// not yet started would otherwise be missed and could refill the keys deleted below.
		TestServer.await(() -> executor.getActiveCount() == 0 && executor.getThreadPoolExecutor().getQueue().isEmpty());
		JdbcTemplate jdbc = TestServer.jdbc();
		// The prefix pattern also covers ids that a test invents, such as 200399.
		String like = "'2003%'";
		jdbc.update("DELETE FROM els_msg WHERE toElsAccount LIKE " + like + " OR elsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_message WHERE elsAccount LIKE " + like);
		// Mail log rows hold only the receiver address, so they are matched by the @2003 domain of
		// the fixture emails.
		jdbc.update("DELETE FROM els_email_log WHERE receiver LIKE '%@2003%'");
		jdbc.update("DELETE FROM els_message_subconfig WHERE elsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_chat_message WHERE fromElsAccount LIKE " + like + " OR toElsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_friends_relationship WHERE elsAccount LIKE " + like + " OR friendElsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_friends_request_msg WHERE fromElsAccount LIKE " + like + " OR toElsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_friends_request_notice WHERE fromElsAccount LIKE " + like + " OR toElsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_friends_group WHERE elsAccount LIKE " + like);
		jdbc.update("DELETE FROM els_supplier_master_data WHERE elsAccount LIKE " + like + " OR toElsAccount LIKE " + like);
		try (Jedis jedis = jedis()) {
			// Each glob is run through KEYS and its matches are removed in one DEL; the last
			// pattern takes keys that begin with a 2003 account and contain a semicolon.
			for (String pattern : new String[] { "key_msg_*#2003*", "chatRecord:*2003*", "key_isMyfriend#2003*", "key_subAccount#2003*",
					"2003*;*" }) {
				Set<String> keys = jedis.keys(pattern);
				// Redis rejects a DEL without keys, so an empty match set is skipped.
				if (!keys.isEmpty()) {
					jedis.del(keys.toArray(new String[0]));
				}
			}
		}
	}

	/**
	 * The stand-in server's GreenMail refuses unknown users, so the program's mail account (mail_username,
	 * the decrypted mail_password) is made known to it.
	 */
	static void mailAccount() throws Exception {
		java.util.Properties p = com.selbelor.common.SysProperties.INSTANCE.getSysProperties();
		// The password is stored encrypted in the system properties and is decrypted with Druid's
		// ConfigTools; the username serves as both the address and the login of the GreenMail
		// user.
		com.selbelor.standin.StandInServer.mail().setUser(p.getProperty("mail_username"), p.getProperty("mail_username"),
				com.alibaba.druid.filter.config.ConfigTools.decrypt(p.getProperty("mail_password")));
	}

	static Jedis jedis() {
		// Opens a new connection from the host, port and password in the redis bundle; the caller
		// owns it and must close it, as the try-with-resources blocks do.
		java.util.ResourceBundle redis = java.util.ResourceBundle.getBundle("redis");
		Jedis jedis = new Jedis(redis.getString("redis.pool.host"), Integer.parseInt(redis.getString("redis.pool.port")));
		jedis.auth(redis.getString("redis.pool.pass"));
		return jedis;
	}

	/** The session login would set for the sub-account. */
	static void login(String elsAccount, String elsSubAccount, String role) throws Exception {
		// Sub-account 1001 is marked admin, matching the isAdmin flag that accounts() stores, and
		// username and fullName take the forms account_sub and "account Ltd".
		Map<String, Object> session = new HashMap<>();
		session.put("elsAccount", elsAccount);
		session.put("elsSubAccount", elsSubAccount);
		session.put("username", elsAccount + "_" + elsSubAccount);
		session.put("isAdmin", "1001".equals(elsSubAccount) ? "1" : "0");
		session.put("role", role);
		session.put("language", "zh");
		session.put("fullName", elsAccount + " Ltd");
		TestServer.login(session);
	}

	static void logout() {
		// Removes both context entries that login() set, so a session from one test does not carry
		// into the next.
		ContextFilter.context.remove();
		ContextFilter.responseContext.remove();
	}
}
