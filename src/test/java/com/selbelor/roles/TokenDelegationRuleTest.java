/*
 * Checks three account-level services against one tenant. Access tokens are issued for a
 * configured app id and secret and then validated. Approval delegations to another sub-account
 * must not overlap in time, and a data rule's SQL is built from its items. setUp starts the test
 * server, clears delegations, stores the app credentials, drops the cached token and logs in as
 * the admin sub-account; a second, non-admin sub-account is the delegation and rule target. The
 * rule test deletes its own rows at the end because setUp does not clear the rule tables.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import com.github.pagehelper.PageInfo;
import com.selbelor.TestServer;
import com.selbelor.common.ElsResult;
import com.selbelor.mobile.service.AuthMobileService;
import com.selbelor.service.AuditAuthService;
import com.selbelor.service.AuthService;
import com.selbelor.service.DataRuleService;
import com.selbelor.uflo.model.AuditAuth;
import com.selbelor.vo.AuditAuthVO;
import com.selbelor.vo.AuthVO;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.RuleItemVO;

/** G7 data rules, G8 access tokens, G9 approval delegation. */
public class TokenDelegationRuleTest {

	private static final String ELS = "200208";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		RolesFixture.exec("DELETE FROM els_audit_auth WHERE elsAccount = ?", ELS);
		RolesFixture.exec("REPLACE INTO els_auth_config (elsAccount, appId, appSecret) VALUES (?, 'rolesApp', 'rolesSecret')", ELS);
		// Drops the account's cached token, so each test's first getAccessToken works from the
		// stored credentials.
		new com.selbelor.dao.RedisClusterDao().del("key_accessToken#" + ELS);
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.account(ELS, "2001", "N");
		RolesFixture.login(ELS, "1001", "Y");
	}

	@Test
	public void issueAndValidateTokens() throws Exception {
		AuthService auth = TestServer.bean("authServiceImpl", AuthService.class);
		AuthVO token = auth.getAccessToken(ELS, "rolesApp", "rolesSecret");
		// Token issuing reports "S" or "E", while validation reports "200" or "-100".
		assertEquals("S", token.getStatusCode());
		// A second request with the same credentials returns the same token, not a new one.
		assertEquals(token.getAccessToken(), auth.getAccessToken(ELS, "rolesApp", "rolesSecret").getAccessToken());
		assertEquals("200", auth.validToken(ELS, token.getAccessToken()).getStatusCode());
		assertEquals("-100", auth.validToken(ELS, "forged").getStatusCode());
		assertEquals("E", auth.getAccessToken(ELS, "rolesApp", "wrong").getStatusCode());
		assertEquals("获取token失败,账号未被授权.", auth.getAccessToken(ELS, "unknownApp", "x").getMessage());

		// the mobile resource issues per-sub-account tokens the same service validates
		AuthMobileService mobile = TestServer.bean("authMobileServiceImpl", AuthMobileService.class);
		AuthVO sub = mobile.getAccessTokenWithDftExpTime(ELS, "2001");
		assertEquals("200", mobile.validTokenWithDftExpTime(ELS, "2001", sub.getAccessToken()).getStatusCode());
		// A token issued for sub-account 2001 is refused for 2002 under the same account, so the
		// token is tied to the sub-account it was issued for.
		assertEquals("-100", mobile.validTokenWithDftExpTime(ELS, "2002", sub.getAccessToken()).getStatusCode());
	}

	/**
	 * Dates are offsets in days from now, 86400000 ms per day. delegation(-1, 5) runs from one day
	 * ago to five days ahead; delegation(10, 12) runs from day 10 to day 12.
	 */
	private static AuditAuthVO delegation(long startDay, long endDay) {
		AuditAuthVO vo = new AuditAuthVO();
		vo.setTargetElsSubAccount("2001");
		vo.setTargetName("user2001");
		vo.setStartDate(new Date(System.currentTimeMillis() + startDay * 86400000L));
		vo.setEndDate(new Date(System.currentTimeMillis() + endDay * 86400000L));
		return vo;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void delegateApprovalsWithoutOverlap() throws Exception {
		AuditAuthService service = TestServer.bean("auditAuthServiceImpl", AuditAuthService.class);
		AuditAuthVO saved = (AuditAuthVO) service.saveAuditAuth(delegation(-1, 5)).getEntity();
		assertEquals("200", saved.getStatusCode());
		AuditAuthVO later = (AuditAuthVO) service.saveAuditAuth(delegation(10, 12)).getEntity();
		assertEquals("200", later.getStatusCode());
		// Days 2 to 8 overlap the first period (-1 to 5), so this save is refused. The fixture's
		// status helper reads statusCode as a bean property, without casting the entity to
		// AuditAuthVO.
		assertEquals("-100", RolesFixture.status(service.saveAuditAuth(delegation(2, 8))));
		// moving the later one onto exactly the first one's period is an overlap too
		AuditAuthVO first = (AuditAuthVO) service.queryAuditAuthById(saved).getEntity();
		later.setStartDate(first.getStartDate());
		later.setEndDate(first.getEndDate());
		// The update answers with an integer count, not a BaseVO.
		assertEquals(1, service.updateAuditAuth(later).getEntity());

		AuditAuth query = new AuditAuth();
		query.setPageSize(10);
		// Two rows count here, because the refused overlapping save left no row.
		ElsResult result = (ElsResult) service.listAuditAuth(query).getEntity();
		assertEquals(2, ((PageInfo<AuditAuth>) result.getResult()).getTotal());
		// With fbk1 set to the logged-in user's name, both rows are still listed.
		query.setFbk1("user1001");
		result = (ElsResult) service.listAllAuditAuth(query).getEntity();
		assertEquals(2, ((PageInfo<AuditAuth>) result.getResult()).getList().size());

		AuditAuthVO read = new AuditAuthVO();
		read.setAuditAuthId(saved.getAuditAuthId());
		assertEquals("2001", ((AuditAuthVO) service.queryAuditAuthById(read).getEntity()).getTargetElsSubAccount());
		service.delAuditAuth(read);
		// After one delegation is deleted by id, a query with no page size counts the remaining
		// one.
		assertEquals(1, ((PageInfo<AuditAuth>) ((ElsResult) service.listAuditAuth(new AuditAuth()).getEntity()).getResult()).getTotal());
	}

	@Test
	public void addADataRuleGetsItsGeneratedId() throws Exception {
		DataRuleService service = TestServer.bean("dataRuleServiceImpl", DataRuleService.class);
		DataRuleVO rule = new DataRuleVO();
		rule.setElsAccount(ELS);
		rule.setElsSubAccount("2001");
		rule.setObjectCode("rolesObject");
		rule.setRuleType(1);
		rule.setRuleTarget("2001");
		RuleItemVO item = new RuleItemVO();
		item.setConnector("AND");
		item.setLeftBracket("");
		item.setPropertyCode("roleCode");
		item.setLogic("=");
		item.setPropertyValue("r1");
		item.setRightBracket("");
		rule.setRuleItemList(Arrays.asList(item));
		DataRuleVO saved = (DataRuleVO) service.addDataRule(rule).getEntity();
		assertNotNull(saved.getRuleId());
		// The single item with empty brackets yields the condition roleCode = 'r1' in the built
		// SQL. The SQL is the assertion message, so a failure shows it.
		assertTrue(saved.getRuleSql(), saved.getRuleSql().contains("roleCode = 'r1'"));
		DataRuleVO read = (DataRuleVO) service.getDataRules(ELS, saved.getRuleId()).getEntity();
		assertEquals(1, read.getRuleItemList().size());
		// The items are deleted before the rule row they belong to.
		RolesFixture.exec("DELETE FROM els_rule_item WHERE ruleId = ?", saved.getRuleId());
		RolesFixture.exec("DELETE FROM els_data_rule WHERE ruleId = ?", saved.getRuleId());
	}
}
