/*
 * Runs the account service's sub-account operations against a buyer enterprise (200111) and a
 * supplier enterprise (200112), and checks each result twice: through the entity the service
 * returns and through direct SQL on the backing tables. Class setup clears and recreates both
 * enterprises, and class teardown clears them again. Before each test the session is set to the
 * buyer's sub-account 1001. The first test is one ordered scenario: the sub-account numbers it
 * expects (1002, 1003, 1004) follow from the creations and the copy running in that order. The
 * freeze and the removal both target the sub-account created second.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;

/**
 * F3: sub-accounts created, updated, listed, frozen, copied and removed on the session login would
 * set; the rules they rest on (a supplier may not create a buyer, an unknown sub-account is refused).
 */
public class SubAccountTest {

	private AccountService accounts;

	@BeforeClass
	public static void rows() throws Exception {
		// Clearing before creating lets the class run even when an earlier run left rows for these
		// accounts.
		AccountFixture.clear("200111", "200112");
		AccountFixture.enterprise("200111", "Sub Test Buyer", "purchase", "Pass@word1");
		AccountFixture.enterprise("200112", "Sub Test Supplier", "sale", "Pass@word1");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear("200111", "200112");
	}

	@Before
	public void session() throws Exception {
		accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		// This is reset before every test because the second test replaces the session with the
		// supplier's, and that session must not leak into the other test.
		AccountFixture.session("200111", "1001", "admin200111", "purchase", "Y");
	}

	/**
	 * Every sub-account built here gets the same initial password, and the first test checks it is
	 * stored as its MD5 hash.
	 */
	private static SubAccountVO newSub(String els, String name, String station) {
		SubAccountVO vo = new SubAccountVO();
		vo.setElsAccount(els);
		vo.setName(name);
		vo.setStation(station);
		vo.setElsSubAccountPassword("Init@pass1");
		return vo;
	}

	@Test
	public void createUpdateListFreezeCopyAndRemove() throws Exception {
		SubAccountVO created = (SubAccountVO) accounts.createSubaccount(newSub("200111", "Alice", "purchase")).getEntity();
		assertEquals("200", created.getStatusCode());
		// Numbering continues after the sub-account 1001 the enterprise already has; the list
		// total of 3 further down confirms that only 1001, 1002 and 1003 exist at that point.
		assertEquals("1002", created.getElsSubAccount());
		SubAccountVO second = (SubAccountVO) accounts.createSubaccount(newSub("200111", "Bob", "purchase")).getEntity();
		assertEquals("1003", second.getElsSubAccount());
		Map<String, Object> row = AccountFixture.query("SELECT * FROM els_subaccount_info WHERE elsAccount='200111' AND elsSubAccount='1002'").get(0);
		assertEquals(com.selbelor.util.encrypt.EncryptUtil.md5("Init@pass1"), row.get("elsSubAccountPassword"));
		// Creating a sub-account also grants a role whose code equals its station, here purchase.
		assertEquals(1, AccountFixture.query("SELECT * FROM els_subaccount_role WHERE elsAccount='200111' AND elsSubAccount='1002' AND roleCode='purchase'").size());

		// Only the name is set, and the station is still purchase afterwards, so fields left null
		// in the update do not overwrite stored values.
		SubAccountVO update = new SubAccountVO();
		update.setElsAccount("200111");
		update.setElsSubAccount("1002");
		update.setName("Alice Smith");
		accounts.updateSubaccount(update);
		SubAccountVO found = (SubAccountVO) accounts.findSubaccount("200111", "1002").getEntity();
		assertEquals("Alice Smith", found.getName());
		assertEquals("purchase", found.getStation());

		SubAccountVO query = new SubAccountVO();
		query.setElsAccount("200111");
		PageListVO page = (PageListVO) accounts.findSubAccountList(query).getEntity();
		// The total of 3 counts 1001 plus the two sub-accounts created above.
		assertEquals(Integer.valueOf(3), page.getTotal());

		SubAccountVO freeze = new SubAccountVO();
		freeze.setElsAccount("200111");
		freeze.setElsSubAccount("1003");
		freeze.setFrozenFlag("Y");
		// The flag is checked in the table, not through the service, because a frozen sub-account
		// is still expected to exist.
		accounts.frozenOrUnfreeze(freeze);
		assertEquals("Y", AccountFixture.query("SELECT frozenFlag FROM els_subaccount_info WHERE elsAccount='200111' AND elsSubAccount='1003'").get(0).get("frozenFlag"));

		// the copy takes the source sub-account's data rules (with their items) and its roles
		AccountFixture.update("INSERT INTO els_data_rule (elsAccount, objectCode, ruleType, ruleTarget) VALUES ('200111', 'subTestObj', 2, '1002')");
		// The item is linked by selecting the ruleId of the rule just inserted, since that id is
		// generated by the database.
		AccountFixture.update("INSERT INTO els_rule_item (ruleId, connector, propertyCode, logic, propertyValue, sortOrder) "
				+ "SELECT ruleId, 'AND', 'roleCode', '=', 'qa', 1 FROM els_data_rule WHERE elsAccount='200111' AND ruleTarget='1002'");
		SubAccountVO copy = newSub("200111", "Carol", "purchase");
		copy.setElsSubAccount("1002");
		copy.setCopycontext(Arrays.asList("3", "4"));
		SubAccountVO copied = (SubAccountVO) accounts.copySubaccount(copy).getEntity();
		// The copy takes 1004 while 1003 is frozen, so frozen sub-accounts still occupy their
		// numbers.
		assertEquals("1004", copied.getElsSubAccount());
		assertEquals(1, AccountFixture.query("SELECT * FROM els_subaccount_role WHERE elsAccount='200111' AND elsSubAccount='1004' AND roleCode='purchase'").size());
		List<Map<String, Object>> items = AccountFixture.query("SELECT d.objectCode, i.propertyValue FROM els_data_rule d JOIN els_rule_item i ON i.ruleId = d.ruleId "
				+ "WHERE d.elsAccount='200111' AND d.ruleType=2 AND d.ruleTarget='1004'");
		assertEquals(1, items.size());
		assertEquals("subTestObj", items.get(0).get("objectCode"));
		assertEquals("qa", items.get(0).get("propertyValue"));

		// Removal leaves exactly one audit row for 1003 and deletes its roles; a later lookup
		// returns an entity with status -100 rather than throwing.
		accounts.removeSubaccount("200111", "1003");
		BaseVO gone = (BaseVO) accounts.findSubaccount("200111", "1003").getEntity();
		assertEquals("-100", gone.getStatusCode());
		assertEquals(1, AccountFixture.query("SELECT * FROM account_audit WHERE elsAccount='200111' AND elsSubAccount='1003'").size());
		assertTrue(AccountFixture.query("SELECT * FROM els_subaccount_role WHERE elsAccount='200111' AND elsSubAccount='1003'").isEmpty());
	}

	@Test
	public void supplierMayNotCreateABuyerAndKeywordSearchPages() throws Exception {
		AccountFixture.session("200112", "1001", "admin200112", "sale", "Y");
		// A session whose station is sale may not create a purchase sub-account: the entity
		// carries -100 and no row is written.
		BaseVO refused = (BaseVO) accounts.createSubaccount(newSub("200112", "Mallory", "purchase")).getEntity();
		assertEquals("-100", refused.getStatusCode());
		assertTrue(AccountFixture.query("SELECT * FROM els_subaccount_info WHERE elsAccount='200112' AND name='Mallory'").isEmpty());

		SubAccountVO query = new SubAccountVO();
		query.setElsAccount("200112");
		// The keyword matches only the supplier's existing sub-account 1001, so the total is 1
		// even with a page size of 5.
		query.setKeyWord("admin");
		query.setPageSize(5);
		PageListVO page = (PageListVO) accounts.findSubAccountByKeyWord(query).getEntity();
		assertEquals(Integer.valueOf(1), page.getTotal());
		List<?> rows = page.getRows();
		assertEquals("1001", ((SubAccountVO) rows.get(0)).getElsSubAccount());
	}
}
