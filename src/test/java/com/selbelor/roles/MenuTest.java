/*
 * Runs a menu group for tenant 200204 with one app through save, paged query, read, the user's
 * menu and delete. It then takes an app through add, duplicate add, attaching to and detaching
 * from a level-1 group, rename and removal. setUp deletes the tenant's groups and relations,
 * relations of group rolesG5 in any account, and the routes and apps whose code starts with
 * rolesMenu, then logs in admin 1001.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.AppService;
import com.selbelor.service.ElsAppGroupService;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.ElsAppGroupVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.PageListVO;

/** G4 menu groups and the user's menu, G5 level-2 menus (apps) and their routes. */
public class MenuTest {

	private static final String ELS = "200204";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		RolesFixture.exec("DELETE FROM els_app_group WHERE elsAccount = ?", ELS);
		// rolesG5 is the group the level-two test attaches its app to, so its relations are
		// removed whatever their account.
		RolesFixture.exec("DELETE FROM els_app_relation WHERE elsAccount = ? OR groupCode = 'rolesG5'", ELS);
		// Routes go first because their subquery finds appIds through the apps deleted next.
		RolesFixture.exec("DELETE FROM els_app_route WHERE appId IN (SELECT appId FROM els_app_list WHERE appCode LIKE 'rolesMenu%')");
		RolesFixture.exec("DELETE FROM els_app_list WHERE appCode LIKE 'rolesMenu%'");
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.login(ELS, "1001", "Y");
	}

	/**
	 * The same helper builds both the app to add and the query that finds it by code.
	 */
	private static AppVO app(String code) {
		AppVO vo = new AppVO();
		vo.setAppCode(code);
		vo.setAppName("菜单" + code);
		vo.setAppCategoryId(1);
		return vo;
	}

	@Test
	public void menuGroupsAndTheUsersMenu() throws Exception {
		AppService apps = TestServer.bean("appServiceImpl", AppService.class);
		apps.addApp(app("rolesMenu1"));
		ElsAppGroupService service = TestServer.bean("elsAppGroupServiceImpl", ElsAppGroupService.class);
		ElsAppGroupVO group = new ElsAppGroupVO();
		group.setElsAccount(ELS);
		group.setGroupName("采购管理");
		group.setSortOrder(1);
		ElsAppRelationVO relation = new ElsAppRelationVO();
		relation.setElsAccount(ELS);
		relation.setAppCode("rolesMenu1");
		group.setLstElsAppRelation(Arrays.asList(relation));
		// The saved entity carries the generated groupCode that read and delete need.
		ElsAppGroupVO saved = (ElsAppGroupVO) service.saveElsAppGroup(group).getEntity();
		assertNotNull(saved.getGroupCode());

		ElsAppGroupVO query = new ElsAppGroupVO();
		query.setElsAccount(ELS);
		assertEquals(1, ((PageListVO) service.queryElsAppGroup(query).getEntity()).getTotal().intValue());
		ElsAppGroupVO read = new ElsAppGroupVO();
		read.setElsAccount(ELS);
		read.setGroupCode(saved.getGroupCode());
		assertEquals(1, ((ElsAppGroupVO) service.readElsAppGroup(read).getEntity()).getLstElsAppRelation().size());

		@SuppressWarnings("unchecked")
		List<ElsAppGroupVO> menu = (List<ElsAppGroupVO>) service.findMenu(ELS, "1001").getEntity();
		assertEquals(1, menu.size());
		assertEquals("采购管理", menu.get(0).getGroupName());
		assertEquals("rolesMenu1", menu.get(0).getLstApp().get(0).getAppCode());

		try {
			// An unknown sub-account is refused with an exception rather than an empty menu.
			service.findMenu(ELS, "9999");
			fail("unknown sub-account");
		} catch (BusinessException e) {
			assertEquals("账号不存在", e.getMessage());
		}
		service.delElsAppGroup(read);
		assertEquals(0, ((PageListVO) service.queryElsAppGroup(query).getEntity()).getTotal().intValue());
	}

	@Test
	public void levelTwoMenusAndRoutes() throws Exception {
		AppService service = TestServer.bean("appServiceImpl", AppService.class);
		assertEquals("200", RolesFixture.status(service.addApp(app("rolesMenu2"))));
		// A second add with the same code is refused with -100.
		assertEquals("-100", RolesFixture.status(service.addApp(app("rolesMenu2"))));
		AppVO query = app("rolesMenu2");
		PageListVO page = (PageListVO) service.queryAllApp(query).getEntity();
		assertEquals(1, page.getTotal().intValue());
		AppVO stored = (AppVO) page.getRows().get(0);

		stored.setGroupCode("rolesG5");
		assertEquals("200", RolesFixture.status(service.addSecondMenu(stored)));
		// Attaching the same app to the same group twice is refused.
		assertEquals("-100", RolesFixture.status(service.addSecondMenu(stored)));
		// still tied to a level-1 menu and a route: not removable
		assertEquals("-100", RolesFixture.status(service.removeApp(Arrays.asList(stored))));
		// Detaching from the group is what lets the later removal succeed.
		assertEquals("200", RolesFixture.status(service.removeSecondMenu(stored)));

		stored.setAppName("菜单改名");
		assertEquals("200", RolesFixture.status(service.updateApp(stored)));
		// Reading back by appId confirms the rename was stored.
		assertEquals("菜单改名", ((AppVO) service.queryAppByAppId(stored.getAppId()).getEntity()).getAppName());
		assertEquals("200", RolesFixture.status(service.removeApp(Arrays.asList(stored))));
		assertEquals(0, ((PageListVO) service.queryAllApp(query).getEntity()).getTotal().intValue());
	}
}
