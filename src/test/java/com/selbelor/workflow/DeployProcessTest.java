/*
 * Deploys a generated two-task process through the console servlet as account 100000 and checks
 * the rows it leaves. There must be one uflo_process row whose CATEGORY_ID_ is the deploying
 * account, and one uflo_process_business row tied to it by processId. A second deployment of the
 * same name must add a second business row. A truncated XML must answer "fail" and leave no
 * business row.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J1: a process designed in uflo-console is deployed through /uflo/deploy and recorded for the deploying account. */
public class DeployProcessTest {

	@Test
	public void deployRecordsTheProcessForTheAccount() throws Exception {
		// The nanoTime suffix makes the name unique, so the NAME_ queries see only this test's
		// rows.
		String name = "wfDeploy" + System.nanoTime();
		Map<String, Object> answer = WorkflowFixture.deploy(WorkflowFixture.login("100000", "2005d1"), WorkflowFixture.process(name, WorkflowFixture.varTask("审批一"), WorkflowFixture.varTask("审批二")));
		assertEquals(answer.toString(), "success", answer.get("result"));
		List<Map<String, Object>> process = WorkflowFixture.query("SELECT ID_, CATEGORY_ID_, CATEGORY_ FROM uflo_process WHERE NAME_ = ?", name);
		assertEquals(1, process.size());
		assertEquals("100000", process.get(0).get("CATEGORY_ID_"));
		List<Map<String, Object>> business = WorkflowFixture.query("SELECT * FROM uflo_process_business WHERE processName = ?", name);
		assertEquals(1, business.size());
		assertEquals(process.get(0).get("ID_"), business.get(0).get("processId"));
		// createUser joins the session's account and sub-account with an underscore.
		assertEquals("100000_2005d1", business.get(0).get("createUser"));

		// a second deployment is a new version with a new record
		answer = WorkflowFixture.deploy(WorkflowFixture.login("100000", "2005d1"), WorkflowFixture.process(name, WorkflowFixture.varTask("审批一"), WorkflowFixture.varTask("审批二")));
		assertEquals("success", answer.get("result"));
		// Both deployments share the name, so two business rows are expected.
		assertEquals(2, WorkflowFixture.query("SELECT * FROM uflo_process_business WHERE processName = ?", name).size());
	}

	@Test
	public void malformedProcessIsRefused() throws Exception {
		Map<String, Object> answer = WorkflowFixture.deploy(WorkflowFixture.login("100000", "2005d1"), "<uflo-process name=\"wfBroken\"><task");
		assertEquals("fail", answer.get("result"));
		assertTrue(WorkflowFixture.query("SELECT * FROM uflo_process_business WHERE processName = 'wfBroken'").isEmpty());
	}
}
