/*
 * Exercises role maintenance for one tenant account through the role service bean. setUp clears
 * that account's role and config-log rows, seeds an admin sub-account and logs it in, so every
 * test starts from zero roles. The first test runs add, list, update, read, delete and permission
 * refresh, then reads back the change log those calls left. The second checks that duplicate codes
 * and names are refused, and the third renders the role tag from a role just added. Status codes
 * are compared as strings: "200" for success and "-100" for refusal.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.ws.rs.core.Response;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockHttpServletResponse;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsChangeLogService;
import com.selbelor.service.RoleService;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.RoleInfoVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.web.tag.RoleTag;

/**
 * G1 role maintenance through the RoleService proxy, and A6: its @InterfaceEnhance change log
 * written by InterfaceEnhanceAspect and read back by /ElsChangeLogService/findConfigLogList.
 */
public class RoleServiceTest {

	private static final String ELS = "200201";

	private RoleService roleService;

	@Before
	public void setUp() throws Exception {
		roleService = TestServer.bean("roleServiceImpl", RoleService.class);
		// The deletes run before the seed and login, so the total of 2 in the first test depends
		// only on this run's inserts.
		RolesFixture.exec("DELETE FROM els_role WHERE elsAccount = ?", ELS);
		RolesFixture.exec("DELETE FROM els_config_log WHERE elsAccount = ?", ELS);
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.login(ELS, "1001", "Y");
	}

	/**
	 * A null code or name leaves that field unset. The list call then applies no filter, and
	 * delete goes by code alone.
	 */
	private static RoleVO role(String code, String name) {
		RoleVO vo = new RoleVO();
		vo.setElsAccount(ELS);
		vo.setRoleCode(code);
		vo.setRoleName(name);
		return vo;
	}

	@Test
	public void addListUpdateDeleteRoleAndLogTheChanges() throws Exception {
		assertEquals("200", ((BaseVO) roleService.addRole(role("buyer", "采购员")).getEntity()).getStatusCode());
		assertEquals("200", ((BaseVO) roleService.addRole(role("seller", "销售员")).getEntity()).getStatusCode());

		// Both code and name are null here, so all of the account's roles are listed.
		PageListVO page = (PageListVO) roleService.getAllRoleList(role(null, null)).getEntity();
		assertEquals(2, page.getTotal().intValue());

		assertEquals("200", ((BaseVO) roleService.updateRole(role("buyer", "采购主管")).getEntity()).getStatusCode());
		RoleInfoVO info = (RoleInfoVO) roleService.getRoleInfo(ELS, "buyer").getEntity();
		assertEquals("采购主管", info.getRoleVO().getRoleName());

		assertEquals("200", ((BaseVO) roleService.delRole(role("seller", null)).getEntity()).getStatusCode());
		// A deleted role reads back as a null entity, not as an error status.
		assertNull(roleService.getRoleInfo(ELS, "seller").getEntity());
		assertEquals(200, roleService.refreshPermission(ELS).getStatus());

		// A6: add, update and delete each left config-log rows for the role, readable through the change-log service
		ConfigLogVO query = new ConfigLogVO();
		query.setElsAccount(ELS);
		query.setBusinessType("roleConfig");
		query.setPageSize(50);
		PageListVO logs = (PageListVO) TestServer.bean("elsChangeLogServiceImpl", ElsChangeLogService.class)
				.findConfigLogList(query).getEntity();
		// The total is passed as the assertion message, so a failure shows how many log rows were
		// found.
		assertTrue(String.valueOf(logs.getTotal()), logs.getTotal().intValue() >= 3);
		// The update's log row keeps the old name as initContent and the new one as changeContent.
		// The fixture's one helper returns the first row's first column, or null when nothing
		// matches.
		assertEquals("采购员", RolesFixture.one("SELECT initContent FROM els_config_log WHERE elsAccount = ? AND businessId = 'buyer' AND businessObjectAttr = 'roleName'", ELS));
		assertEquals("采购主管", RolesFixture.one("SELECT changeContent FROM els_config_log WHERE elsAccount = ? AND businessId = 'buyer' AND businessObjectAttr = 'roleName'", ELS));
	}

	@Test
	public void duplicateCodeOrNameIsRefused() throws Exception {
		roleService.addRole(role("buyer", "采购员"));
		BaseVO sameCode = (BaseVO) roleService.addRole(role("buyer", "别名")).getEntity();
		assertEquals("-100", sameCode.getStatusCode());
		BaseVO sameName = (BaseVO) roleService.isExist(role("other", "采购员")).getEntity();
		assertEquals("-100", sameName.getStatusCode());
		assertEquals("200", ((BaseVO) roleService.isExist(role("other", "其他")).getEntity()).getStatusCode());
	}

	@Test
	public void roleTagWritesTheTenantsRolesAsASelect() throws Exception {
		roleService.addRole(role("buyer", "采购员"));
		// Removes the account's key_role entry from Redis after the add, so the rendered list
		// cannot be one stored before this role existed.
		new com.selbelor.dao.RedisClusterDao().del("key_role#" + ELS);
		RoleTag tag = new RoleTag();
		MockPageContext page = new MockPageContext();
		tag.setPageContext(page);
		tag.setType("select");
		tag.setElsAccount(ELS);
		tag.setId("roleSel");
		tag.setName("roleSel");
		tag.setValue("buyer");
		tag.doStartTag();
		// Flushes the page writer so that what the tag wrote reaches the mock response before its
		// content is read.
		page.getOut().flush();
		String html = ((MockHttpServletResponse) page.getResponse()).getContentAsString();
		// The option whose code equals the tag value is marked selected, and the role name is
		// written as numeric character references.
		assertEquals("<select name=\"roleSel\" id=\"roleSel\"><option value=\"buyer\" selected>&#37319;&#36141;&#21592;</option></select>", html);
	}
}
