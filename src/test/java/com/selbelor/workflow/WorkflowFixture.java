package com.selbelor.workflow;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import com.bstek.uflo.console.UfloServlet;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.QualityMateriaInspectPlanMapper;
import com.selbelor.service.AuditConfigService;
import com.selbelor.service.CommonAuditService;
import com.selbelor.standin.StandInServer;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.CommonAuditVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;

/** Fixtures of the workflow tests: the logged-in session, plain JDBC, and deploying a process through uflo-console. */
final class WorkflowFixture {

	static final String ACCOUNT = "200501";

	private WorkflowFixture() {
	}

	/** A session as login sets it, for account_subAccount. */
	static MockHttpServletRequest login(String elsAccount, String elsSubAccount) throws Exception {
		TestServer.start();
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("elsAccount", elsAccount);
		session.put("elsSubAccount", elsSubAccount);
		session.put("username", "wf" + elsSubAccount);
		session.put("companyShortName", "wf" + elsAccount);
		session.put("isAdmin", "Y");
		session.put("role", "admin");
		session.put("language", "zh");
		return TestServer.login(session);
	}

	static int exec(String sql, Object... args) throws Exception {
		return TestServer.jdbc().update(sql, args);
	}

	static List<Map<String, Object>> query(String sql, Object... args) throws Exception {
		return TestServer.jdbc().queryForList(sql, args);
	}

	/**
	 * Posts the process XML as the multipart field processFile to uflo-console's UfloServlet at
	 * /uflo/deploy, as the given logged-in account, and returns the JSON the console answers.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> deploy(MockHttpServletRequest request, String processXml) throws Exception {
		UfloServlet servlet = new UfloServlet();
		servlet.init(new MockServletConfig(request.getServletContext()));
		String boundary = "----wfboundary";
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"processFile\"; filename=\"p.uflo.xml\"\r\n"
				+ "Content-Type: text/xml\r\n\r\n" + processXml + "\r\n--" + boundary + "--\r\n";
		request.setMethod("POST");
		request.setRequestURI("/ELSServer/uflo/deploy");
		request.setServletPath("/uflo");
		request.setPathInfo("/deploy");
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setContent(body.getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return new ObjectMapper().readValue(response.getContentAsByteArray(), Map.class);
	}

	/** A task node of process(): its name, its attributes and inner XML. */
	static String[] task(String name, String attributes, String inner) {
		return new String[] { name, attributes, inner };
	}

	/** A task for the users named in the process variable assignUser (varAssignmentHandler). */
	static String[] varTask(String name) {
		return task(name, "task-type=\"Normal\" assignment-type=\"Handler\" assignment-handler-bean=\"varAssignmentHandler\"", "");
	}

	/** A process of category wfTest running start, the given tasks in sequence, end. */
	static String process(String name, String[]... tasks) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<uflo-process name=\"").append(name)
				.append("\" category=\"wfTest\" start-process-url=\"/audit/wfTest.jsp\">\n <start name=\"开始\" g=\"10,10,40,40\"><sequence-flow to=\"")
				.append(tasks[0][0]).append("\" g=\"\"/></start>\n");
		for (int i = 0; i < tasks.length; i++) {
			String next = i + 1 < tasks.length ? tasks[i + 1][0] : "结束";
			xml.append(" <task name=\"").append(tasks[i][0]).append("\" task-name=\"").append(tasks[i][0]).append("\" ").append(tasks[i][1])
					.append(" g=\"10,").append(80 + 70 * i).append(",80,40\">").append(tasks[i][2]).append("<sequence-flow to=\"").append(next)
					.append("\" g=\"\"/></task>\n");
		}
		return xml.append(" <end name=\"结束\" g=\"10,").append(80 + 70 * tasks.length).append(",40,40\"/>\n</uflo-process>").toString();
	}

	/** Deploys a process as the platform account 100000 (processes are started from its category) and returns its name. */
	static String deployAsPlatform(String prefix, String[]... tasks) throws Exception {
		String name = prefix + System.nanoTime();
		Map<String, Object> answer = deploy(login("100000", "2005d1"), process(name, tasks));
		if (!"success".equals(answer.get("result"))) {
			throw new IllegalStateException("deploy failed: " + answer);
		}
		return name;
	}

	static final String BUSINESS_TYPE = "wfInspect";

	private static String documentProcess;

	/**
	 * The set-up the document tests share, made by jobs J1 and J2: a two-step process (审批一, 审批二, both
	 * for the users in assignUser) deployed through the console, and account 200501's approval config for
	 * business type wfInspect naming it and the adapter qualityMateriaInspectAdapter.
	 */
	static synchronized String documentProcess() throws Exception {
		if (documentProcess == null) {
			documentProcess = deployAsPlatform("wfDoc", varTask("审批一"), varTask("审批二"));
			login(ACCOUNT, "2005s1");
			AuditConfigService configService = TestServer.bean("auditConfigServiceImpl", AuditConfigService.class);
			AuditConfigVO config = new AuditConfigVO();
			config.setElsAccount(ACCOUNT);
			config.setBusinessType(BUSINESS_TYPE);
			configService.delete(config);
			config.setBusinessTypeName("来料检验单");
			config.setProcessName(documentProcess);
			config.setAdapterName("qualityMateriaInspectAdapter");
			configService.create(config);
		}
		return documentProcess;
	}

	/** A new incoming-material inspection sheet of account 200501, through its mapper; returns its number. */
	static String newSheet() throws Exception {
		QualityMateriaInspectPlanVO sheet = new QualityMateriaInspectPlanVO();
		sheet.setElsAccount(ACCOUNT);
		sheet.setMaterialInspectNumber("WF" + System.nanoTime());
		sheet.setMaterialInspectName("wf test sheet");
		sheet.setInspectStatus("1");
		sheet.setAuditStatus(1);
		TestServer.bean("qualityMateriaInspectPlanMapper", QualityMateriaInspectPlanMapper.class).insertSelective(sheet);
		return sheet.getMaterialInspectNumber();
	}

	static Map<String, Object> sheet(String number) throws Exception {
		return query("SELECT * FROM els_quality_materia_inspect_plan WHERE elsAccount = ? AND materialInspectNumber = ?", ACCOUNT, number).get(0);
	}

	/**
	 * The approval request of a sheet as 200501_elsSubAccount sends it; assignUser, when given, names the
	 * next approver in the params JSON (the adapter also reads confirmQuantity and orderNumber there).
	 */
	static CommonAuditVO audit(String sheet, String elsSubAccount, String auditType, String assignUser) throws Exception {
		CommonAuditVO vo = new CommonAuditVO();
		vo.setElsAccount(ACCOUNT);
		vo.setElsSubAccount(elsSubAccount);
		vo.setBusinessType(BUSINESS_TYPE);
		vo.setBusinessId(sheet);
		vo.setAuditType(auditType);
		vo.setAuditSubject("来料检验单 " + sheet);
		vo.setAuditOpinion(auditType + " by " + elsSubAccount);
		if (assignUser != null) {
			vo.setParams("{\"assignUser\":\"" + assignUser + "\",\"confirmQuantity\":\"5\",\"orderNumber\":\"PO1\"}");
		}
		String root = (String) sheet(sheet).get("stretegyCode");
		vo.setRootProcessInstanceId(root);
		return vo;
	}

	/**
	 * Submits a new sheet for approval by 200501_2005s1 with 200501_firstApprover as the first approver
	 * (through /startWorkflowBatch: HtmlAspect refuses the JSON params on the single /startWorkflow);
	 * returns the sheet number.
	 */
	static String submitted(String firstApprover) throws Exception {
		documentProcess();
		String sheet = newSheet();
		login(ACCOUNT, "2005s1");
		Response answer = TestServer.bean("commonAuditServiceImpl", CommonAuditService.class)
				.startWorkflowBatch(java.util.Collections.singletonList(audit(sheet, "2005s1", null, ACCOUNT + "_" + firstApprover)));
		if (!"200".equals(((BaseVO) answer.getEntity()).getStatusCode())) {
			throw new IllegalStateException("start failed: " + json(answer));
		}
		return sheet;
	}

	/** The open tasks of the sheet's approval. */
	static List<Map<String, Object>> openTasks(String sheet) throws Exception {
		return query("SELECT * FROM uflo_task WHERE BUSINESS_ID_ = ? AND STATE_ = 'Created' ORDER BY ID_", sheet);
	}

	/** The sub-accounts that received the sheet's message with this text, once its background send is done. */
	static String receivers(String sheet, String content, String expected) throws Exception {
		String sql = "SELECT GROUP_CONCAT(DISTINCT toElsSubAccount ORDER BY toElsSubAccount) FROM els_msg WHERE businessID = ? AND msgContent = ?";
		TestServer.await(() -> expected.equals(TestServer.jdbc().queryForObject(sql, String.class, sheet, content)));
		return TestServer.jdbc().queryForObject(sql, String.class, sheet, content);
	}

	/** A sub-account of 200501 with an e-mail address, and the local SMTP server up to receive its mail. */
	static void mailbox(String elsSubAccount, String email) throws Exception {
		StandInServer.start();
		exec("REPLACE INTO els_subaccount_info (elsAccount, elsSubAccount, name, email, isDel) VALUES (?, ?, ?, ?, 'N')", ACCOUNT, elsSubAccount,
				"wf" + elsSubAccount, email);
	}

	/** Reads a JAX-RS response entity as JSON of its properties. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> json(Response response) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(mapper.writeValueAsString(response.getEntity()), Map.class);
	}
}
