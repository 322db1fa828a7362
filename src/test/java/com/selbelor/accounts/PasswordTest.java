/*
 * Covers changing a password yourself, an admin changing it, reset by phone code, the security
 * policy and the password history, all under enterprise 200121. Setup starts StandInServer for SMS
 * and creates admin 1001 with Pass@word1 and user 1002 with Old@pass12. Each test logs in as the
 * sub-account that the call under test needs. The tests read the owners' codes from SMS sent to
 * 139 + ELS + 01 for 1001 and 02 for 1002. Passwords are checked by comparing the stored column
 * with EncryptUtil.md5 of the plain text.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.enumerate.PasswordStatusEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.PassWordService;
import com.selbelor.standin.StandInServer;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.ElsPasswordSecurityVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.SubAccountVO;

/**
 * F5: change, admin change (the owner is texted), reset by a phone code, the security policy the
 * checks rest on, and the password history.
 */
public class PasswordTest {

	private static final String ELS = "200121";

	@BeforeClass
	public static void rows() throws Exception {
		StandInServer.start();
		AccountFixture.clear(ELS);
		AccountFixture.enterprise(ELS, "Password Test Co", "purchase", "Pass@word1");
		AccountFixture.subAccount(ELS, "1002", "pwuser", "purchase", "Old@pass12", "N");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
	}

	/**
	 * Reads the stored password hash of one sub-account; get(0) expects the row to exist.
	 */
	private static String password(String sub) throws Exception {
		return (String) AccountFixture.query("SELECT elsSubAccountPassword FROM els_subaccount_info WHERE elsAccount=? AND elsSubAccount=?", ELS, sub)
				.get(0).get("elsSubAccountPassword");
	}

	/**
	 * Old or new password is left null when the call being tested does not use it.
	 */
	private static SubAccountVO change(String sub, String oldPassword, String newPassword) {
		SubAccountVO vo = new SubAccountVO();
		vo.setElsAccount(ELS);
		vo.setElsSubAccount(sub);
		vo.setOldPassword(oldPassword);
		vo.setNewPassword(newPassword);
		return vo;
	}

	@Test
	public void changeAdminChangeAndHistory() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// Logged in as 1002 itself, not an admin, because changePassword works on one's own
		// password.
		AccountFixture.session(ELS, "1002", "pwuser", "purchase", "N");

		// The wrong old password is refused, and 1002 still has Old@pass12 for the next call.
		BaseVO wrongOld = (BaseVO) accounts.changePassword(change("1002", "Wrong@pass1", "New@pass123")).getEntity();
		assertEquals("-100", wrongOld.getStatusCode());
		BaseVO changed = (BaseVO) accounts.changePassword(change("1002", "Old@pass12", "New@pass123")).getEntity();
		assertEquals("200", changed.getStatusCode());
		assertEquals(EncryptUtil.md5("New@pass123"), password("1002"));
		// the changed password's policy row reads as normal; a locked row (station 0) as locked
		PassWordService policy = TestServer.bean("passWordServiceImpl", PassWordService.class);
		assertEquals(PasswordStatusEnum.NORMAL, policy.getAccountPassWordPolicy(change("1002", null, null)).getEntity());
		// Setting passwordStation to 0 is what makes the same policy query answer LOCKED.
		AccountFixture.update("UPDATE els_password_policy SET passwordStation = 0 WHERE elsAccount = ? AND elsSubAccount = '1002'", ELS);
		assertEquals(PasswordStatusEnum.LOCKED, policy.getAccountPassWordPolicy(change("1002", null, null)).getEntity());

		// Switches to admin 1001, because adminChangePassword changes another sub-account's
		// password.
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		int before = AccountFixture.smsCount("139" + ELS + "02");
		accounts.adminChangePassword(change("1002", null, "Admin@set12"));
		assertEquals(EncryptUtil.md5("Admin@set12"), password("1002"));
		assertEquals("SMS_106895045", AccountFixture.nextSms("139" + ELS + "02", before).getString("templateCode"));

		PasswordRecordVO query = new PasswordRecordVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("1002");
		PageListVO records = (PageListVO) TestServer.bean("passWordServiceImpl", PassWordService.class).getPassWordRecordList(query).getEntity();
		// Two records: one from 1002's own change and one from the admin change above.
		assertEquals(Integer.valueOf(2), records.getTotal());
	}

	@Test
	public void resetByPhoneCode() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// a visitor who forgot the password: nobody is logged in
		TestServer.login(new HashMap<String, Object>());
		// Sets 1001's new password to Reset@pass12; no old password is needed for a reset.
		SubAccountVO who = change("1001", null, "Reset@pass12");
		int before = AccountFixture.smsCount("139" + ELS + "01");
		// "1" means the code was sent.
		assertEquals("1", accounts.getPhoneValiteCode(who).getEntity());
		String code = AccountFixture.nextSms("139" + ELS + "01", before).getJSONObject("params").getString("code");
		assertNotNull(code);
		// A wrong code answers "0" and the right one "1". Checking the right code does not spend
		// it, since ResetPassword uses it right after.
		assertEquals("0", accounts.valiteAccountInfo(who, code + "9").getEntity());
		assertEquals("1", accounts.valiteAccountInfo(who, code).getEntity());
		assertEquals("1", accounts.ResetPassword(who, code).getEntity());
		assertEquals(EncryptUtil.md5("Reset@pass12"), password("1001"));
		// the reset is in the password history
		assertEquals(1, AccountFixture.query("SELECT * FROM els_password_record WHERE elsAccount=? AND elsSubAccount='1001'", ELS).size());
		// the code is spent
		assertEquals("6", accounts.valiteAccountInfo(who, code).getEntity());
	}

	@Test
	public void securityPolicyGovernsNewPasswords() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		ElsPasswordSecurityVO policy = new ElsPasswordSecurityVO();
		policy.setElsAccount(ELS);
		policy.setComplexity("num,lower");
		policy.setMinLength(10);
		policy.setModifyInterval(3);
		policy.setErrorLock(5);
		// The policy is stored for the whole enterprise, so it governs the admin changes to 1002
		// and 1003 below.
		accounts.updatePasswordSecurity(policy);
		ElsPasswordSecurityVO read = (ElsPasswordSecurityVO) accounts.getPasswordSecurity(ELS).getEntity();
		assertEquals(Integer.valueOf(10), read.getMinLength());

		// "abc" is shorter than the minimum length of 10, and the refusal message names that
		// length.
		BaseVO tooShort = (BaseVO) accounts.adminChangePassword(change("1002", null, "abc")).getEntity();
		assertEquals("-100", tooShort.getStatusCode());
		assertTrue(tooShort.getMessage(), tooShort.getMessage().contains("10"));
		// each complexity rule is tested on its own: upper case without a special character passes,
		// a special character is asked for only where the policy names char
		AccountFixture.subAccount(ELS, "1003", "pwrules", "purchase", "Old@pass12", "N");
		policy.setComplexity("num,lower,upper");
		accounts.updatePasswordSecurity(policy);
		// Twelve characters with digits, lower and upper case and no special character, so this
		// passes the num, lower and upper rules.
		accounts.adminChangePassword(change("1003", null, "Abcdefgh1234"));
		assertEquals(EncryptUtil.md5("Abcdefgh1234"), password("1003"));
		policy.setComplexity("num,lower,char");
		accounts.updatePasswordSecurity(policy);
		// The same text without upper case is refused once char is in the policy, because it has
		// no special character.
		BaseVO noSpecial = (BaseVO) accounts.adminChangePassword(change("1003", null, "abcdefgh1234")).getEntity();
		assertEquals("-100", noSpecial.getStatusCode());
		assertTrue(noSpecial.getMessage(), noSpecial.getMessage().contains("特殊字符"));
		// Removes the policy so it does not govern new passwords in the other tests of this class.
		AccountFixture.update("DELETE FROM els_password_security WHERE elsAccount=?", ELS);
	}
}
