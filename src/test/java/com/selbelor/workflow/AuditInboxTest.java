/*
 * Checks the approval inbox service from the approver's side and the submitter's side, using
 * sheets submitted through the workflow fixture. inbox and page are package-level helpers that
 * other workflow tests also use. inbox fetches the service bean, and page unwraps the PageInfo
 * that an ElsResult carries. Counts come back as the message text of a BaseVO.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.github.pagehelper.PageInfo;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.ElsResult;
import com.selbelor.uflo.IAuditFlowService;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.UfloProcess;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.uflo.model.UfloUser;

/** J4: the approval inbox, counts, history, instances, processes and users (/IAuditFlowService). */
public class AuditInboxTest {

	static IAuditFlowService inbox() throws Exception {
		return TestServer.bean("auditFlowServiceImpl", IAuditFlowService.class);
	}

	@SuppressWarnings("unchecked")
	static <T> PageInfo<T> page(javax.ws.rs.core.Response response) {
		// The cast is unchecked; the element type is whatever the caller assigns the result to.
		return (PageInfo<T>) ((ElsResult) response.getEntity()).getResult();
	}

	@Test
	public void todoListPagesTheListAndCountsAll() throws Exception {
		// A fresh approver name for each run keeps tasks from earlier runs out of the counts of 2.
		String approver = "i" + System.nanoTime() % 100000000;
		String first = WorkflowFixture.submitted(approver);
		WorkflowFixture.submitted(approver);
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		UfloTask query = new UfloTask();
		// With page size 1 and two tasks, the total still reports 2 while the list holds one.
		query.setPageSize(1);
		PageInfo<UfloTask> page = page(inbox().todoList(query));
		assertEquals(2, page.getTotal());
		assertEquals(1, page.getList().size());
		UfloTask task = page.getList().get(0);
		assertEquals("200501_" + approver, task.getAssignee());
		assertEquals("审批一", task.getTaskName());
		assertEquals("wfTest", task.getDescription());
		assertEquals(WorkflowFixture.documentProcess(), task.getProcessName());

		assertEquals(2, page(inbox().todoAllList(new UfloTask())).getList().size());
		assertEquals("2", ((BaseVO) inbox().countTodoTask(new UfloTask()).getEntity()).getMessage());

		// the history of one approval: the submitter's start step, shown as passed
		UfloTask history = new UfloTask();
		// The sheet's stretegyCode column holds the root process instance id as a string.
		history.setRootProcessInstanceId(Long.valueOf((String) WorkflowFixture.sheet(first).get("stretegyCode")));
		List<UfloTask> steps = (List<UfloTask>) ((ElsResult) inbox().auditHistory(history).getEntity()).getResult();
		// The history holds only the submitter's start step, marked pass. It is also the only
		// completed task under this root.
		assertEquals(1, steps.size());
		assertEquals("pass", steps.get(0).getState());
		UfloProcessInstance root = new UfloProcessInstance();
		root.setRootId(history.getRootProcessInstanceId());
		IWorkFlowService flows = TestServer.bean("workFlowServiceImpl", IWorkFlowService.class);
		assertEquals(1, flows.countCompletedTask(root));
		// A root id that no instance has yields zero.
		root.setRootId(-1L);
		assertEquals(0, flows.countCompletedTask(root));

		// a user with nothing to do sees an empty inbox
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "nobody");
		assertTrue(page(inbox().todoList(new UfloTask())).getList().isEmpty());
		assertEquals("0", ((BaseVO) inbox().countTodoTask(new UfloTask()).getEntity()).getMessage());
	}

	@Test
	public void instancesProcessesAndUsers() throws Exception {
		// 2005s1 submits the sheet with 2005a1 as first approver. Listing instances by business id
		// as the submitter finds exactly that instance.
		String sheet = WorkflowFixture.submitted("2005a1");
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, "2005s1");
		UfloProcessInstance byMe = new UfloProcessInstance();
		byMe.setBusinessId(sheet);
		PageInfo<UfloProcessInstance> instances = page(inbox().listInstances(byMe));
		assertEquals(1, instances.getList().size());
		assertEquals("200501_2005s1", instances.getList().get(0).getPromoter());

		UfloProcess process = new UfloProcess();
		process.setName(WorkflowFixture.documentProcess());
		assertEquals(1, page(inbox().listProcess(process)).getList().size());
		assertEquals(WorkflowFixture.documentProcess(), ((List<?>) ((ElsResult) inbox().processName(process).getEntity()).getResult()).get(0));

		// INSERT IGNORE keeps the two users present across runs. listUsers leaves out the
		// logged-in sub-account, while listAllUsers matches on part of a name.
		WorkflowFixture.exec("INSERT IGNORE INTO uflo_user (id, name, elsAccount, elsSubAccount) VALUES ('200501_2005s1', '提交人', '200501', '2005s1'), ('200501_2005a1', '审批人一', '200501', '2005a1')");
		PageInfo<UfloUser> others = page(inbox().listUsers(new UfloUser()));
		assertTrue(others.getList().stream().anyMatch(u -> "审批人一".equals(u.getName())));
		assertTrue(others.getList().stream().noneMatch(u -> "2005s1".equals(u.getElsSubAccount())));
		UfloUser named = new UfloUser();
		named.setName("提交");
		assertEquals(1, page(inbox().listAllUsers(named)).getList().size());
	}
}
