/*
 * Covers role rights on functions and apps and the assignment of sub-accounts to roles for tenant
 * 200202. setUp clears six tenant tables, seeds roles qa and qb, creates admin 1001 and non-admin
 * 2001, and logs in 1001. The tests grant rights through the services, then read them back through
 * the role trees, the account's rights, the user's app list and the change log. Exports are
 * checked only as non-empty files under fileSystemPath.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.AccountResourceService;
import com.selbelor.service.RoleAppService;
import com.selbelor.service.RoleResourceService;
import com.selbelor.service.SubAccountRoleService;
import com.selbelor.vo.ConditionVO;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;

/** G2 role rights on functions, G3 role rights on apps, G6 sub-account/role assignment. */
public class RolePermissionTest {

	private static final String ELS = "200202";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// Every listed table is cleared for this tenant only, so rows of other tenants stay.
		for (String t : new String[] { "els_role", "els_role_resource", "els_role_app", "els_subaccount_role", "els_config_log", "els_app_relation" }) {
			RolesFixture.exec("DELETE FROM " + t + " WHERE elsAccount = ?", ELS);
		}
		RolesFixture.exec("INSERT INTO els_role (elsAccount, roleCode, roleName) VALUES (?, 'qa', '质量'), (?, 'qb', '计划')", ELS, ELS);
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.account(ELS, "2001", "N");
		RolesFixture.login(ELS, "1001", "Y");
	}

	/**
	 * Finds a resource node under a module node by id; a missing node fails the test with the
	 * module and resource named.
	 */
	private static TreeVO child(List<TreeVO> tree, String module, String resource) {
		for (TreeVO m : tree) {
			if (m.getId().equals(module)) {
				for (TreeVO r : m.getChildren()) {
					if (r.getId().equals(resource)) {
						return r;
					}
				}
			}
		}
		throw new AssertionError(module + "/" + resource + " not in tree");
	}

	@Test
	public void roleFunctionRightsTreeUpdateAndExport() throws Exception {
		RoleResourceService service = TestServer.bean("roleResourceServiceImpl", RoleResourceService.class);
		RoleResourceVO vo = new RoleResourceVO();
		vo.setElsAccount(ELS);
		vo.setRoleCode("qa");
		// Modules are separated by ';' and a module's resources by ','; this grants NoticeManage
		// release and saveElsNotice and QualityReportManage save.
		vo.setResourceCode("NoticeManage:release,saveElsNotice;QualityReportManage:save");
		assertEquals("200", ((BaseVO) service.updateRoleResource(vo).getEntity()).getStatusCode());

		List<TreeVO> tree = service.getRoleResourceTree("qa");
		assertTrue(child(tree, "NoticeManage", "release").isChecked());
		// cancellationElsNotice was not listed, so it stays unchecked.
		assertFalse(child(tree, "NoticeManage", "cancellationElsNotice").isChecked());
		// The app tree is limited to the app qualityReportManage, whose module must still show
		// save checked.
		assertTrue(child(service.getRoleAppResourceTree("qa", "qualityReportManage"), "QualityReportManage", "save").isChecked());

		vo.setResourceCode(null);
		BaseVO export = (BaseVO) service.exportRolePermissionList(vo).getEntity();
		Properties p = SysProperties.INSTANCE.getSysProperties();
		// The message carries the export path relative to fileSystemPath, which the next line
		// opens.
		assertTrue(export.getMessage(), export.getMessage().startsWith("temp/") && export.getMessage().endsWith(".xls"));
		assertTrue(new File(p.getProperty("fileSystemPath"), export.getMessage()).length() > 0);

		// batch: grant the rest of the module, then an empty save is refused
		RoleResourceVO rest = new RoleResourceVO();
		rest.setElsAccount(ELS);
		rest.setRoleCode("qa");
		rest.setModuleCode("NoticeManage");
		// No resource codes are given, and afterwards the module's unlisted resource
		// cancellationElsNotice is checked.
		service.savebatchRolePermissionList(rest);
		assertTrue(child(service.getRoleResourceTree("qa"), "NoticeManage", "cancellationElsNotice").isChecked());
		SaveResourceParameVO empty = new SaveResourceParameVO();
		ConditionVO condition = new ConditionVO();
		condition.setElsAccount(ELS);
		condition.setRoleCode("qa");
		condition.setModuleCode("NoticeManage");
		empty.setCondition(condition);
		empty.setRoleResourceVOs(Collections.<RoleResourceVO>emptyList());
		// An empty list of rows is refused with -200.
		assertEquals("-200", ((BaseVO) service.updateRoleResources(empty).getEntity()).getStatusCode());

		// the permission list of role qb, which holds nothing yet: ticking a row (elsAccount set) and saving grants it
		RoleResourceVO listQuery = new RoleResourceVO();
		listQuery.setElsAccount(ELS);
		listQuery.setRoleCode("qb");
		listQuery.setModuleCode("NoticeManage");
		@SuppressWarnings("unchecked")
		List<RoleResourceVO> rows = (List<RoleResourceVO>) service.queryRoleResources(listQuery).getEntity();
		for (RoleResourceVO row : rows) {
			if ("release".equals(row.getResourceCode())) {
				row.setElsAccount(ELS);
			}
		}
		SaveResourceParameVO tick = new SaveResourceParameVO();
		ConditionVO qb = new ConditionVO();
		qb.setElsAccount(ELS);
		qb.setRoleCode("qb");
		qb.setModuleCode("NoticeManage");
		tick.setCondition(qb);
		tick.setRoleResourceVOs(rows);
		// getStatus is the response's HTTP status as an int, unlike the string statusCode in the
		// body.
		assertEquals(200, service.updateRoleResources(tick).getStatus());
		assertTrue(child(service.getRoleResourceTree("qb"), "NoticeManage", "release").isChecked());
		// Only the ticked row is granted; cancellationElsNotice stays unchecked for qb.
		assertFalse(child(service.getRoleResourceTree("qb"), "NoticeManage", "cancellationElsNotice").isChecked());
	}

	@Test
	public void anUpdateWithoutCodesClearsTheRoleAndItsHoldersCachedRights() throws Exception {
		// 2001 holds qa, so its rights follow every change to qa below.
		RolesFixture.exec("INSERT INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, '2001', 'qa')", ELS);
		RoleResourceService service = TestServer.bean("roleResourceServiceImpl", RoleResourceService.class);
		AccountResourceService rights = TestServer.bean("accountResourceServiceImpl", AccountResourceService.class);
		RoleResourceVO vo = new RoleResourceVO();
		vo.setElsAccount(ELS);
		vo.setRoleCode("qa");
		vo.setResourceCode("NoticeManage:release;QualityReportManage:save");
		service.updateRoleResource(vo);
		// The account's rights are module-resource strings gathered from its roles.
		assertTrue(rights.getAccountResource(ELS, "2001").contains("QualityReportManage-save"));

		// within one app: only that app's rights go
		vo.setResourceCode(null);
		vo.setAppCode("qualityReportManage");
		assertEquals("200", RolesFixture.status(service.updateRoleAppResource(vo)));
		// Only the qualityReportManage right went, leaving NoticeManage-release.
		assertEquals(Arrays.asList("NoticeManage-release"), rights.getAccountResource(ELS, "2001"));

		vo.setAppCode(null);
		assertEquals("200", RolesFixture.status(service.updateRoleResource(vo)));
		// Without codes and without an app, every right of qa goes, and 2001's rights read back
		// empty.
		assertTrue(rights.getAccountResource(ELS, "2001").isEmpty());
	}

	@Test
	public void roleAppRightsAndTheUsersAppList() throws Exception {
		RolesFixture.exec("DELETE FROM els_app_list WHERE appCode IN ('rolesApp1', 'rolesApp2')");
		// Both apps are linked to group rolesG1; 2001 holds qa, whose app rights decide what it
		// sees.
		RolesFixture.exec("INSERT INTO els_app_list (appCode, appName, appCategoryId, sortOrder) VALUES ('rolesApp1', 'k1:询价', 1, 1), ('rolesApp2', '订单', 1, 2)");
		String id1 = RolesFixture.one("SELECT appId FROM els_app_list WHERE appCode = 'rolesApp1'");
		RolesFixture.exec("INSERT INTO els_app_relation (elsAccount, groupCode, appCode) VALUES (?, 'rolesG1', 'rolesApp1'), (?, 'rolesG1', 'rolesApp2')", ELS, ELS);
		RolesFixture.exec("INSERT INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, '2001', 'qa')", ELS);

		RoleAppService service = TestServer.bean("roleAppServiceImpl", RoleAppService.class);
		RoleAppVO vo = new RoleAppVO();
		vo.setElsAccount(ELS);
		vo.setRoleCode("qa");
		// Only rolesApp1 is named, by its generated appId.
		vo.setParams("1:" + id1);
		assertEquals("200", ((BaseVO) service.updateRoleApp(vo).getEntity()).getStatusCode());

		List<TreeVO> tree = service.getRoleAppTree("qa");
		// Both apps of the group appear; the assertions rely on rolesApp1 (sortOrder 1) coming
		// first.
		assertEquals(2, tree.get(0).getChildren().size());
		assertTrue(tree.get(0).getChildren().get(0).isChecked());
		assertFalse(tree.get(0).getChildren().get(1).isChecked());

		RoleAppVO user = new RoleAppVO();
		user.setElsAccount(ELS);
		user.setElsSubAccount("2001");
		// 2001 sees only the app its role qa holds.
		List<RoleAppVO> apps = service.getAllAppList(user);
		assertEquals(1, apps.size());
		assertEquals("rolesApp1", apps.get(0).getAppCode());

		RoleAppVO export = new RoleAppVO();
		export.setElsAccount(ELS);
		export.setRoleCode("qa");
		String path = ((BaseVO) service.expertApps(export).getEntity()).getMessage();
		assertTrue(new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), path).length() > 0);
		// a group query without groupCode is refused
		assertEquals("-200", ((BaseVO) service.queryAppByGroupCode(export).getEntity()).getStatusCode());
	}

	@Test
	public void assignSubAccountsToRolesWithTheChangeLog() throws Exception {
		SubAccountRoleService service = TestServer.bean("subAccountRoleServiceImpl", SubAccountRoleService.class);
		SubAccountRoleVO one = new SubAccountRoleVO();
		one.setElsAccount(ELS);
		one.setElsSubAccount("2001");
		one.setRoleCode("qa");
		// /batchInsert: logged through RoleLogServiceImpl although its argument is a list
		assertEquals("200", ((BaseVO) service.updateAccountRole(Arrays.asList(one)).getEntity()).getStatusCode());
		// One change-log row for role qa, written for the list argument.
		assertEquals("1", RolesFixture.one("SELECT COUNT(*) FROM els_config_log WHERE elsAccount = ? AND businessId = 'qa'", ELS));

		SubAccountRoleVO byRole = new SubAccountRoleVO();
		byRole.setElsAccount(ELS);
		byRole.setRoleCode("qb");
		SubAccountVO user = new SubAccountVO();
		user.setElsAccount(ELS);
		user.setElsSubAccount("2001");
		user.setIsDel("N");
		byRole.setItemList(Arrays.asList(user));
		// reBatchInsert assigns qb to each listed sub-account, here 2001 with isDel N.
		assertEquals("200", ((BaseVO) service.reBatchInsert(byRole).getEntity()).getStatusCode());

		SubAccountVO query = new SubAccountVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("2001");
		List<SubAccountRoleVO> roles = service.getSubAccountRoleByAccount(query);
		// 2001 now holds both qa and qb.
		assertEquals(2, roles.size());

		// single form: the roles given replace the sub-account's roles
		one.setRoleCode("qb");
		assertEquals(200, service.updateAccountRole(one).getStatus());
		assertEquals(1, service.getSubAccountRoleByAccount(query).size());

		// /batchDelete removes the named role of the sub-account
		assertEquals("200", ((BaseVO) service.batchDelete(one).getEntity()).getStatusCode());
		// After batchDelete removes qb, its only role, 2001 holds none.
		assertEquals(0, service.getSubAccountRoleByAccount(query).size());
	}
}
