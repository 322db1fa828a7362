/*
 * Tests invitation codes under enterprise 200171, whose codes are deleted along with the account
 * before and after the class. The first test issues two codes, checks the first with
 * checkRegisterNumber, and binds it to 200179. It then shows that a bound code fails the check and
 * cannot be bound again by any account. The second test issues codes for a separate issuer 200172
 * and receives them as a file. It checks each row's line and status, and checks that a second
 * receive throws.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.service.ElsRegisterCodeService;
import com.selbelor.vo.ElsRegisterCodeVO;
import com.selbelor.vo.PageListVO;

/**
 * F8: invitation codes are issued, listed, checked at registration, bound to the registered account;
 * a bound or unknown code no longer passes the check.
 */
public class RegisterCodeTest {

	private static final String ELS = "200171";

	@BeforeClass
	public static void rows() throws Exception {
		AccountFixture.clear(ELS);
		// Register codes are removed with their own DELETE alongside AccountFixture.clear.
		AccountFixture.update("DELETE FROM els_register_code WHERE elsAccount=?", ELS);
		AccountFixture.enterprise(ELS, "Register Code Test Co", "purchase", "Pass@word1");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
		AccountFixture.update("DELETE FROM els_register_code WHERE elsAccount=?", ELS);
	}

	@Test
	public void codesAreIssuedCheckedAndBound() throws Exception {
		ElsRegisterCodeService codes = TestServer.bean("elsRegisterCodeServiceImpl", ElsRegisterCodeService.class);
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");

		ElsRegisterCodeVO issue = new ElsRegisterCodeVO();
		issue.setElsAccount(ELS);
		issue.setCreateEls(ELS);
		issue.setReceiveEls(ELS);
		issue.setCompanyName("Invited Supplier");
		// Two codes, which is the total the listing below should report.
		issue.setRegisterCodeNumber(2);
		codes.CreateRegisterCodeInfo(issue);

		ElsRegisterCodeVO query = new ElsRegisterCodeVO();
		query.setElsAccount(ELS);
		PageListVO page = (PageListVO) codes.queryRegisterCodeLists(query).getEntity();
		assertEquals(Integer.valueOf(2), page.getTotal());
		// The first listed code is the one checked and bound below; each code is 16 characters
		// long.
		String code = ((ElsRegisterCodeVO) page.getRows().get(0)).getRegisterCode();
		assertEquals(16, code.length());

		assertEquals("200", ((PageListVO) accounts.checkRegisterNumber(code).getEntity()).getStatusCode());
		assertEquals("-100", ((PageListVO) accounts.checkRegisterNumber("NOSUCHCODE200171").getEntity()).getStatusCode());

		// The status check is true while the code is unbound. After binding to 200179 it turns
		// false, and a second bind to the same account is refused.
		assertTrue(codes.GetRegistCodeStatus("200179", code));
		assertEquals("200", ((BaseVO) codes.registerCodeToElsAccount(code, "200179").getEntity()).getStatusCode());
		assertFalse(codes.GetRegistCodeStatus("200179", code));
		assertEquals("-100", ((BaseVO) codes.registerCodeToElsAccount(code, "200179").getEntity()).getStatusCode());
		// a code taken by another account, or no code at all, binds nothing
		assertEquals("-100", ((BaseVO) codes.registerCodeToElsAccount(code, "200178").getEntity()).getStatusCode());
		// An unknown code binds nothing, and the bound code then also fails the registration
		// check.
		assertEquals("-100", ((BaseVO) codes.registerCodeToElsAccount("NOSUCHCODE200171", "200178").getEntity()).getStatusCode());
		assertEquals("-100", ((PageListVO) accounts.checkRegisterNumber(code).getEntity()).getStatusCode());
		ElsRegisterCodeVO byCode = new ElsRegisterCodeVO();
		byCode.setRegisterCode(code);
		// Looking up by the code gives back the account it was bound to.
		assertEquals("200179", ((ElsRegisterCodeVO) codes.queryEleAccountBylRegisterCode(byCode).getEntity()).getRegisterElsAccount());
	}

	/** Receive: the unexported codes of an issuer come back as a pipe-separated RegisterCode.xls and turn status 1. */
	@Test
	public void codesAreReceivedOnce() throws Exception {
		ElsRegisterCodeService codes = TestServer.bean("elsRegisterCodeServiceImpl", ElsRegisterCodeService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		// 200172 has no enterprise rows; only its codes are used, and they are cleared first.
		AccountFixture.update("DELETE FROM els_register_code WHERE elsAccount='200172'");
		ElsRegisterCodeVO issue = new ElsRegisterCodeVO();
		issue.setElsAccount("200172");
		issue.setReceiveEls("200172");
		issue.setCompanyName("Received Co");
		issue.setRegisterCodeNumber(2);
		codes.CreateRegisterCodeInfo(issue);
		// The result is a DataHandler over a file that this test deletes in the finally block.
		DataHandler file = codes.ReceiveRegisterCodeInfo("200172");
		File written = ((FileDataSource) file.getDataSource()).getFile();
		try {
			assertEquals("RegisterCode.xls", written.getName());
			String text = IOUtils.toString(file.getInputStream(), "UTF-8");
			for (java.util.Map<String, Object> row : AccountFixture.query("SELECT * FROM els_register_code WHERE elsAccount='200172'")) {
				assertEquals(1, row.get("codeStatus"));
				// Each line reads id|registerCode|companyName|receiveEls followed by a newline,
				// and each received row now has codeStatus 1.
				assertTrue(text, text.contains(row.get("id") + "|" + row.get("registerCode") + "|Received Co|200172\n"));
			}
			// Two lines, one for each code issued above.
			assertEquals(2, text.split("\n").length);
			try {
				// Both codes now have status 1, so nothing is left to receive and the call must
				// throw a RuntimeException.
				codes.ReceiveRegisterCodeInfo("200172");
				fail("nothing left to receive");
			} catch (RuntimeException expected) {
			}
		} finally {
			// The file and the 200172 rows are removed even when an assertion above fails.
			written.delete();
			AccountFixture.update("DELETE FROM els_register_code WHERE elsAccount='200172'");
		}
	}
}
