/*
 * Drives the inbox actions on sheets submitted through WorkflowFixture.submitted, each test with
 * its own approver sub-account. After each step it checks the uflo tables and the sheet row. The
 * tests cover pass and reject, singly and in batch; transfer followed by a question and its reply,
 * with mail to both sides; and rollback followed by a refused countersign and termination.
 * openTaskId and task build the inputs. assertEndedAfterItsTasks checks that a closed instance's
 * archived end time is no earlier than its last task's.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.ElsResult;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloQuestion;
import com.selbelor.uflo.model.UfloTask;

/** J5: acting on a task from the inbox (/IAuditFlowService). */
public class TaskActionsTest {

	/**
	 * Returns the ID_ of the lowest-numbered open task of the sheet, or null when the approval has
	 * none.
	 */
	private static Long openTaskId(String sheet) throws Exception {
		List<Map<String, Object>> tasks = WorkflowFixture.openTasks(sheet);
		// ID_ is read through Number because the driver decides which numeric class the column
		// comes back as.
		return tasks.isEmpty() ? null : ((Number) tasks.get(0).get("ID_")).longValue();
	}

	private static UfloTask task(Long taskId, String opinion) {
		UfloTask task = new UfloTask();
		task.setTaskId(taskId);
		task.setOpinion(opinion);
		return task;
	}

	/** The sheet's archived instance ends no earlier than its last task. */
	private static void assertEndedAfterItsTasks(String sheet) throws Exception {
		// The subquery takes the latest end time of the sheet's archived tasks; exactly one
		// archived instance row must match.
		assertEquals(1, WorkflowFixture.query("SELECT 1 FROM uflo_his_process_instance WHERE BUSINESS_ID_ = ? "
				+ "AND END_DATE_ >= (SELECT MAX(END_DATE_) FROM uflo_his_task WHERE BUSINESS_ID_ = ?)", sheet, sheet).size());
	}

	@Test
	public void passAndRejectFromTheInbox() throws Exception {
		String approver = "p" + System.nanoTime() % 100000000;
		String sheet = WorkflowFixture.submitted(approver);
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		AuditInboxTest.inbox().auditPass(task(openTaskId(sheet), "同意"));
		List<Map<String, Object>> open = WorkflowFixture.openTasks(sheet);
		// Passing the first step opens the second one for the same approver, because assignUser
		// still holds 200501_ plus the approver.
		assertEquals("审批二", open.get(0).get("TASK_NAME_"));
		assertEquals("200501_" + approver, open.get(0).get("ASSIGNEE_"));
		// DESCRIPTION_ is expected to equal wfTest, the category written into the deployed
		// process.
		assertEquals("wfTest", open.get(0).get("DESCRIPTION_"));
		// stretegyCode holds the root instance id as a string, which is parsed here for
		// listProcessVariable.
		Long root = Long.valueOf((String) WorkflowFixture.sheet(sheet).get("stretegyCode"));
		assertTrue(TestServer.bean("workFlowServiceImpl", IWorkFlowService.class).listProcessVariable(root).stream()
				.anyMatch(v -> "assignUser".equals(v.getKey()) && ("200501_" + approver).equals(v.getValue())));

		AuditInboxTest.inbox().auditReject(task(openTaskId(sheet), "不同意"));
		assertTrue(WorkflowFixture.openTasks(sheet).isEmpty());
		assertEndedAfterItsTasks(sheet);
		// Two done entries are expected for this approver: the pass and the reject.
		assertEquals(2, AuditInboxTest.page(AuditInboxTest.inbox().doneList(new UfloTask())).getList().size());

		// an unknown task
		for (boolean pass : new boolean[] { true, false }) {
			try {
				if (pass) {
					AuditInboxTest.inbox().auditPass(task(-1L, "x"));
				} else {
					AuditInboxTest.inbox().auditReject(task(-1L, "x"));
				}
				fail();
			} catch (BusinessException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(pass ? "没有查询到当前节点" : "审批拒绝出错"));
			}
		}
	}

	@Test
	public void batchPassAndRejectCallTheAdapter() throws Exception {
		String approver = "b" + System.nanoTime() % 100000000;
		String passed = WorkflowFixture.submitted(approver);
		String rejected = WorkflowFixture.submitted(approver);
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		UfloTask batch = new UfloTask();
		// The batch carries one task id per sheet, so each sheet's effect can be checked on its
		// own.
		batch.setLstTaskId(Arrays.asList(openTaskId(passed)));
		batch.setOpinion("批量同意");
		AuditInboxTest.inbox().batchAuditPass(batch);
		assertEquals("审批二", WorkflowFixture.openTasks(passed).get(0).get("TASK_NAME_"));
		// The sheet starts with inspectStatus "1" and auditStatus 1 from newSheet. The batch pass
		// moves them to "3" and 2, and the batch reject below sets auditStatus 3. The two columns
		// come back as a string and a number respectively.
		assertEquals("3", WorkflowFixture.sheet(passed).get("inspectStatus"));
		assertEquals(2, WorkflowFixture.sheet(passed).get("auditStatus"));

		batch.setLstTaskId(Arrays.asList(openTaskId(rejected)));
		AuditInboxTest.inbox().batchAuditReject(batch);
		assertTrue(WorkflowFixture.openTasks(rejected).isEmpty());
		assertEquals(3, WorkflowFixture.sheet(rejected).get("auditStatus"));
		assertEndedAfterItsTasks(rejected);
	}

	@Test
	public void transferAskAndReply() throws Exception {
		String approver = "t" + System.nanoTime() % 100000000;
		String sheet = WorkflowFixture.submitted(approver);
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		UfloTask transfer = task(openTaskId(sheet), "请代办");
		// The new assignee is the approver's sub-account with x appended.
		transfer.setAssignee("200501_" + approver + "x");
		AuditInboxTest.inbox().transferTask(transfer);
		// The transferred task keeps a row in state Forwarded whose ASSIGNEE_ is the new one; the
		// question is asked on this row's ID_.
		Map<String, Object> forwarded = WorkflowFixture.query("SELECT * FROM uflo_task WHERE BUSINESS_ID_ = ? AND STATE_ = 'Forwarded'", sheet).get(0);
		assertEquals("200501_" + approver + "x", forwarded.get("ASSIGNEE_"));

		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver + "x");
		assertEquals(1, AuditInboxTest.page(AuditInboxTest.inbox().todoList(new UfloTask())).getList().size());
		// mailbox starts the local SMTP server and gives both sub-accounts addresses, which the
		// mailed checks below need.
		WorkflowFixture.mailbox("2005q1", "2005q1@wf.test");
		WorkflowFixture.mailbox(approver + "x", approver + "x@wf.test");
		UfloTask quiz = task(((Number) forwarded.get("ID_")).longValue(), "数量对吗");
		quiz.setAssignee("200501_2005q1");
		AuditInboxTest.inbox().quizTask(quiz);
		Map<String, Object> asked = WorkflowFixture.query("SELECT * FROM uflo_task WHERE BUSINESS_ID_ = ? AND STATE_ = 'Quized'", sheet).get(0);
		assertEquals("200501_2005q1", asked.get("ASSIGNEE_"));
		// The Quized task's ID_ is the reply task id, used both to read the question and to reply.
		Long replyTaskId = ((Number) asked.get("ID_")).longValue();
		UfloQuestion question = (UfloQuestion) AuditInboxTest.inbox().getQuizContent(replyTaskId).getEntity();
		assertEquals("数量对吗", question.getQuizContent());
		assertEquals("200501_" + approver + "x", question.getQuizUser());
		assertTrue("the one asked is mailed the question", TestServer.mailed("2005q1@wf.test", "数量对吗"));

		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005q1");
		AuditInboxTest.inbox().replyTask(task(replyTaskId, "数量正确"));
		Map<String, Object> back = WorkflowFixture.openTasks(sheet).get(0);
		// Replying reopens a task for the asker.
		assertEquals("200501_" + approver + "x", back.get("ASSIGNEE_"));
		assertEquals("数量正确", WorkflowFixture.query("SELECT replyContent FROM uflo_question WHERE replyTaskId = ?", replyTaskId).get(0).get("replyContent"));
		assertTrue("the asker is mailed the answer", TestServer.mailed(approver + "x@wf.test", "数量正确"));

		// no question was asked on this task
		assertEquals(null, ((UfloQuestion) AuditInboxTest.inbox().getQuizContent(-1L).getEntity()).getQuizContent());
	}

	@Test
	public void rollBackThenTerminate() throws Exception {
		String approver = "r" + System.nanoTime() % 100000000;
		String sheet = WorkflowFixture.submitted(approver);
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		AuditInboxTest.inbox().auditPass(task(openTaskId(sheet), "同意"));
		Long second = openTaskId(sheet);
		List<?> nodes = (List<?>) ((ElsResult) AuditInboxTest.inbox().listRollbackNode(task(second, null)).getEntity()).getResult();
		// The rollback targets offered from the second step include the first step's name.
		assertTrue(nodes.toString(), nodes.contains("审批一"));
		UfloTask rollback = task(second, "退回");
		rollback.setTaskName("审批一");
		AuditInboxTest.inbox().rollback(rollback);
		assertEquals("审批一", WorkflowFixture.openTasks(sheet).get(0).get("TASK_NAME_"));

		// a normal task takes no extra countersigner
		UfloTask countersign = task(openTaskId(sheet), null);
		countersign.setAssignee("200501_2005c9");
		try {
			AuditInboxTest.inbox().addCountersign(countersign);
			fail();
		} catch (BusinessException e) {
			// The refusal message is matched exactly.
			assertEquals("该节点非会签节点不能加签!", e.getMessage());
		}

		UfloProcessInstance instance = new UfloProcessInstance();
		instance.setRootId(Long.valueOf((String) WorkflowFixture.sheet(sheet).get("stretegyCode")));
		instance.setAuditOpinion("终止");
		// Termination is addressed by the root instance id and answers status code 200.
		assertEquals("200", ((BaseVO) AuditInboxTest.inbox().terminationInstance(instance).getEntity()).getStatusCode());
		assertTrue(WorkflowFixture.openTasks(sheet).isEmpty());
		// After termination there is no open task and exactly one archived task in state
		// Terminated.
		assertEquals(1, WorkflowFixture.query("SELECT * FROM uflo_his_task WHERE BUSINESS_ID_ = ? AND STATE_ = 'Terminated'", sheet).size());
		assertEndedAfterItsTasks(sheet);
	}
}
