package com.selbelor.accounts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.mock.web.MockHttpServletRequest;

import com.selbelor.TestServer;
import com.selbelor.util.encrypt.EncryptUtil;

/** Plain-JDBC fixture rows (accounts 2001xx) and the session login would set. */
final class AccountFixture {

	private AccountFixture() {
	}

	static int update(String sql, Object... args) throws Exception {
		return TestServer.jdbc().update(sql, args);
	}

	static List<Map<String, Object>> query(String sql, Object... args) throws Exception {
		return TestServer.jdbc().queryForList(sql, args);
	}

	/** Removes every row of the given accounts from the account tables. */
	static void clear(String... elsAccounts) throws Exception {
		String[] tables = { "els_account_info", "els_subaccount_info", "els_enterprise_info", "els_subaccount_role",
				"els_login_route", "els_password_security", "els_password_policy", "els_password_record",
				"els_account_agent", "els_account_app", "els_account_resource", "els_app_position", "els_subaccount_param",
				"els_friends_relationship", "els_permission_log", "account_audit", "els_data_rule" };
		for (String els : elsAccounts) {
			update("DELETE FROM els_rule_item WHERE ruleId IN (SELECT ruleId FROM els_data_rule WHERE elsAccount = ?)", els);
			for (String t : tables) {
				update("DELETE FROM " + t + " WHERE elsAccount = ?", els);
			}
		}
	}

	/** An enterprise with its account row and the admin sub-account 1001 (password md5 of the given text). */
	static void enterprise(String els, String fullName, String station, String password) throws Exception {
		update("INSERT INTO els_account_info (elsAccount, status, regiterDate, accountValidityDate) VALUES (?, 1, NOW(), '2099-12-31')", els);
		update("INSERT INTO els_enterprise_info (elsAccount, fullName, shortName, fbk1, createDate) VALUES (?, ?, ?, ?, NOW())",
				els, fullName, fullName, station);
		subAccount(els, "1001", "admin" + els, station, password, "Y");
	}

	static void subAccount(String els, String sub, String name, String station, String password, String isAdmin) throws Exception {
		update("INSERT INTO els_subaccount_info (elsAccount, elsSubAccount, elsSubAccountPassword, name, station, isAdmin, "
				+ "accountValidityDate, telphone1, email, createDate) VALUES (?, ?, ?, ?, ?, ?, '2099-12-31', ?, ?, NOW())",
				els, sub, EncryptUtil.md5(password), name, station, isAdmin, "139" + els + sub.substring(sub.length() - 2),
				name + "@example.com");
		update("INSERT IGNORE INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, ?, ?)", els, sub, station);
	}

	/** Waits (the SMS task is @Async) for the next text to this phone after the given count and returns it. */
	static com.alibaba.fastjson.JSONObject nextSms(String phone, int before) throws Exception {
		for (int i = 0; i < 100; i++) {
			java.util.List<com.alibaba.fastjson.JSONObject> texts = com.selbelor.standin.SmsStandIn.receivedBy(phone);
			if (texts.size() > before) {
				return texts.get(before);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no SMS to " + phone);
	}

	static int smsCount(String phone) {
		return com.selbelor.standin.SmsStandIn.receivedBy(phone).size();
	}

	/** The session that login sets for this sub-account (login itself refuses at the licence check). */
	static MockHttpServletRequest session(String els, String sub, String name, String role, String isAdmin) throws Exception {
		Map<String, Object> s = new HashMap<>();
		s.put("elsAccount", els);
		s.put("elsSubAccount", sub);
		s.put("username", name);
		s.put("role", role);
		s.put("isAdmin", isAdmin);
		s.put("language", "zh_cn");
		s.put("fullName", "Enterprise " + els);
		s.put("companyShortName", "Enterprise " + els);
		MockHttpServletRequest request = TestServer.login(s);
		request.setRequestURI("/ELSServer/rest/AccountService");
		return request;
	}
}
