/*
 * Exercises login, the admin step-up code and goBackLogin against enterprise 200101, which setup
 * creates and teardown clears. The login test works from an empty request so it can check that a
 * refused login leaves no session attribute. The step-up test logs in as admin 1001, reads the
 * code texted to the first configured admin phone, and checks that a wrong code is refused and the
 * right one is accepted.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import javax.ws.rs.core.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.SubAccountVO;

/**
 * F1: login finds the account and then refuses at the licence check, setting no session; an unknown
 * account is refused before that; goBackLogin answers the sso.login.url setting.
 */
public class LoginTest {

	@BeforeClass
	public static void rows() throws Exception {
		AccountFixture.clear("200101");
		AccountFixture.enterprise("200101", "Login Test Co", "purchase", "Pass@word1");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear("200101");
	}

	/**
	 * The password is sent as the MD5 of the plain text that AccountFixture.enterprise was given,
	 * with loginType "auto".
	 */
	private static SubAccountVO credentials(String els, String sub) {
		SubAccountVO vo = new SubAccountVO();
		vo.setElsAccount(els);
		vo.setElsSubAccount(sub);
		vo.setElsSubAccountPassword(EncryptUtil.md5("Pass@word1"));
		vo.setLoginType("auto");
		return vo;
	}

	@Test
	public void loginFindsTheAccountThenRefusesAtTheLicenceCheck() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// A request with no session attributes; it is kept so the session can be read after the
		// login call.
		org.springframework.mock.web.MockHttpServletRequest request = TestServer.login(new HashMap<String, Object>());

		BaseVO known = (BaseVO) accounts.login(credentials("200101", "1001")).getEntity();
		assertEquals("-100", known.getStatusCode());
		assertTrue(known.getMessage(), known.getMessage().startsWith("登录出错"));
		assertEquals(null, request.getSession().getAttribute("elsAccount"));

		// Sub-account 9999 was never created, so this login fails at the account lookup.
		BaseVO unknown = (BaseVO) accounts.login(credentials("200101", "9999")).getEntity();
		assertEquals("-100", unknown.getStatusCode());
		assertTrue(unknown.getMessage(), unknown.getMessage().contains("账号不存在"));
	}

	@Test
	public void adminStepUpCodeIsTextedToTheAdminPhones() throws Exception {
		// This class starts no server in setup, so the SMS gateway is started here before a code
		// is requested.
		com.selbelor.standin.StandInServer.start();
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session("200101", "1001", "admin200101", "purchase", "Y");
		// adminPhone is a comma-separated list, and the code is read from the SMS sent to the
		// first number in it.
		String phone = com.selbelor.common.SysProperties.INSTANCE.getSysProperties().getProperty("adminPhone").split(",")[0];
		int before = AccountFixture.smsCount(phone);
		accounts.sendVerificationCode();
		String code = AccountFixture.nextSms(phone, before).getJSONObject("params").getString("code");
		// Appending "9" makes a code that cannot match. The correct code is then accepted, and
		// only after that is the admin login status "200".
		assertEquals("-100", ((BaseVO) accounts.verification(code + "9").getEntity()).getStatusCode());
		assertEquals("200", accounts.verification(code).getEntity());
		assertEquals("200", accounts.getAdminloginStatus().getEntity());
	}

	@Test
	public void goBackLoginAnswersTheLoginAddressSetting() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		TestServer.login(new HashMap<String, Object>());
		Response response = accounts.goBackLogin(new SubAccountVO());
		SubAccountVO answer = (SubAccountVO) response.getEntity();
		assertEquals("success", answer.getMessage());
		// The expected address must match the login address set in the test configuration.
		assertEquals("http://localhost:8080/ELSServer/", answer.getForwardUrl());
	}
}
