/*
 * Tests a sub-account's function rights and apps under enterprise 200161, with admin 1001 granting
 * to clerk 1002. Setup drops the cached rights of 1002 and inserts one app in category 9161.
 * Rights are granted with "Module:resource" params and read back as "Module-resource" codes,
 * through the flat list, the tree, the per-app list and the permission list with its log row. The
 * last test exports apps and rights to .xls files, reads them with POI and deletes them. Teardown
 * removes the app and its relation rows.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.AccountAppService;
import com.selbelor.service.AccountResourceService;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.AppPositionVO;
import com.selbelor.vo.ConditionVO;
import com.selbelor.vo.ModuleVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;

/**
 * F9: a sub-account's own function rights (tree, grant, permission list with its log) and apps
 * (tree, grant, desktop positions).
 */
public class RightsTest {

	private static final String ELS = "200161";

	@BeforeClass
	public static void rows() throws Exception {
		AccountFixture.clear(ELS);
		AccountFixture.enterprise(ELS, "Rights Test Co", "purchase", "Pass@word1");
		AccountFixture.subAccount(ELS, "1002", "clerk", "purchase", "Pass@word1", "N");
		// Removes the cached rights list of 1002, so the first check starts with none granted.
		new com.selbelor.dao.RedisClusterDao().del("key_accountResource#" + ELS + "$1002");
		AccountFixture.update("DELETE FROM els_app_list WHERE appCode='acc200161'");
		// The app is deleted first, so exactly one row with this code exists; its generated appId
		// is read in appsAndPositions.
		AccountFixture.update("INSERT INTO els_app_list (appCode, appCategoryId, appName, sortOrder) VALUES ('acc200161', 9161, 'Rights test app', 1)");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		AccountFixture.clear(ELS);
		AccountFixture.update("DELETE FROM els_app_list WHERE appCode='acc200161'");
		AccountFixture.update("DELETE FROM els_app_relation WHERE appCode='acc200161'");
	}

	/**
	 * Searches two levels, modules and then their leaves, and matches either a leaf's code or
	 * "moduleId-leafId". No match throws an AssertionError, which fails the calling test.
	 */
	private static TreeVO find(List<TreeVO> tree, String code) {
		for (TreeVO module : tree) {
			for (TreeVO leaf : module.getChildren()) {
				if (code.equals(leaf.getCode()) || code.equals(module.getId() + "-" + leaf.getId())) {
					return leaf;
				}
			}
		}
		throw new AssertionError(code + " not in the tree");
	}

	@Test
	public void functionRightsAreGrantedAndLogged() throws Exception {
		AccountResourceService resources = TestServer.bean("accountResourceServiceImpl", AccountResourceService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		assertFalse(resources.getAccountResource(ELS, "1002").contains("NoticeManage-release"));

		AccountResourceVO grant = new AccountResourceVO();
		grant.setElsAccount(ELS);
		grant.setElsSubAccount("1002");
		// "NoticeManage:release" is read back as "NoticeManage-release".
		grant.setParams("NoticeManage:release");
		resources.updateAccountResource(grant);
		assertTrue(resources.getAccountResource(ELS, "1002").contains("NoticeManage-release"));
		assertTrue(find(resources.getAccountResourceTree(ELS, "1002"), "NoticeManage-release").isChecked());
		// the rights within one app
		assertEquals(Arrays.asList("NoticeManage-release"), resources.getAccountResource(ELS, "1002", "noticeManage"));
		assertTrue(resources.getAccountResource(ELS, "1002", "qualityReportManage").isEmpty());

		// the permission list of the module: release taken away again, with a log row
		AccountResourceVO none = new AccountResourceVO();
		none.setModuleCode("NoticeManage");
		none.setResourceCode("release");
		ConditionVO condition = new ConditionVO();
		condition.setElsAccount(ELS);
		condition.setElsSubAccount("1002");
		condition.setModuleCode("NoticeManage");
		SaveResourceParameVO save = new SaveResourceParameVO();
		save.setAccountResourceVOs(Arrays.asList(none));
		save.setCondition(condition);
		// Saving this list for the NoticeManage condition leaves release ungranted and writes a
		// log row with permissionStatus "0".
		resources.savePermissionList(save);
		assertFalse(resources.getAccountResource(ELS, "1002").contains("NoticeManage-release"));
		assertEquals("0", AccountFixture.query("SELECT permissionStatus FROM els_permission_log WHERE elsAccount=? AND resourceCode='release'", ELS)
				.get(0).get("permissionStatus"));

		// granted again, then all rights removed at once: the cached list goes too
		resources.updateAccountResource(grant);
		assertTrue(resources.getAccountResource(ELS, "1002").contains("NoticeManage-release"));
		// Null params remove every right, and the cached list empties too.
		grant.setParams(null);
		resources.updateAccountResource(grant);
		assertTrue(resources.getAccountResource(ELS, "1002").isEmpty());

		// the modules the rights pages offer (written by the start-up sync), filtered and counted alike
		ModuleVO modules = new ModuleVO();
		modules.setElsAccount(ELS);
		modules.setModuleName("公告");
		PageListVO page = (PageListVO) resources.queryModuleList(modules).getEntity();
		// The name filter and the total agree on exactly one module, NoticeManage.
		assertEquals(1, (int) page.getTotal());
		assertEquals("NoticeManage", ((ModuleVO) page.getRows().get(0)).getModuleCode());
	}

	@Test
	public void appsAndPositions() throws Exception {
		AccountAppService apps = TestServer.bean("accountAppServiceImpl", AccountAppService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		Object appId = AccountFixture.query("SELECT appId FROM els_app_list WHERE appCode='acc200161'").get(0).get("appId");

		AccountAppVO grant = new AccountAppVO();
		grant.setElsAccount(ELS);
		grant.setElsSubAccount("1002");
		// Params take the form "categoryId:appId", using the category 9161 inserted in setup.
		grant.setParams("9161:" + appId);
		apps.updateAccountApp(grant);
		assertTrue(find(apps.getAccountAppTree(ELS, "1002"), "acc200161").isChecked());
		// Only 1002 was granted, so the same app stays unchecked in 1001's tree.
		assertFalse(find(apps.getAccountAppTree(ELS, "1001"), "acc200161").isChecked());

		AppPositionVO position = new AppPositionVO();
		position.setElsAccount(ELS);
		position.setElsSubAccount("1002");
		// The position string is stored and read back unchanged.
		position.setAppPosition("acc200161:1,1");
		apps.saveAppPosition(position);
		assertEquals("acc200161:1,1", ((AppPositionVO) apps.getAppPosition(ELS, "1002").getEntity()).getAppPosition());
	}

	/** Reads the first sheet of an exported file (message "temp/n.xls" under fileSystemPath) and removes the file. */
	private static HSSFSheet exported(Object entity) throws Exception {
		// The export answers with a path in its message, relative to fileSystemPath.
		File file = new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), ((BaseVO) entity).getMessage());
		try (FileInputStream in = new FileInputStream(file); HSSFWorkbook book = new HSSFWorkbook(in)) {
			return book.getSheetAt(0);
		} finally {
			// The file is deleted whether or not reading it succeeded.
			file.delete();
		}
	}

	@Test
	public void appsAndRightsAreExported() throws Exception {
		AccountAppService apps = TestServer.bean("accountAppServiceImpl", AccountAppService.class);
		AccountResourceService resources = TestServer.bean("accountResourceServiceImpl", AccountResourceService.class);
		AccountFixture.session(ELS, "1001", "admin" + ELS, "purchase", "Y");
		AccountFixture.update("DELETE FROM els_app_relation WHERE appCode='acc200161'");
		// Puts the test app into group grp200161, which the app export below is filtered by.
		AccountFixture.update("INSERT INTO els_app_relation (elsAccount, groupCode, appCode) VALUES (?, 'grp200161', 'acc200161')", ELS);
		SubAccountVO sub = new SubAccountVO();
		sub.setElsAccount(ELS);
		sub.setElsSubAccount("1001");
		sub.setGroupCode("grp200161");
		HSSFSheet appSheet = exported(apps.exportApps(sub).getEntity());
		// Row 0 is the header, so row 1 is the app, with its name in column 1 and its flag in
		// column 2.
		assertEquals("Rights test app", appSheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("是", appSheet.getRow(1).getCell(2).getStringCellValue());
		sub.setGroupCode(null);
		// Without a group the export answers -200 instead of a file.
		assertEquals("-200", ((BaseVO) apps.exportApps(sub).getEntity()).getStatusCode());

		AccountResourceVO grant = new AccountResourceVO();
		grant.setElsAccount(ELS);
		grant.setElsSubAccount("1001");
		grant.setParams("NoticeManage:release");
		// Grants release to 1001, so its rights export has one granted row.
		resources.updateAccountResource(grant);
		ResourceVO query = new ResourceVO();
		query.setElsAccount(ELS);
		query.setElsSubAccount("1001");
		query.setModuleCode("NoticeManage");
		HSSFSheet rightSheet = exported(resources.exportPermissionList(query).getEntity());
		assertEquals("用户1001的权限", rightSheet.getSheetName());
		int granted = 0;
		// Counts data rows flagged in column 2 under the header: three rows for NoticeManage, and
		// one of them granted.
		for (int i = 1; i <= rightSheet.getLastRowNum(); i++) {
			granted += "是".equals(rightSheet.getRow(i).getCell(2).getStringCellValue()) ? 1 : 0;
		}
		assertEquals(3, rightSheet.getLastRowNum());
		assertEquals(1, granted);
	}
}
