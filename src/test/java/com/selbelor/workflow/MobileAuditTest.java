/*
 * Exercises the mobile services with a token issued by the auth service for an appId and secret
 * stored in els_auth_config. The first test gets a token, reads the approver's to-do list, passes
 * the task and reads the done list. It then checks the failures for an unknown interface and for a
 * bad token. The second test captures CommonMobileServiceImpl's log with a list appender and waits
 * for the background call to log the VO it built from the JSON body.
 */
package com.selbelor.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.ws.rs.core.Response;

import org.junit.Test;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.github.pagehelper.PageInfo;
import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.common.ElsResult;
import com.selbelor.mobile.service.AuditMobileService;
import com.selbelor.mobile.service.AuthMobileService;
import com.selbelor.mobile.service.CommonMobileService;
import com.selbelor.mobile.service.impl.CommonMobileServiceImpl;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.vo.AdvertConfigVO;
import com.selbelor.vo.AuthVO;

/** J7: the mobile approval services, reached with a token from /AuthMobileService. */
public class MobileAuditTest {

	@Test
	public void tokenThenTodoListAndInterfaceCalls() throws Exception {
		// The remainder keeps at most eight digits: a nanoTime of 123456789012 gives m56789012, so
		// the approver has only this sheet's task.
		String approver = "m" + System.nanoTime() % 100000000;
		String sheet = WorkflowFixture.submitted(approver);
		// INSERT IGNORE skips a row that would duplicate a key, so the credentials can be inserted
		// on every run.
		WorkflowFixture.exec("INSERT IGNORE INTO els_auth_config (elsAccount, appId, appSecret) VALUES ('200501', 'wfApp', 'wfSecret')");
		AuthMobileService auth = TestServer.bean("authMobileServiceImpl", AuthMobileService.class);
		AuthVO token = auth.getAccessToken("200501", "wfApp", "wfSecret");
		assertNotNull(token.getAccessToken());
		// Only the first letter of the status code is checked.
		assertEquals("S", auth.getAccessToken("200501", "wfApp", "wfSecret").getStatusCode().substring(0, 1));
		assertTrue(auth.getAccessToken("200501", "wfApp", "wrong").getMessage().contains("appSecret is wrong"));

		// The to-do list is read with the approver logged in; the sheet was assigned to 200501_
		// plus this sub-account.
		WorkflowFixture.login(WorkflowFixture.ACCOUNT, approver);
		AuditMobileService mobile = TestServer.bean("auditMobileServiceImpl", AuditMobileService.class);
		Response todo = mobile.getTodoList("200501", token.getAccessToken(), "{\"pageSize\":5}");
		PageInfo<?> page = (PageInfo<?>) ((ElsResult) todo.getEntity()).getResult();
		// One entry is expected: the first-step task of the sheet just submitted.
		assertEquals(1, page.getList().size());

		// once the approver passes it, the task is in the done list
		UfloTask pass = new UfloTask();
		pass.setTaskId(((Number) WorkflowFixture.openTasks(sheet).get(0).get("ID_")).longValue());
		pass.setOpinion("同意");
		AuditInboxTest.inbox().auditPass(pass);
		assertEquals(1, AuditInboxTest.page(mobile.getDoneList("200501", token.getAccessToken(), "{\"pageSize\":5}")).getList().size());

		// a configured interface that does not exist answers a failure
		try {
			mobile.sendAuditPass("200501", token.getAccessToken(), "{\"elsAccount\":\"200501\",\"interfaceCode\":\"wfNoSuchInterface\"}");
			fail();
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("接口不存在"));
		}

		// without a valid token the inbox is not read (OpenApiAuthAspect answers its refusal object)
		try {
			mobile.getTodoList("200501", "not-a-token", "{}");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.toString(), e.toString().contains("BaseVO"));
		}
	}

	@Test
	public void superAdminAccountsReachTheInterfaceCall() throws Exception {
		WorkflowFixture.exec("INSERT IGNORE INTO els_auth_config (elsAccount, appId, appSecret) VALUES ('100001', 'wfApp', 'wfSecret')");
		String token = TestServer.bean("authMobileServiceImpl", AuthMobileService.class).getAccessToken("100001", "wfApp", "wfSecret").getAccessToken();
		ch.qos.logback.classic.Logger log = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(CommonMobileServiceImpl.class);
		ListAppender<ILoggingEvent> seen = new ListAppender<>();
		// The appender is started before it is attached, since a logback appender that is not
		// started drops the events it receives.
		seen.start();
		log.addAppender(seen);
		TestServer.bean("commonMobileServiceImpl", CommonMobileService.class).asyncCallInteface("100001", token,
				"{\"className\":\"com.selbelor.vo.AdvertConfigVO\",\"elsAccount\":\"490001\",\"showInterval\":\"5\"}");
		// the call runs on the task executor: only an account that passed the check has its body converted and logged
		boolean passed = TestServer.await(() -> {
			// The appender appends while holding its own lock, so locking it here keeps the list
			// from changing during the scan.
			synchronized (seen) {
				return seen.list.stream().anyMatch(e -> e.getFormattedMessage().contains("生成的vo参数"));
			}
		});
		// The appender is detached before the assertion, so it is removed even when the wait timed
		// out.
		log.detachAppender(seen);
		assertTrue(passed);
		AdvertConfigVO vo = (AdvertConfigVO) seen.list.stream().filter(e -> e.getFormattedMessage().contains("生成的vo参数"))
				.findFirst().get().getArgumentArray()[0];
		assertEquals("490001", vo.getElsAccount());
		// The string "5" from the JSON becomes BigDecimal 5; BigDecimal.equals also compares
		// scale, so 5.0 would not match.
		assertEquals(new java.math.BigDecimal("5"), vo.getShowInterval());
	}
}
