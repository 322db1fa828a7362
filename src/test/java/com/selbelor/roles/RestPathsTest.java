package com.selbelor.roles;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import com.selbelor.TestServer;

/**
 * Over HTTP: the resources that share a root path (/AuthMobileService: AuthService and
 * AuthMobileService; /AccountResourceService: AccountResourceService and ResourceService) have
 * every endpoint matched by CXF (the licence refusal comes after matching; an unknown path gets
 * the generic FAIL of InvokeFaultExceptionMapper), and /DataRuleService/getDataRules binds its path values.
 */
public class RestPathsTest {

	private static String call(String method, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.baseUrl() + "/rest" + path).openConnection();
		c.setRequestMethod(method);
		if ("POST".equals(method)) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() != 200) {
			return String.valueOf(c.getResponseCode());
		}
		try (InputStream in = c.getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}

	private static void assertMatched(String method, String path) throws Exception {
		String body = call(method, path);
		assertTrue(path + " -> " + body, body.contains("License"));
	}

	@Test
	public void sharedRootsReachEveryEndpoint() throws Exception {
		assertMatched("GET", "/AuthMobileService/token/200206/app/secret");
		assertMatched("GET", "/AuthMobileService/validToken/200206?accessToken=t");
		assertMatched("GET", "/AccountResourceService/getAccountResourceTree/200206/1001");
		assertMatched("GET", "/AccountResourceService/getAccountAppResourceTree/200206/1001/app");
		assertMatched("POST", "/AccountResourceService/queryModuleList");
		assertMatched("POST", "/AccountResourceService/savebatchPermissionList");
		assertMatched("GET", "/DataRuleService/getDataRules/200206/1");
		// an unmatched path never reaches the licence check: InvokeFaultExceptionMapper answers CXF's NotFoundException
		String unmatched = call("GET", "/AccountResourceService/noSuchEndpoint");
		assertTrue(unmatched, unmatched.contains("内部错误") && !unmatched.contains("License"));
	}

	@Test
	public void getDataRulesDeclaresItsPathParameters() throws Exception {
		String wadl = call("GET", "/DataRuleService?_wadl");
		int at = wadl.indexOf("getDataRules/{elsAccount}/{ruleId}");
		assertTrue(wadl, at > 0);
		String resource = wadl.substring(at, wadl.indexOf("</resource>", at));
		assertTrue(resource, resource.contains("name=\"elsAccount\" style=\"template\""));
		assertTrue(resource, resource.contains("name=\"ruleId\" style=\"template\""));
	}
}
