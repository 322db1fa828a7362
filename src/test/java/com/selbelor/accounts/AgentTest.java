/*
 * Checks the agent workflow on the running server's AccountService bean, using fixture rows for
 * enterprise 200141 with sub-accounts 1001 and 1002. Each service call runs under the session that
 * AccountFixture.session last installed, so the order of steps matters. Owner 1001 creates and
 * edits the agency, deputy 1002 logs in as 1001, and the agency is finally removed. The
 * enterprise's rows are cleared both before and after the class runs.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

/**
 * F7 and agent login (F1): a sub-account hands its rights to another for a period; an overlapping
 * period is refused; the agent logs in as it, which sets the session and the kisso cookie.
 */
public class AgentTest {

	private static final String ELS = "200141";

	@BeforeClass
	public static void rows() throws Exception {
		// Cleared first so that rows left by an aborted run do not collide with the inserts below.
		AccountFixture.clear(ELS);
		AccountFixture.enterprise(ELS, "Agent Test Co", "purchase", "Pass@word1");
		AccountFixture.subAccount(ELS, "1002", "deputy", "purchase", "Pass@word1", "N");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
	}

	/**
	 * Builds a request in which 1002 acts for 1001; the start carries a time, while the end is a
	 * bare date.
	 */
	private static AccountAgentVO agency(String start, String end) {
		AccountAgentVO vo = new AccountAgentVO();
		vo.setElsAccount(ELS);
		vo.setElsSubAccount("1001");
		vo.setAgentSubAccount("1002");
		vo.setStartDate(start);
		vo.setEndDate(end);
		return vo;
	}

	@Test
	public void agencyIsKeptChangedAndUsedToLogIn() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// The service reads the acting sub-account from the session, so 1001 must be logged in
		// before the agency is created.
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		accounts.agentSubaccount(agency("2020-01-01 00:00:00", "2099-12-31"));
		try {
			// January 2021 lies inside 2020-01-01 to 2099-12-31, so a second agency for the same
			// pair must be refused.
			accounts.agentSubaccount(agency("2021-01-01 00:00:00", "2021-02-01"));
			throw new AssertionError("overlap accepted");
		} catch (RuntimeException refused) {
			assertEquals("此段时间被代理人已有代理人", refused.getMessage());
		}
		AccountAgentVO query = new AccountAgentVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("1001");
		AccountAgentVO read = (AccountAgentVO) accounts.getAccountAgent(query).getEntity();
		assertEquals("1002", read.getAgentSubAccount());
		assertEquals("deputy", read.getAgentSubAccountName());
		assertEquals(Integer.valueOf(1), ((PageListVO) accounts.queryAgentSubAccount(query).getEntity()).getTotal());

		// the deputy logs in as 1001
		MockHttpServletRequest request = AccountFixture.session(ELS, "1002", "deputy", "purchase", "N");
		AccountAgentVO as = new AccountAgentVO();
		as.setElsAccount(ELS);
		as.setElsSubAccount("1001");
		// Called under the deputy's session, it rewrites that same session to act as 1001 and sets
		// the uid cookie on this thread's response, as the checks below confirm.
		accounts.agentLogin(as);
		HttpSession session = request.getSession();
		assertEquals("1001", session.getAttribute("elsSubAccount"));
		assertEquals("Y", session.getAttribute("isAgent"));
		assertEquals("1002", session.getAttribute("agentSubAccount"));
		assertNotNull(((MockHttpServletResponse) ContextFilter.responseContext.get()).getCookie("uid"));

		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		// Ending the agency on 2020-12-31 puts the current date outside its period, so the next
		// agent login answers -200 instead of switching.
		accounts.updateAccountAgent(agency("2020-01-01 00:00:00", "2020-12-31"));
		AccountFixture.session(ELS, "1002", "deputy", "purchase", "N");
		BaseVO expired = (BaseVO) accounts.agentLogin(as).getEntity();
		assertEquals("-200", expired.getStatusCode());

		// Removes the agency, so the count drops from 1 to 0.
		accounts.deleteAccountAgent(query);
		assertEquals(Integer.valueOf(0), ((PageListVO) accounts.queryAgentSubAccount(query).getEntity()).getTotal());
	}
}
