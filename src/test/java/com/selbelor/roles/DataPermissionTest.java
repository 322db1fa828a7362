/*
 * Seeds tenant 200209 with three roles, a non-admin sub-account 2001 holding role viewer, and a
 * permission object whose SQL and two properties address els_role. It then checks that role and
 * notice mapper queries naming that object are narrowed by the rules stored through
 * DataRuleService. It also checks that the rule editor's lookups return the object, its properties
 * and the stored items. setUp wipes the tenant's rule items, rules and roles and drops 2001's
 * cached rule key before rebuilding, so no test depends on another's rules.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.dao.ElsNoticeMapper;
import com.selbelor.dao.RoleMapper;
import com.selbelor.service.DataRuleService;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.ElsNoticeVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PermissionObjectVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.vo.RuleItemVO;

/** A8 row-level data rules (DataPermissionInterceptor) and the G7 object/property lookups. */
public class DataPermissionTest {

	private static final String ELS = "200209";
	/**
	 * Every rule built by addRule attaches to this object. Its objectSql correlates x to the outer
	 * els_role row by account and role code, so a rule on roleCode or roleName filters the outer
	 * query row by row.
	 */
	private static final String OBJ = "rolesDataObj";

	private DataRuleService rules;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		rules = TestServer.bean("dataRuleServiceImpl", DataRuleService.class);
		// Items go first because the subquery finds their ruleIds through els_data_rule rows;
		// deleting the rules first would leave these items unmatched.
		RolesFixture.exec("DELETE FROM els_rule_item WHERE ruleId IN (SELECT ruleId FROM els_data_rule WHERE elsAccount = ?)", ELS);
		RolesFixture.exec("DELETE FROM els_data_rule WHERE elsAccount = ?", ELS);
		RolesFixture.exec("DELETE FROM els_role WHERE elsAccount = ?", ELS);
		// The rules of 2001 are kept under key_dataRule#<account>$<sub-account>; dropping the key
		// makes the rules added in this run the ones read.
		new com.selbelor.dao.RedisClusterDao().del("key_dataRule#" + ELS + "$2001");
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.account(ELS, "2001", "N");
		// REPLACE keeps reruns from failing on an existing row; viewer is the role that the type-1
		// rule in the first test targets.
		RolesFixture.exec("REPLACE INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, '2001', 'viewer')", ELS);
		// Two names contain "Alpha" (r1, r3) and one does not, so a like rule on roleName has rows
		// to remove.
		for (String[] r : new String[][] { { "r1", "Alpha one" }, { "r2", "Beta" }, { "r3", "Alpha three" } }) {
			RolesFixture.exec("INSERT INTO els_role (elsAccount, roleCode, roleName) VALUES (?, ?, ?)", ELS, r[0], r[1]);
		}
		RolesFixture.exec("REPLACE INTO els_permission_object (objectCode, objectName, objectSql, sortOrder) VALUES (?, 'Roles test object', "
				+ "'SELECT 1 FROM els_role x WHERE x.elsAccount = els_role.elsAccount AND x.roleCode = els_role.roleCode', 1)", OBJ);
		// sortOrder puts roleCode before roleName, which the editor test relies on when it reads
		// the property at index 1.
		RolesFixture.exec("REPLACE INTO els_permission_property (objectCode, propertyCode, propertyName, propertyType, sortOrder) VALUES "
				+ "(?, 'roleCode', 'Role code', 'string', 1), (?, 'roleName', 'Role name', 'string', 2)", OBJ, OBJ);
		RolesFixture.login(ELS, "2001", "N");
	}

	/** ruleType 2 targets the sub-account, ruleType 1 a role it holds. */
	private DataRuleVO addRule(int ruleType, String target, String property, String logic, String value) throws Exception {
		DataRuleVO rule = new DataRuleVO();
		rule.setElsAccount(ELS);
		rule.setElsSubAccount("2001");
		rule.setObjectCode(OBJ);
		rule.setRuleType(ruleType);
		rule.setRuleTarget(target);
		RuleItemVO item = new RuleItemVO();
		item.setConnector("AND");
		item.setLeftBracket("");
		item.setPropertyCode(property);
		item.setLogic(logic);
		item.setPropertyValue(value);
		item.setRightBracket("");
		rule.setRuleItemList(new ArrayList<>(Arrays.asList(item)));
		return (DataRuleVO) rules.addDataRule(rule).getEntity();
	}

	/**
	 * Keeps the mapper's row order, since the assertions compare ordered lists.
	 */
	private static List<String> codes(List<RoleVO> roles) {
		List<String> codes = new ArrayList<>();
		for (RoleVO role : roles) {
			codes.add(role.getRoleCode());
		}
		return codes;
	}

	@Test
	public void aQueryCarryingPermissionObjectGetsTheUsersRulesAppended() throws Exception {
		// Worked case: the sub-account rule keeps r1 and r2, the rule on role viewer (held by
		// 2001) keeps r1 and r3, and the rule on otherRole, which 2001 does not hold, must not
		// count; only r1 passes both, as asserted below.
		addRule(2, "2001", "roleCode", "in", "'r1','r2'");
		addRule(1, "viewer", "roleName", "like", "Alpha");
		addRule(1, "otherRole", "roleCode", "=", "r3");
		RoleMapper mapper = TestServer.bean("roleMapper", RoleMapper.class);
		RoleVO query = new RoleVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("2001");
		// Without a permissionObject the same query is not narrowed and returns all three roles.
		assertEquals(Arrays.asList("r1", "r2", "r3"), codes(mapper.getRoleList(query)));

		query.setPermissionObject(OBJ);
		assertEquals(Arrays.asList("r1"), codes(mapper.getRoleList(query)));

		// a query for another account than the logged-in one is left alone
		RolesFixture.login("200208", "2001", "N");
		// The query still names 200209, so it no longer matches the logged-in account.
		assertEquals(Arrays.asList("r1", "r2", "r3"), codes(mapper.getRoleList(query)));
	}

	/** An apostrophe in a rule value or in the current user is matched as plain text. */
	@Test
	public void ruleValuesWithAnApostropheMatchAsText() throws Exception {
		// The doubled apostrophe is SQL literal escaping; the stored name is O'Brien.
		RolesFixture.exec("INSERT INTO els_role (elsAccount, roleCode, roleName) VALUES (?, 'r4', 'O''Brien')", ELS);
		addRule(2, "2001", "roleName", "=", "O'Brien");
		// The query's createUser carries the same apostrophe, so for r4 to survive both rules must
		// compare it as text.
		addRule(2, "2001", "roleName", "=", "{currentUser}");
		RoleVO query = new RoleVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("2001");
		query.setPermissionObject(OBJ);
		query.setCreateUser("O'Brien");
		assertEquals(Arrays.asList("r4"), codes(TestServer.bean("roleMapper", RoleMapper.class).getRoleList(query)));
	}

	/** The rules go into the statement's own WHERE, not into the last one, which here is a subquery's. */
	@Test
	public void rulesAreAppliedToTheStatementNotToItsSubquery() throws Exception {
		RolesFixture.exec("DELETE FROM els_notice WHERE elsAccount = ?", ELS);
		// Both notices match the query's account and creator, so a count of 1 can only come from
		// the N1 rule.
		RolesFixture.exec("INSERT INTO els_notice (elsAccount, noticeNumber, createBy) VALUES (?, 'N1', '2001'), (?, 'N2', '2001')", ELS, ELS);
		RolesFixture.exec("REPLACE INTO els_permission_object (objectCode, objectName, objectSql, sortOrder) VALUES ('rolesNoticeObj', 'Notices', "
				+ "'SELECT 1 FROM els_notice x WHERE x.elsAccount = els_notice.elsAccount AND x.noticeNumber = els_notice.noticeNumber', 2)");
		// addRule always stores OBJ, so the rule is moved to the notice object by SQL, which
		// bypasses the service; the cached rule key is dropped again right after.
		DataRuleVO rule = addRule(2, "2001", "noticeNumber", "=", "N1");
		RolesFixture.exec("UPDATE els_data_rule SET objectCode = 'rolesNoticeObj' WHERE ruleId = ?", rule.getRuleId());
		new com.selbelor.dao.RedisClusterDao().del("key_dataRule#" + ELS + "$2001");
		ElsNoticeVO query = new ElsNoticeVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("2001");
		query.setToElsAccount("200208_1001");
		query.setCreateBy("2001");
		query.setPermissionObject("rolesNoticeObj");
		assertEquals(1, TestServer.bean("elsNoticeMapper", ElsNoticeMapper.class).count(query));
		// Removes the notices so they do not remain in the tenant after this test.
		RolesFixture.exec("DELETE FROM els_notice WHERE elsAccount = ?", ELS);
	}

	@Test
	public void objectsAndPropertiesOfTheRuleEditor() throws Exception {
		DataRuleVO saved = addRule(2, "2001", "roleCode", "=", "r2");

		boolean listed = false;
		for (DataRuleVO object : rules.getAllObjectCode(new DataRuleVO())) {
			// The OR-accumulation passes if any listed object matches, whatever the list's order.
			listed |= OBJ.equals(object.getObjectCode()) && "Roles test object".equals(object.getObjectName());
		}
		assertTrue(listed);

		DataRuleVO ask = new DataRuleVO();
		ask.setObjectCode(OBJ);
		// Two properties, as inserted in setUp.
		assertEquals(2, ((DataRuleVO) rules.findProperties(ask).getEntity()).getPropertyList().size());

		DataRuleVO byId = new DataRuleVO();
		byId.setRuleId(saved.getRuleId());
		byId.setObjectCode(OBJ);
		DataRuleVO items = (DataRuleVO) rules.findDataRuleItemsByRuleId(byId).getEntity();
		assertEquals("r2", items.getRuleItemList().get(0).getPropertyValue());
		// Index 1 is roleName because its sortOrder is 2.
		assertEquals("roleName", items.getPropertyList().get(1).getPropertyCode());

		DataRuleVO read = (DataRuleVO) rules.getDataRuleByRuleId(byId).getEntity();
		boolean offered = false;
		for (PermissionObjectVO object : read.getObjectCodeList()) {
			offered |= OBJ.equals(object.getObjectCode());
		}
		assertTrue(offered);
		// One item, because addRule builds exactly one.
		assertEquals(1, read.getRuleItemList().size());

		DataRuleVO byAccount = new DataRuleVO();
		byAccount.setElsAccount(ELS);
		byAccount.setRuleType(2);
		byAccount.setRuleTarget("2001");
		// Filters by tenant, ruleType 2 and target 2001; setUp cleared the tenant's rules, so only
		// the rule saved above is counted.
		PageListVO page = (PageListVO) rules.getRoleOrAccountDataRuleList(byAccount).getEntity();
		assertEquals(1, (int) page.getTotal());
		assertEquals("Roles test object", ((DataRuleVO) page.getRows().get(0)).getObjectName());

		// an unknown rule id answers the FAIL body
		byId.setRuleId(-1);
		assertEquals("-100", RolesFixture.status(rules.getDataRuleByRuleId(byId)));
	}
}
