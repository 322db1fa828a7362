package com.selbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

/**
 * A2: with no licence shipped, every /rest call answers the licence refusal as a JSON FAIL body,
 * through web.xml, ContextFilter, CXF, LoginAuthInterceptor and InvokeFaultExceptionMapper.
 */
public class LicenceGuardTest {

	@Test
	public void restCallIsRefusedByTheLicenceCheck() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				TestServer.baseUrl() + "/rest/I18nService/getResourceByKey/x").openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			JsonNode body = new ObjectMapper().readTree(IOUtils.toString(in, StandardCharsets.UTF_8));
			assertEquals("-100", body.get("statusCode").getTextValue());
			assertTrue(body.get("message").getTextValue(), body.get("message").getTextValue().contains("License"));
		}
	}
}
