/*
 * Drives the guard layers in process: a hand-built CXF message for ElsNoticeService.release is
 * passed to the permission and system-log interceptors, and service beans are called with faulty
 * bodies so their guards fire. setUp creates admin 1001 and non-admin 2001 for tenant 200205,
 * clears the tenant's role grants, role assignments and system logs, and drops 2001's cached
 * resource key, so each test starts with 2001 holding no rights.
 */
package com.selbelor.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.jaxrs.model.ClassResourceInfo;
import org.apache.cxf.jaxrs.model.OperationResourceInfo;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.ExchangeImpl;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageImpl;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.cxf.interceptor.PermissionInterceptor;
import com.selbelor.cxf.interceptor.SystemLogInterceptor;
import com.selbelor.cxf.provider.InvokeFaultExceptionMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.openapi.service.CommonOpenService;
import com.selbelor.service.ElsNoticeService;
import com.selbelor.service.RoleService;
import com.selbelor.vo.ElsNoticeVO;
import com.selbelor.vo.RoleVO;
import com.selbelor.web.tag.PermissionTag;

/**
 * A4 function permissions (PermissionInterceptor, PermissionTag), A5 operation and exception logs
 * (SystemLogInterceptor, ServiceExceptionAspect), A7 request guards (ElsValidAspect, HtmlAspect,
 * OpenApiAuthAspect, InvokeFaultExceptionMapper), reached behind the licence check.
 */
public class GuardsTest {

	private static final String ELS = "200205";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		RolesFixture.account(ELS, "1001", "Y");
		RolesFixture.account(ELS, "2001", "N");
		RolesFixture.exec("DELETE FROM els_role_resource WHERE elsAccount = ?", ELS);
		RolesFixture.exec("DELETE FROM els_subaccount_role WHERE elsAccount = ?", ELS);
		RolesFixture.exec("DELETE FROM els_system_log WHERE elsAccount = ?", ELS);
		// Without this, rights cached for 2001 by an earlier test could still be served.
		new RedisClusterDao().del("key_accountResource#" + ELS + "$2001");
	}

	/** A CXF message as matched to ElsNoticeService.release (@Permission NoticeManage-release). */
	private static Message releaseMessage() throws Exception {
		// Resolved by reflection so the operation info points at the real service method and its
		// annotation.
		Method release = ElsNoticeService.class.getMethod("release", ElsNoticeVO.class);
		Message message = new MessageImpl();
		Exchange exchange = new ExchangeImpl();
		message.setExchange(exchange);
		// Stored under the class name, so a lookup by OperationResourceInfo.class finds it; each
		// call builds a fresh message and exchange, so no state carries between handleMessage
		// calls.
		exchange.put(OperationResourceInfo.class.getName(), new OperationResourceInfo(release, new ClassResourceInfo(ElsNoticeService.class)));
		return message;
	}

	@Test
	public void permissionInterceptorAndTagFollowTheRolesRights() throws Exception {
		PermissionInterceptor interceptor = new PermissionInterceptor();
		PermissionTag tag = new PermissionTag();
		tag.setElsAccount(ELS);
		tag.setElsSubAccount("2001");
		// Needed rights are written as module-resource, the same form the interceptor checks for
		// release.
		tag.setNeedPermission("NoticeManage-release");

		RolesFixture.login(ELS, "2001", "N");
		// 2001 holds no role yet, so the interceptor must throw a Fault whose message names the
		// module and resource descriptions.
		try {
			interceptor.handleMessage(releaseMessage());
			fail("a user without the right passed");
		} catch (Fault e) {
			assertTrue(e.getMessage(), e.getMessage().contains("发送公告管理-发布"));
		}
		// 0 is Tag.SKIP_BODY: the tag hides its body from a user without the right.
		assertEquals(0, tag.doStartTag());

		RolesFixture.exec("INSERT INTO els_role_resource (elsAccount, roleCode, moduleCode, resourceCode) VALUES (?, 'notice', 'NoticeManage', 'release')", ELS);
		RolesFixture.exec("INSERT INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, '2001', 'notice')", ELS);
		// The cached rights are dropped so the new grant and assignment are read; 1 below is
		// Tag.EVAL_BODY_INCLUDE.
		new RedisClusterDao().del("key_accountResource#" + ELS + "$2001");
		interceptor.handleMessage(releaseMessage());
		assertEquals(1, tag.doStartTag());

		RolesFixture.login(ELS, "1001", "Y");
		// setUp removed every role assignment of the tenant, so the admin account passes with no
		// grant at all.
		interceptor.handleMessage(releaseMessage());
	}

	@Test
	public void operationAndExceptionLogs() throws Exception {
		RolesFixture.login(ELS, "1001", "Y");
		new SystemLogInterceptor().handleMessage(releaseMessage());
		// Exactly one row, because setUp cleared the tenant's system log.
		assertEquals("1", RolesFixture.one("SELECT COUNT(*) FROM els_system_log WHERE elsAccount = ? AND operation = 'release'", ELS));

		// This log is not filtered by tenant, so the test compares a count before and after rather
		// than an absolute number.
		String before = RolesFixture.one("SELECT COUNT(*) FROM els_service_exception_log WHERE method = 'addRole'");
		RoleVO bad = new RoleVO();
		bad.setElsAccount(ELS);
		// A role code containing HTML tags must be refused, and the refusal must add one exception
		// log row for addRole.
		bad.setRoleCode("r<b>");
		try {
			TestServer.bean("roleServiceImpl", RoleService.class).addRole(bad);
			fail("HTML passed");
		} catch (BusinessException e) {
			assertEquals("检测到请求中包含非法字符", e.getMessage());
		}
		assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(RolesFixture.one("SELECT COUNT(*) FROM els_service_exception_log WHERE method = 'addRole'")));
	}

	@Test
	public void requestGuards() throws Exception {
		RolesFixture.login(ELS, "1001", "Y");
		RoleVO other = new RoleVO();
		// The body names a tenant other than the logged-in 200205.
		other.setElsAccount("200299");
		try {
			TestServer.bean("roleServiceImpl", RoleService.class).getAllRoleList(other);
			fail("cross-tenant body passed");
		} catch (RuntimeException e) {
			assertEquals("非法ELS请求", e.getMessage());
		}

		CommonOpenService open = TestServer.bean("commonOpenServiceImpl", CommonOpenService.class);
		// An empty token and a forged token are refused with different messages in the returned
		// string.
		String refused = open.approvalResult(ELS, "", "{}");
		assertTrue(refused, refused.contains("accessToken can not be empty"));
		assertTrue(open.approvalResult(ELS, "forged", "{}").contains("无效的token"));

		// Any exception passed to the mapper yields the generic FAIL body with status -100.
		BaseVO body = (BaseVO) new InvokeFaultExceptionMapper().toResponse(new IllegalStateException("x")).getEntity();
		assertEquals("-100", body.getStatusCode());
		assertEquals("内部错误，请联系管理员", body.getMessage());
	}
}
