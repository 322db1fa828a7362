/*
 * Drives the notice approval adapter directly with hand-built engine results instead of a running
 * workflow. setUp clears the fixture account's notices, contents and messages, writes the
 * audit-config row that binds the notice business type to the adapter bean name, creates a notice
 * as sub-account 1001, and resolves the adapter through the mapper and SpringContextHelper. The
 * tests call startWorkflow, auditOpt and cancelAudit in workflow order and read els_notice and
 * els_msg to see what each callback wrote.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.bstek.uflo.model.task.Task;
import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AuditConfigMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.service.ElsNoticeService;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.uflo.IWorkFlowAdapter;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.CommonAuditVO;
import com.selbelor.vo.ElsNoticeVO;

/**
 * I4: notice approval reaches noticeManageAuditAdapter only through the audit-config row that names it
 * (looked up as the workflow's CommonAuditService does); its callbacks write the audit state onto the notice.
 */
public class NoticeApprovalTest {

	/**
	 * Number of the notice created in setUp; every audit VO and params payload points at it.
	 */
	private String noticeNumber;

	private IWorkFlowAdapter adapter;

	@Before
	public void setUp() throws Exception {
		JdbcTemplate jdbc = TestServer.jdbc();
		jdbc.update("DELETE FROM els_notice WHERE elsAccount = ?", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_notice_content WHERE elsAccount = ?", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_msg WHERE elsAccount = ?", ContentFixture.ELS);
		// MySQL REPLACE INTO overwrites a row with the same unique key instead of failing when the
		// test runs again.
		jdbc.update("REPLACE INTO els_audit_config (elsAccount, businessType, businessTypeName, processName, adapterName) "
				+ "VALUES (?, ?, '公告', 'noticeAudit', 'noticeManageAuditAdapter')", ContentFixture.ELS, BusinessTypeEnum.NOTICE.getValue());
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		ElsNoticeVO vo = new ElsNoticeVO();
		vo.setTitle("Audit me");
		vo.setContent("text");
		ElsNoticeService notices = TestServer.bean("elsNoticeServiceImpl", ElsNoticeService.class);
		noticeNumber = ((ElsNoticeVO) notices.entryElsNotice(vo).getEntity()).getNoticeNumber();
		List<AuditConfigVO> configs = TestServer.bean("auditConfigMapper", AuditConfigMapper.class)
				.getAuditConfig(ContentFixture.ELS, BusinessTypeEnum.NOTICE.getValue());
		// get(0) needs at least one config row, which the REPLACE above provides.
		adapter = (IWorkFlowAdapter) SpringContextHelper.getBean(configs.get(0).getAdapterName());
	}

	/**
	 * auditType is null for start and cancel and "pass" for approval steps.
	 */
	private CommonAuditVO audit(String auditType, String params) {
		CommonAuditVO vo = new CommonAuditVO();
		vo.setElsAccount(ContentFixture.ELS);
		vo.setBusinessType(BusinessTypeEnum.NOTICE.getValue());
		vo.setBusinessId(noticeNumber);
		vo.setAuditType(auditType);
		vo.setParams(params);
		return vo;
	}

	/**
	 * The adapter parses this JSON to find the notice and its submitter; the malformed-params test
	 * replaces it with text that is not JSON.
	 */
	private String params() {
		return "{\"elsAccount\":\"" + ContentFixture.ELS + "\",\"noticeNumber\":\"" + noticeNumber
				+ "\",\"noticeStatus\":\"1\",\"elsSubAccount\":\"1001\"}";
	}

	/** As the engine answers: assignee is the promoter or the acting user, the new tasks are in the task list. */
	private static WorkFlowResult result(long instance, Integer status, String acting, String... next) {
		WorkFlowResult result = new WorkFlowResult();
		result.setRootProcessInstanceId(instance);
		result.setProcessInstanceId(instance + 1);
		result.setAuditStatus(status);
		result.setAssignee(acting);
		List<Task> tasks = new ArrayList<Task>();
		for (String assignee : next) {
			Task task = new Task();
			task.setAssignee(assignee);
			tasks.add(task);
		}
		result.setTaskList(tasks);
		return result;
	}

	/** The sub-accounts the message with this text reached. */
	private String receivers(String content, String expected) throws Exception {
		// GROUP_CONCAT is ordered so the list compares stably; the message may appear after the
		// callback returns, so the helper waits for the expected list, then queries again and
		// returns what is really stored.
		String sql = "SELECT GROUP_CONCAT(toElsSubAccount ORDER BY toElsSubAccount) FROM els_msg WHERE businessID = ? AND msgContent = ?";
		TestServer.await(() -> expected.equals(TestServer.jdbc().queryForObject(sql, String.class, noticeNumber, content)));
		return TestServer.jdbc().queryForObject(sql, String.class, noticeNumber, content);
	}

	private Map<String, Object> row() throws Exception {
		return TestServer.jdbc().queryForMap("SELECT stretegyCode, flowCode, auditStatus, lastUpdateDate FROM els_notice "
				+ "WHERE elsAccount = ? AND noticeNumber = ?", ContentFixture.ELS, noticeNumber);
	}

	@Test
	public void callbacksWriteTheAuditStateOntoTheNotice() throws Exception {
		// Root instance 700 lands in stretegyCode and 701 in flowCode.
		adapter.startWorkflow(audit(null, params()), result(700L, AuditStatusEnum.IN_AUDIT.getValue(), "200401_1001", "200401_1002"));
		Map<String, Object> row = row();
		assertEquals("700", row.get("stretegyCode"));
		assertEquals("701", row.get("flowCode"));
		assertEquals(AuditStatusEnum.IN_AUDIT.getValue(), row.get("auditStatus"));
		assertTrue(row.get("lastUpdateDate") != null);

		// the approvers of the new tasks are asked, the submitter is told the outcome
		adapter.auditOpt(audit("pass", params()), result(700L, AuditStatusEnum.IN_AUDIT.getValue(), "200401_1002", "200401_1003"));
		// The expected receivers are the result's acting assignee and its one task's assignee,
		// reduced from 200401_1002 and 200401_1003 to sub-accounts.
		assertEquals("1002,1003", receivers("您有公告需要审批", "1002,1003"));
		adapter.auditOpt(audit("pass", params()), result(700L, AuditStatusEnum.AUDIT_PASS.getValue(), "200401_1003"));
		assertEquals(AuditStatusEnum.AUDIT_PASS.getValue(), row().get("auditStatus"));
		assertEquals("1001", receivers("您提交的公告审批已通过", "1001"));
		// A cancel with a new instance 800 overwrites stretegyCode, and the bare status 4 is
		// stored as given.
		adapter.cancelAudit(audit(null, params()), result(800L, 4, null));
		assertEquals("800", row().get("stretegyCode"));
		assertEquals(4, row().get("auditStatus"));
	}

	@Test
	public void malformedParamsFailTheCallback() throws Exception {
		try {
			adapter.startWorkflow(audit(null, "not json"), result(900L, AuditStatusEnum.IN_AUDIT.getValue(), "200401_1001"));
			fail("params that are not JSON must fail");
		} catch (BusinessException e) {
			assertEquals("更新单据状态失败", e.getMessage());
		}
		// stretegyCode still null shows the failed callback wrote nothing onto the notice.
		assertEquals(null, row().get("stretegyCode"));
	}
}
