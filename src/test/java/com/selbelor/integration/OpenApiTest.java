/*
 * Exercises the open API: it issues and checks access tokens, sends approval results to an adapter
 * bean named by an interface config row, calls a bean method by reflection through the SRM
 * service, and pushes requests out through the middleware client. setUp registers two singleton
 * beans in the running Spring context, but only once. It also writes an auth row and two interface
 * config rows with REPLACE, so every test starts from the same app credentials and bean mapping.
 * Most calls first need a token from token(). The tests then check how each service answers valid,
 * forged and missing input.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.openapi.IWorkOpenInterfaceAdapter;
import com.selbelor.openapi.service.CommonOpenService;
import com.selbelor.openapi.service.SrmOpenInterfaceService;
import com.selbelor.openapi.service.TokenOpenService;
import com.selbelor.openapi.service.impl.SRMCallInterfaceOpenServiceImpl;
import com.selbelor.openapi.vo.ReturnCustomerBaseVO;
import com.selbelor.openapi.vo.ReturnSRMBaseVO;
import com.selbelor.openapi.vo.SRMRequestBaseVO;
import com.selbelor.vo.AuthVO;

/** M3: open API tokens, approval results through an adapter bean, reflective SRM calls, and the outbound middleware client. */
public class OpenApiTest {

	/** An approval adapter of a deployment: answers with the approval it was given. */
	public static class EchoApprovalAdapter implements IWorkOpenInterfaceAdapter {
		/**
		 * Builds the answer by string concatenation, so the approval test can compare the whole
		 * string. A missing result field prints as null.
		 */
		@Override
		public String dealEvent(String elsAccount, JSONObject jsb) {
			return "{\"status\":\"S\",\"elsAccount\":\"" + elsAccount + "\",\"result\":\"" + jsb.getString("result") + "\"}";
		}
	}

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
		// A singleton name can be registered only once in a context. The containsBean check keeps
		// later setUp calls from registering the beans again in the shared server context.
		ConfigurableApplicationContext ctx = (ConfigurableApplicationContext) TestServer.context();
		if (!ctx.containsBean("echoApprovalAdapter")) {
			ctx.getBeanFactory().registerSingleton("echoApprovalAdapter", new EchoApprovalAdapter());
			ctx.getBeanFactory().registerSingleton("srmReceiver", new SrmReceiver());
		}
		// The config rows map OA to the echo adapter and order to srmReceiver, both with
		// interfaceType 0 and validStatus 0.
		TestServer.jdbc().update("REPLACE INTO els_auth_config (elsAccount, appId, appSecret) VALUES (?, 'erp', 's3cret')", IntegrationFixture.ELS);
		TestServer.jdbc().update("REPLACE INTO els_interface_config (elsAccount, interfaceCode, interfaceBean, interfaceType, validStatus) VALUES (?, 'OA', 'echoApprovalAdapter', 0, 0)", IntegrationFixture.ELS);
		TestServer.jdbc().update("REPLACE INTO els_interface_config (elsAccount, interfaceCode, interfaceBean, interfaceType, validStatus) VALUES (?, 'order', 'srmReceiver', 0, 0)", IntegrationFixture.ELS);
	}

	private String token() throws Exception {
		// Gets a token for the app credentials written in setUp.
		return TestServer.bean("tokenOpenServiceImpl", TokenOpenService.class).getAccessToken(IntegrationFixture.ELS, "erp", "s3cret").getAccessToken();
	}

	@Test
	public void tokenIsIssuedValidatedAndRefused() throws Exception {
		TokenOpenService tokens = TestServer.bean("tokenOpenServiceImpl", TokenOpenService.class);
		AuthVO token = tokens.getAccessToken(IntegrationFixture.ELS, "erp", "s3cret");
		assertNotNull(token.getAccessToken());
		// Asking again with the same credentials returns the same token, not a new one.
		assertEquals(token.getAccessToken(), tokens.getAccessToken(IntegrationFixture.ELS, "erp", "s3cret").getAccessToken());
		assertEquals("200", tokens.validToken(IntegrationFixture.ELS, token.getAccessToken()).getStatusCode());
		// The issued token is answered with status 200, and a token that was never issued with
		// -100.
		assertEquals("-100", tokens.validToken(IntegrationFixture.ELS, "forged").getStatusCode());
		assertTrue(tokens.getAccessToken(IntegrationFixture.ELS, "erp", "wrong").getMessage().contains("appSecret is wrong"));
	}

	@Test
	public void approvalResultGoesToTheAdapterNamedBySystem() throws Exception {
		CommonOpenService open = TestServer.bean("commonOpenServiceImpl", CommonOpenService.class);
		String t = token();
		// A forged token is refused before the body is looked at.
		assertTrue(open.approvalResult(IntegrationFixture.ELS, "forged", "{\"system\":\"OA\"}").contains("无效的token"));
		// The system field selects the OA config row and so the echo adapter. The adapter's output
		// comes back unchanged, carrying the account and the result.
		assertEquals("{\"status\":\"S\",\"elsAccount\":\"200801\",\"result\":\"agree\"}",
				open.approvalResult(IntegrationFixture.ELS, t, "{\"system\":\"OA\",\"result\":\"agree\"}"));
		// A system with no config row gets one error message, and a body without a system field
		// gets another.
		assertTrue(open.approvalResult(IntegrationFixture.ELS, t, "{\"system\":\"CRM\"}").contains("SRM没有该CRM业务"));
		assertTrue(open.approvalResult(IntegrationFixture.ELS, t, "{\"result\":\"agree\"}").contains("system字段不允许为空"));
	}

	@Test
	public void srmCallInvokesTheNamedBeanMethod() throws Exception {
		SrmOpenInterfaceService srm = TestServer.bean("srmOpenInterfaceServiceImpl", SrmOpenInterfaceService.class);
		String t = token();
		ReturnSRMBaseVO call = new ReturnSRMBaseVO();
		call.setElsAccount(IntegrationFixture.ELS);
		call.setBusinessType("order");
		// JSON objects in headerData/otherData are refused by HtmlAspect (braces), a JSON array of values passes
		call.setItemDatas("[2,3,7]");
		call.setItemDataClassName(JSONArray.class.getName());
		call.setImplementationClassName(SrmReceiver.class.getName());
		call.setImplementationMethodName("receive");
		// The answer carries status S, the receiver's extendFields as data (12) and its message
		// "received 3".
		ReturnCustomerBaseVO answer = srm.interfaceCallsrm(IntegrationFixture.ELS, t, call);
		assertEquals("S", answer.getStatus());
		assertEquals("12", answer.getData());
		assertEquals("received 3", answer.getMessage());
		// A method name that the receiver does not have gives status E.
		call.setImplementationMethodName("nothing");
		assertEquals("E", srm.interfaceCallsrm(IntegrationFixture.ELS, t, call).getStatus());
		// a business type without a configured bean calls nothing
		call.setImplementationMethodName("receive");
		call.setBusinessType("invoice");
		assertEquals("E", srm.interfaceCallsrm(IntegrationFixture.ELS, t, call).getStatus());
		// An empty business type is refused with a message before any bean is looked up.
		call.setBusinessType("");
		assertEquals("接口标识不能为空", srm.interfaceCallsrm(IntegrationFixture.ELS, t, call).getMessage());
	}

	@Test
	public void outboundClientPushesToTheMiddleware() throws Exception {
		IntegrationFixture.standIns();
		SRMRequestBaseVO one = new SRMRequestBaseVO();
		one.setReqCode("order-1");
		// The client is created directly rather than taken from Spring. "received 1 item(s)" is
		// the message the receiving end returns for one request.
		ReturnSRMBaseVO answer = new SRMCallInterfaceOpenServiceImpl().srmCallInterface(one);
		assertEquals("S", answer.getStatus());
		assertEquals("received 1 item(s)", answer.getMessage());
		SRMRequestBaseVO batch = new SRMRequestBaseVO();
		batch.setSrmRequestBaseVOList(java.util.Arrays.asList(one, new SRMRequestBaseVO()));
		// A batch of two requests, one of them empty, goes through preCallStatusJT and is answered
		// with the same one-item message.
		assertEquals("received 1 item(s)", new SRMCallInterfaceOpenServiceImpl().preCallStatusJT(batch).getMessage());
	}
}
