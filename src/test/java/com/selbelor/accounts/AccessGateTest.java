package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.message.MessageImpl;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.selbelor.TestServer;
import com.selbelor.cxf.interceptor.LoginAuthInterceptor;

/**
 * A1-A3: the started program answers AccountService/login over HTTP with the licence refusal, and the
 * login gate (LoginAuthInterceptor) refuses at the licence check before it looks at the whitelist or
 * the session, for a whitelisted path and for one that needs a login alike.
 */
public class AccessGateTest {

	@Test
	public void loginOverHttpIsRefusedByTheLicence() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.baseUrl() + "/rest/AccountService/login").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			out.write("{\"elsAccount\":\"200191\",\"elsSubAccount\":\"1001\",\"elsSubAccountPassword\":\"x\"}".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			String body = IOUtils.toString(in, StandardCharsets.UTF_8);
			assertTrue(body, body.contains("\"-100\"") && body.contains("License"));
		}
	}

	@Test
	public void theGateRefusesAtTheLicenceWhateverThePath() throws Exception {
		TestServer.start();
		for (String path : new String[] { "/AccountService/login", "/AccountService/findMySubaccount" }) {
			MockHttpServletRequest request = TestServer.login(new HashMap<String, Object>());
			request.setServletPath("/rest");
			request.setPathInfo(path);
			request.setRequestURI("/ELSServer/rest" + path);
			try {
				new LoginAuthInterceptor().handleMessage(new MessageImpl());
				throw new AssertionError(path + " passed the gate");
			} catch (RuntimeException refused) {
				assertTrue(refused.getMessage(), refused.getMessage().contains("License"));
			}
		}
	}
}
