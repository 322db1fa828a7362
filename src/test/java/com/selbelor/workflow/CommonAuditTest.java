/*
 * Follows incoming inspection sheets through approval with the common audit service. A submitted
 * sheet starts with one task for the first approver, and each pass names the next assignee.
 * Passing twice ends the approval; a reject or a submitter's cancel ends it early, and an
 * approver's cancel reopens his step. A business type with no configuration is refused without
 * touching the tasks. Notices are checked through the fixture's receivers lookup and through the
 * test server's record of sent mail.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.CommonAuditService;
import com.selbelor.vo.CommonAuditVO;

/** J3: a business document's approval started, passed, rejected and cancelled through /CommonAuditService and its adapter. */
public class CommonAuditTest {

	private static CommonAuditService service() throws Exception {
		return TestServer.bean("commonAuditServiceImpl", CommonAuditService.class);
	}

	@Test
	public void startThenPassTwiceEndsTheApproval() throws Exception {
		// Gives both approvers a mail address, so the mail check after each new task can find a
		// message.
		WorkflowFixture.mailbox("2005a1", "2005a1@wf.test");
		WorkflowFixture.mailbox("2005a2", "2005a2@wf.test");
		String sheet = WorkflowFixture.submitted("2005a1");
		Map<String, Object> row = WorkflowFixture.sheet(sheet);
		// While approval runs, the sheet reads inspectStatus "2" and auditStatus 2. After the
		// final pass it reads "3" and 0, after a reject auditStatus is 3, and after the submitter
		// cancels it reads "1" and 1.
		assertEquals("2", row.get("inspectStatus"));
		assertEquals(2, row.get("auditStatus"));
		List<Map<String, Object>> tasks = WorkflowFixture.openTasks(sheet);
		assertEquals(1, tasks.size());
		assertEquals("200501_2005a1", tasks.get(0).get("ASSIGNEE_"));
		assertEquals("/audit/wfTest.jsp", tasks.get(0).get("URL_"));
		// stretegyCode holds the root process instance id as a string, so the task's id is
		// converted before comparing.
		assertEquals(row.get("stretegyCode"), String.valueOf(tasks.get(0).get("ROOT_PROCESS_INSTANCE_ID_")));
		// the first approver is asked, not the submitter
		assertEquals("2005a1", WorkflowFixture.receivers(sheet, "您有来料检验单需要审批", "2005a1"));
		// each new task's assignee is mailed (EmailNoticeTaskListener)
		assertTrue(TestServer.mailed("2005a1@wf.test", sheet));

		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005a1");
		// The last audit argument names the next assignee as account_subaccount, and the batch
		// call returns one status for the whole list.
		BaseVO answer = (BaseVO) service().auditOptBatch(Collections.singletonList(WorkflowFixture.audit(sheet, "2005a1", "pass", "200501_2005a2"))).getEntity();
		assertEquals("200", answer.getStatusCode());
		tasks = WorkflowFixture.openTasks(sheet);
		assertEquals("审批二", tasks.get(0).get("TASK_NAME_"));
		assertEquals("200501_2005a2", tasks.get(0).get("ASSIGNEE_"));
		assertEquals(2, WorkflowFixture.sheet(sheet).get("auditStatus"));
		assertTrue(TestServer.mailed("2005a2@wf.test", sheet));

		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005a2");
		// An empty next assignee on the last step ends the process.
		service().auditOptBatch(Collections.singletonList(WorkflowFixture.audit(sheet, "2005a2", "pass", "")));
		assertTrue(WorkflowFixture.openTasks(sheet).isEmpty());
		row = WorkflowFixture.sheet(sheet);
		assertEquals(0, row.get("auditStatus"));
		assertEquals("3", row.get("inspectStatus"));
		assertEquals("2005s1", WorkflowFixture.receivers(sheet, "您提交的来料检验单审批已同意", "2005s1"));
	}

	@Test
	public void rejectEndsTheApproval() throws Exception {
		String sheet = WorkflowFixture.submitted("2005a1");
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005a1");
		service().auditOpt(WorkflowFixture.audit(sheet, "2005a1", "reject", null));
		assertTrue(WorkflowFixture.openTasks(sheet).isEmpty());
		assertEquals(3, WorkflowFixture.sheet(sheet).get("auditStatus"));
		// The rejected task is kept in history in state Canceled.
		assertEquals(1, WorkflowFixture.query("SELECT * FROM uflo_his_task WHERE BUSINESS_ID_ = ? AND STATE_ = 'Canceled'", sheet).size());
		assertEquals("2005s1", WorkflowFixture.receivers(sheet, "您提交的来料检验单审批被拒绝", "2005s1"));
	}

	@Test
	public void submitterCancelsBeforeTheFirstApproval() throws Exception {
		String sheet = WorkflowFixture.submitted("2005a1");
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005s1");
		BaseVO answer = (BaseVO) service().cancelAudit(WorkflowFixture.audit(sheet, "2005s1", "cancel", null)).getEntity();
		assertEquals("200", answer.getStatusCode());
		assertTrue(WorkflowFixture.openTasks(sheet).isEmpty());
		// the sheet is back to new, out of approval
		Map<String, Object> row = WorkflowFixture.sheet(sheet);
		assertEquals("1", row.get("inspectStatus"));
		assertEquals(1, row.get("auditStatus"));
		// nothing left to cancel
		try {
			// A second cancel finds no running approval and throws, and the check below shows the
			// sheet status is unchanged.
			service().cancelAudit(WorkflowFixture.audit(sheet, "2005s1", "cancel", null));
			fail();
		} catch (BusinessException e) {
			assertEquals("无法撤销审批，请检查单据是否还在审批中", e.getMessage());
		}
		assertEquals("1", WorkflowFixture.sheet(sheet).get("inspectStatus"));
	}

	@Test
	public void approverWithdrawsHisPass() throws Exception {
		String sheet = WorkflowFixture.submitted("2005a1");
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005a1");
		service().auditOpt(WorkflowFixture.audit(sheet, "2005a1", "pass", "200501_2005a2"));
		// The first approver takes back his pass. The first step reopens, and the sheet stays in
		// approval under the same root id.
		service().cancelAudit(WorkflowFixture.audit(sheet, "2005a1", "cancel", null));
		List<Map<String, Object>> tasks = WorkflowFixture.openTasks(sheet);
		assertEquals("审批一", tasks.get(0).get("TASK_NAME_"));
		Map<String, Object> row = WorkflowFixture.sheet(sheet);
		assertEquals("2", row.get("inspectStatus"));
		assertEquals(2, row.get("auditStatus"));
		assertEquals(String.valueOf(tasks.get(0).get("ROOT_PROCESS_INSTANCE_ID_")), row.get("stretegyCode"));
	}

	@Test
	public void businessTypeWithoutConfigIsRefused() throws Exception {
		String sheet = WorkflowFixture.submitted("2005a1");
		CommonAuditVO vo = WorkflowFixture.audit(sheet, "2005a1", "pass", null);
		// This business type has no configuration, so auditOpt throws and the sheet keeps its one
		// open task.
		vo.setBusinessType("wfNoSuchType");
		try {
			service().auditOpt(vo);
			fail();
		} catch (BusinessException e) {
			assertEquals("尚未配置流程", e.getMessage());
		}
		assertEquals(1, WorkflowFixture.openTasks(sheet).size());
	}
}
