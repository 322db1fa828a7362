/*
 * Deploys small process definitions as the platform account and starts them to see whom each
 * assignment handler picks. The cases cover role holders for countersign and role tasks, inviters
 * stored on a supplier's enterprise row, and variable-based handlers that must fail without an
 * assignee. countersign builds a task definition from a comma-separated role list. assignees reads
 * the open tasks under one root instance, sorted, so lists can be compared directly. Processes
 * start either through the inbox service by name or through the workflow service inside a
 * transaction of the Hibernate transaction manager. Refusals surface as BusinessException, and a
 * fragment of its message is checked.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.uflo.IWorkFlowService;
import com.selbelor.uflo.model.UfloProcess;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.uflo.provider.UfloAdditionalInfoProvider;

/**
 * J6: the assignment handlers inside uflo (countersign by roles, role, variable) on a process started
 * by name from the inbox (J5 /startProcessByName), and the designer's business categories.
 */
public class AssignmentProvidersTest {

	/**
	 * The roles reach the handler as the listRoleCode user-data value, for example
	 * "WF2005A,WF2005B".
	 */
	private static String[] countersign(String roles) {
		return WorkflowFixture.task("会签", "task-type=\"Countersign\" assignment-type=\"Handler\" assignment-handler-bean=\"countersignAssignmentHandler\"",
				"<user-data key=\"listRoleCode\" value=\"" + roles + "\"/>");
	}

	/**
	 * Only tasks in state Created count as open. Sorting by assignee keeps the order stable for
	 * list equality.
	 */
	private static List<String> assignees(Object rootId) throws Exception {
		return WorkflowFixture.query("SELECT ASSIGNEE_ FROM uflo_task WHERE ROOT_PROCESS_INSTANCE_ID_ = ? AND STATE_ = 'Created' ORDER BY ASSIGNEE_", rootId)
				.stream().map(r -> (String) r.get("ASSIGNEE_")).collect(Collectors.toList());
	}

	@Test
	public void countersignAndRoleHandlersAssignThePlatformRoleHolders() throws Exception {
		// In the platform account, role WF2005A goes to 2005r1 and WF2005B to 2005r2. Assignees
		// are then written as account_subaccount.
		WorkflowFixture.exec("INSERT IGNORE INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES ('100000', '2005r1', 'WF2005A'), ('100000', '2005r2', 'WF2005B')");
		String name = WorkflowFixture.deployAsPlatform("wfRole", countersign("WF2005A,WF2005B"),
				WorkflowFixture.task("复核", "task-type=\"Normal\" assignment-type=\"Handler\" assignment-handler-bean=\"roleAssignmentHandler\"",
						"<user-data key=\"roleCode\" value=\"WF2005A\"/>"));
		WorkflowFixture.login("100000", "2005s9");
		UfloProcess process = new UfloProcess();
		process.setName(name);
		process.setDescription("按名称启动");
		AuditInboxTest.inbox().startProcessByName(process);
		// Sorting by ID descending picks this promoter's newest instance, which is taken as the
		// one just started.
		Object root = WorkflowFixture.query("SELECT ID_ FROM uflo_process_instance WHERE PROMOTER_ = '100000_2005s9' ORDER BY ID_ DESC").get(0).get("ID_");
		// The countersign step opens one task for the holder of each listed role.
		assertEquals(List.of("100000_2005r1", "100000_2005r2"), assignees(root));

		// Each member logs in and passes its own task. After both have passed, the process moves
		// on to the review task.
		for (String member : new String[] { "2005r1", "2005r2" }) {
			WorkflowFixture.login("100000", member);
			Map<String, Object> task = WorkflowFixture.query("SELECT ID_ FROM uflo_task WHERE ROOT_PROCESS_INSTANCE_ID_ = ? AND ASSIGNEE_ = ? AND STATE_ = 'Created'", root, "100000_" + member).get(0);
			com.selbelor.uflo.model.UfloTask pass = new com.selbelor.uflo.model.UfloTask();
			pass.setTaskId(((Number) task.get("ID_")).longValue());
			pass.setOpinion("会签同意");
			AuditInboxTest.inbox().auditPass(pass);
		}
		// The review task's roleAssignmentHandler gives it only to the holder of WF2005A.
		assertEquals(List.of("100000_2005r1"), assignees(root));
	}

	@Test
	public void inviterHandlerAssignsTheInviterNamedOnTheSupplier() throws Exception {
		// fbk12 holds the inviter sub-accounts before the underscore.
		WorkflowFixture.exec("REPLACE INTO els_enterprise_info (elsAccount, fullName, fbk12) VALUES ('200509', 'wf supplier', '2005v1_邀请人')");
		// Removes the enterprise row of 200599, so the last start in this test finds no inviter.
		WorkflowFixture.exec("DELETE FROM els_enterprise_info WHERE elsAccount = '200599'");
		String name = WorkflowFixture.deployAsPlatform("wfInvite",
				WorkflowFixture.task("邀请审批", "task-type=\"Normal\" assignment-type=\"Handler\" assignment-handler-bean=\"InviterAssignmentHandler\"", ""));
		WorkflowFixture.login("100000", "2005s9");
		IWorkFlowService flows = TestServer.bean("workFlowServiceImpl", IWorkFlowService.class);
		// started inside a transaction of the workflow's own manager, as its callers start it
		TransactionTemplate tx = new TransactionTemplate(TestServer.bean("hibernateTransactionManager", PlatformTransactionManager.class));
		WorkFlowResult result = tx.execute(s -> flows.startWorkFlowByName(name, "100000", "2005s9", "邀请供应商", null, "200509", null));
		// The single inviter, 2005v1, becomes the assignee with the account prefix this handler
		// applies.
		assertEquals(List.of("1110000_2005v1"), assignees(result.getRootProcessInstanceId()));
		// several inviters before the "_" each get the account prefix
		WorkflowFixture.exec("REPLACE INTO els_enterprise_info (elsAccount, fullName, fbk12) VALUES ('200508', 'wf supplier', '2005v1,2005v2_邀请人')");
		Object shared = tx.execute(s -> flows.startWorkFlowByName(name, "100000", "2005s9", "邀请供应商", null, "200508", null)).getRootProcessInstanceId();
		// With two inviters, both are recorded as participators of the task, each with the same
		// prefix.
		assertEquals(List.of("1110000_2005v1", "1110000_2005v2"), WorkflowFixture.query("SELECT p.USER_ FROM uflo_task_participator p JOIN uflo_task t ON t.ID_ = p.TASK_ID_ "
				+ "WHERE t.ROOT_PROCESS_INSTANCE_ID_ = ? ORDER BY p.USER_", shared).stream().map(r -> r.get("USER_")).collect(Collectors.toList()));
		// a supplier without an enterprise row names no inviter
		try {
			// Supplier 200599 has no enterprise row, so the handler finds no inviter and the start
			// throws.
			tx.execute(s -> flows.startWorkFlowByName(name, "100000", "2005s9", "邀请供应商", null, "200599", null));
			fail();
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("提取审批人异常"));
		}
	}

	@Test
	public void variableHandlersRefuseAnInstanceWithoutAssignUser() throws Exception {
		IWorkFlowService flows = TestServer.bean("workFlowServiceImpl", IWorkFlowService.class);
		TransactionTemplate tx = new TransactionTemplate(TestServer.bean("hibernateTransactionManager", PlatformTransactionManager.class));
		// Both variable handlers go through the same case, and each gets its own deployment.
		for (String handler : new String[] { "varAssignmentHandler", "varOrganizationAssignmentHandler" }) {
			String name = WorkflowFixture.deployAsPlatform("wfNoVar",
					WorkflowFixture.task("审批", "task-type=\"Normal\" assignment-type=\"Handler\" assignment-handler-bean=\"" + handler + "\"", ""));
			WorkflowFixture.login("100000", "2005s9");
			try {
				tx.execute(s -> flows.startWorkFlowByName(name, "100000", "2005s9", "无指派人", null, null, null));
				fail(handler);
			} catch (BusinessException e) {
				// Both handlers fail with the same message when no approver is supplied for the
				// instance.
				assertTrue(e.getMessage(), e.getMessage().contains("组织架构没有下级审批人"));
			}
		}
	}

	@Test
	public void aRoleNobodyHoldsStopsTheStart() throws Exception {
		// No one holds WF2005NONE, so the countersign finds no assignee and the start by name is
		// refused.
		String name = WorkflowFixture.deployAsPlatform("wfNoRole", countersign("WF2005NONE"));
		WorkflowFixture.login("100000", "2005s9");
		UfloProcess process = new UfloProcess();
		process.setName(name);
		try {
			AuditInboxTest.inbox().startProcessByName(process);
			fail();
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("会签没有指派角色"));
		}
	}

	@Test
	public void businessCategoriesComeFromTheDictionary() throws Exception {
		// The insert runs only when the account has no uflo_businessType entry yet, so reruns do
		// not add a second one.
		WorkflowFixture.exec("INSERT INTO els_search_dictionary (elsAccount, fieldName, fieldValue, fieldValueText) SELECT '200503', 'uflo_businessType', 'wfInspect', '来料检验' FROM DUAL "
				+ "WHERE NOT EXISTS (SELECT 1 FROM els_search_dictionary WHERE elsAccount = '200503' AND fieldName = 'uflo_businessType')");
		WorkflowFixture.login("200503", "2005s1");
		// Categories are read for the logged-in account, 200503. Each category is a map with value
		// and text keys, filled from fieldValue and fieldValueText.
		List<Map<String, String>> categories = TestServer.bean("ufloAdditionalInfoProvider", UfloAdditionalInfoProvider.class).categories();
		assertEquals(1, categories.size());
		assertEquals("wfInspect", categories.get(0).get("value"));
		assertEquals("来料检验", categories.get(0).get("text"));
	}
}
