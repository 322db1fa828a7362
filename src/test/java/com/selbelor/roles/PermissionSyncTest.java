/*
 * Polls ResourceService until the resources synced from the permission annotations at start
 * appear, then syncs one of those permissions a second time and checks that it is still listed.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.service.ResourceService;
import com.selbelor.vo.PermissionVO;

/**
 * A4: InitServlet syncs the @Permission annotations into modules and resources at every start; a
 * second sync of the same annotations does not fail.
 */
public class PermissionSyncTest {

	@Test
	public void startSyncsPermissionsAndASecondSyncDoesNotFail() throws Exception {
		ResourceService resourceService = TestServer.bean("resourceServiceImpl", ResourceService.class);
		List<String> all = Collections.emptyList();
		// At most 50 tries of 200 ms, about 10 seconds, allowing for the sync finishing after the
		// server is up.
		for (int i = 0; i < 50 && !all.contains("NoticeManage-release"); i++) {
			Thread.sleep(200);
			all = resourceService.getAllResource();
		}
		assertTrue(all.toString(), all.contains("NoticeManage-release"));
		assertTrue(all.toString(), all.contains("QualityReportManage-save"));

		PermissionVO again = new PermissionVO();
		// The module is given as code:description; with privilege release it lists as
		// NoticeManage-release.
		again.setModule("NoticeManage:发送公告管理");
		again.setPrivilege("release");
		again.setDescription("发布");
		again.setAppCode("noticeManage");
		resourceService.syncModuleAndResource(Collections.singletonList(again), "SRM");
		assertTrue(resourceService.getAllResource().contains("NoticeManage-release"));
	}
}
