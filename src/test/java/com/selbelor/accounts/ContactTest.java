/*
 * Checks that a sub-account's phone number and mail address change only when the update carries
 * the code that was sent to the new contact. Setup gives the SMTP server in StandInServer a login
 * and creates enterprise 200131. The test logs in as its sub-account 1001, asks for a code for
 * each contact, and reads the code back from the captured SMS or mail. It then reads the stored
 * column straight from els_subaccount_info, and teardown clears the account again.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.standin.StandInServer;
import com.selbelor.vo.SubAccountVO;

/** F6: a new phone number or mail address is taken only with the code sent to it. */
public class ContactTest {

	/**
	 * The enterprise account that every row and session in this class uses; rows() and cleanUp()
	 * both clear it, so a failed run leaves nothing for the next one.
	 */
	private static final String ELS = "200131";

	@BeforeClass
	public static void rows() throws Exception {
		// the SMTP stand-in takes the login sysconfig.properties names (mail_username, password "elsmail")
		StandInServer.mail().setUser("els@localhost", "els@localhost", "elsmail");
		AccountFixture.clear(ELS);
		AccountFixture.enterprise(ELS, "Contact Test Co", "purchase", "Pass@word1");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
	}

	/**
	 * Each step builds its own request for sub-account 1001, so fields set for the phone step do
	 * not carry into the mail step.
	 */
	private static SubAccountVO me() {
		SubAccountVO vo = new SubAccountVO();
		vo.setElsAccount(ELS);
		vo.setElsSubAccount("1001");
		return vo;
	}

	private static Object column(String name) throws Exception {
		// The column name is pasted into the SQL text, so callers pass a literal column name;
		// get(0) expects the 1001 row that rows() created.
		return AccountFixture.query("SELECT " + name + " FROM els_subaccount_info WHERE elsAccount=? AND elsSubAccount='1001'", ELS).get(0).get(name);
	}

	/** The text of a mail part, multipart or not. */
	private static String text(Object content) throws Exception {
		// Walks nested multiparts depth first and joins the text of every part; any other content
		// is turned into text with String.valueOf.
		if (content instanceof javax.mail.Multipart) {
			StringBuilder all = new StringBuilder();
			javax.mail.Multipart parts = (javax.mail.Multipart) content;
			for (int i = 0; i < parts.getCount(); i++) {
				all.append(text(parts.getBodyPart(i).getContent()));
			}
			return all.toString();
		}
		return String.valueOf(content);
	}

	@Test
	public void phoneAndMailChangeWithTheCodeSentToThem() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");

		SubAccountVO phone = me();
		phone.setTelphone1("13812013101");
		int before = AccountFixture.smsCount("13812013101");
		accounts.getValidateCode(phone, "phone");
		// Reads the first SMS to this number after the count taken just before the request, so
		// texts from earlier runs are skipped.
		String code = AccountFixture.nextSms("13812013101", before).getJSONObject("params").getString("code");
		// Picks a code that surely differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		phone.setIdentifyCode("000000".equals(code) ? "111111" : "000000");
		assertEquals("-100", ((BaseVO) accounts.updatePhone(phone).getEntity()).getStatusCode());
		phone.setIdentifyCode(code);
		accounts.updatePhone(phone);
		assertEquals("13812013101", column("telphone1"));

		SubAccountVO mail = me();
		mail.setEmail("new200131@example.com");
		accounts.getValidateCode(mail, "mail");
		String mailCode = null;
		// Mail arrives asynchronously, so this polls up to 100 times at 100 ms, about ten seconds.
		// A matching mail ends the loop even when it holds no six-digit run, because the code then
		// becomes "".
		for (int i = 0; i < 100 && mailCode == null; i++) {
			for (MimeMessage m : StandInServer.mail().getReceivedMessages()) {
				if (m.getAllRecipients()[0].toString().equals("new200131@example.com")) {
					java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d{6}").matcher(text(m.getContent()));
					mailCode = digits.find() ? digits.group() : "";
				}
			}
			Thread.sleep(100);
		}
		mail.setIdentifyCode(mailCode);
		accounts.updateMail(mail);
		assertEquals("new200131@example.com", column("email"));
	}
}
