/*
 * Tests how new enterprises come into being. register2 registers a supplier with an SMS code, and
 * checkRegisterEntInfo, checkEnterpriseExistByName and checkEnterpriseFbk16 then see it as taken.
 * masterRegister lets enterprise 200152 open an account for a supplier, and the older register
 * numbers the account it creates. The new account numbers are not known in advance, so every
 * cleanup finds them by full name and deletes their account, master-data and friendship rows.
 * StandInServer is started in setup so that codes can be read from captured SMS.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.standin.StandInServer;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.EnterpriseVO;

/**
 * F2: a supplier registers (register2) after the code texted to its phone; the checks it rests on
 * (missing name, wrong code, a name or credit code already taken).
 */
public class RegistrationTest {

	/**
	 * The fixed full name by which the registered account is found and removed.
	 */
	private static final String NAME = "Registration Test 200151 Co";

	/**
	 * The phone the register2 code is texted to.
	 */
	private static final String PHONE = "13920015101";

	@BeforeClass
	public static void rows() throws Exception {
		StandInServer.start();
		// The teardown method also runs here, to remove anything an earlier interrupted run
		// registered before 200152 is created again.
		removeRegistered();
		AccountFixture.enterprise("200152", "Registration Test Buyer", "purchase", "Pass@word1");
	}

	@AfterClass
	public static void removeRegistered() throws Exception {
		for (Map<String, Object> row : AccountFixture.query("SELECT elsAccount FROM els_enterprise_info WHERE fullName=?", NAME)) {
			String els = (String) row.get("elsAccount");
			AccountFixture.clear(els);
			AccountFixture.update("DELETE FROM els_supplier_master_data WHERE elsAccount=? OR toElsAccount=?", els, els);
		}
		AccountFixture.clear("200152");
	}

	/**
	 * Name, credit code and phone are set both on the application and on its nested
	 * ElsEnterpriseInfoVO; the code is the one passed in.
	 */
	private static EnterpriseVO application(String code) {
		EnterpriseVO vo = new EnterpriseVO();
		vo.setFullName(NAME);
		vo.setFbk16("CREDIT200151");
		vo.setTelphone(PHONE);
		vo.setIdentifyCode(code);
		vo.setStation("sale");
		// the enterprise whose registration page the supplier came from
		vo.setFriendELs("200152");
		vo.setName("Reg Admin");
		vo.setEmail("reg200151@example.com");
		vo.setElsSubAccountPassword("Reg@pass123");
		ElsEnterpriseInfoVO info = new ElsEnterpriseInfoVO();
		info.setFullName(NAME);
		info.setShortName("RegTest");
		info.setFbk16("CREDIT200151");
		info.setTelphone(PHONE);
		vo.setElsEnterpriseInfoVO(info);
		return vo;
	}

	@Test
	public void supplierRegistersWithTheTextedCode() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		MockHttpServletRequest request = TestServer.login(new HashMap<String, Object>());

		// Any code will do here, because the missing full name is refused.
		EnterpriseVO noName = application("1");
		noName.setFullName(null);
		assertEquals("-100", ((BaseVO) accounts.register2(noName).getEntity()).getStatusCode());

		int before = AccountFixture.smsCount(PHONE);
		accounts.getVerificationByTelphone(PHONE);
		String code = AccountFixture.nextSms(PHONE, before).getJSONObject("params").getString("code");
		// Appending "0" gives a code that cannot match the one texted.
		BaseVO wrong = (BaseVO) accounts.register2(application(code + "0")).getEntity();
		assertEquals("-100", wrong.getStatusCode());

		BaseVO done = (BaseVO) accounts.register2(application(code)).getEntity();
		assertEquals(done.getMessage(), "200", done.getStatusCode());
		List<Map<String, Object>> rows = AccountFixture.query("SELECT * FROM els_enterprise_info WHERE fullName=?", NAME);
		assertEquals(1, rows.size());
		String els = (String) rows.get(0).get("elsAccount");
		Map<String, Object> admin = AccountFixture.query("SELECT * FROM els_subaccount_info WHERE elsAccount=? AND elsSubAccount='1001'", els).get(0);
		// The new admin 1001 stores the MD5 of the plain password from the application.
		assertEquals(EncryptUtil.md5("Reg@pass123"), admin.get("elsSubAccountPassword"));
		// A successful register2 leaves the new account in the session of the same request.
		assertEquals(els, request.getSession().getAttribute("elsAccount"));
		// Two master-data rows have the new account on one side or the other.
		assertEquals(2, AccountFixture.query("SELECT * FROM els_supplier_master_data WHERE elsAccount=? OR toElsAccount=?", els, els).size());

		// the same enterprise again is refused by the name and credit-code checks
		EnterpriseVO again = new EnterpriseVO();
		again.setFullName(NAME);
		assertEquals("-100", ((BaseVO) accounts.checkRegisterEntInfo(again).getEntity()).getStatusCode());
		assertEquals(els, ((BaseVO) accounts.checkEnterpriseExistByName(again).getEntity()).getElsAccount());
		again.setFbk16("CREDIT200151");
		again.setElsAccount("200152");
		// A new empty request is used before the credit-code check.
		TestServer.login(new HashMap<String, Object>());
		assertTrue(((BaseVO) accounts.checkEnterpriseFbk16(again).getEntity()).getMessage().contains("重复"));
	}

	/** masterRegister: an enterprise opens an account for a supplier (its friend); a weak password or a taken name is refused. */
	@Test
	public void masterRegisterOpensASupplierAccount() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// Logged in as admin of 200152, which becomes the new account's friend.
		AccountFixture.session("200152", "1001", "admin200152", "purchase", "Y");
		String name = "Registration Test 200154 Co";
		EnterpriseVO vo = new EnterpriseVO();
		vo.setFullName(name);
		vo.setElsAccount("200152");
		vo.setStation("sale");
		vo.setName("Master Admin");
		vo.setElsSubAccountPassword("weakpass");
		// "weakpass" is refused with -100 and no account is created, so the same VO is tried again
		// with a stronger password.
		assertEquals("-100", ((BaseVO) accounts.masterRegister(vo).getEntity()).getStatusCode());
		vo.setElsSubAccountPassword("Mast@pass123");
		try {
			// The created account number comes back on the returned EnterpriseVO.
			String els = ((EnterpriseVO) accounts.masterRegister(vo).getEntity()).getElsAccount();
			assertEquals(name, AccountFixture.query("SELECT fullName FROM els_enterprise_info WHERE elsAccount=?", els).get(0).get("fullName"));
			assertEquals(EncryptUtil.md5("Mast@pass123"), AccountFixture.query(
					"SELECT elsSubAccountPassword FROM els_subaccount_info WHERE elsAccount=? AND elsSubAccount='1001'", els).get(0).get("elsSubAccountPassword"));
			assertEquals(1, AccountFixture.query("SELECT * FROM els_friends_relationship WHERE elsAccount='200152' AND friendElsAccount=?", els).size());
			vo.setElsAccount("200152");
			// The same name under 200152 is refused now that the account exists.
			assertEquals("-100", ((BaseVO) accounts.masterRegister(vo).getEntity()).getStatusCode());
		} finally {
			// Cleanup by name covers the account and the master-data and friendship rows that
			// point at it.
			for (Map<String, Object> row : AccountFixture.query("SELECT elsAccount FROM els_enterprise_info WHERE fullName=?", name)) {
				AccountFixture.clear((String) row.get("elsAccount"));
				AccountFixture.update("DELETE FROM els_supplier_master_data WHERE toElsAccount=?", row.get("elsAccount"));
				AccountFixture.update("DELETE FROM els_friends_relationship WHERE friendElsAccount=?", row.get("elsAccount"));
			}
		}
	}

	/** The older register numbers the account by the platform's "supplier" rule (els_code_rule of 100000). */
	@Test
	public void registerNumbersTheAccountByTheSupplierRule() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		TestServer.login(new HashMap<String, Object>());
		String name = "Registration Test 200153 Co";
		// Built from the register2 application, with its own name, credit code and phone so it
		// does not clash with the first test.
		EnterpriseVO vo = application(null);
		vo.setFullName(name);
		vo.setFbk16("CREDIT200153");
		vo.setTelphone("13920015301");
		int before = AccountFixture.smsCount("13920015301");
		accounts.getVerificationByTelphone("13920015301");
		vo.setIdentifyCode(AccountFixture.nextSms("13920015301", before).getJSONObject("params").getString("code"));
		try {
			BaseVO done = (BaseVO) accounts.register(vo).getEntity();
			assertEquals(done.getMessage(), "200", done.getStatusCode());
			String els = (String) AccountFixture.query("SELECT elsAccount FROM els_enterprise_info WHERE fullName=?", name).get(0).get("elsAccount");
			// The number given by the supplier rule is six digits long.
			assertTrue(els, els.matches("\\d{6}"));
			assertEquals(1, AccountFixture.query("SELECT * FROM els_subaccount_info WHERE elsAccount=? AND elsSubAccount='1001'", els).size());
		} finally {
			for (Map<String, Object> row : AccountFixture.query("SELECT elsAccount FROM els_enterprise_info WHERE fullName=?", name)) {
				AccountFixture.clear((String) row.get("elsAccount"));
				AccountFixture.update("DELETE FROM els_supplier_master_data WHERE toElsAccount=?", row.get("elsAccount"));
			}
		}
	}
}
