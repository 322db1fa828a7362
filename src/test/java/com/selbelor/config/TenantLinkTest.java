package com.selbelor.config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.service.ElsCommonService;

/** L16 login-free links: a short URL id stands for the account, sub-account and an access token. */
public class TenantLinkTest {

	@Test
	public void exemptLoginLinksResolveToTheirLoginParameters() throws Exception {
		ConfigFixture.login();
		ElsCommonService service = TestServer.bean("elsCommonServiceImpl", ElsCommonService.class);
		String url = service.getExemptLoginUrl("200701", "1001", "/order/list.jsp");
		assertTrue(url, url.contains("login/login.jsp?shortUrl="));
		String param = service.getLoginParam(url.substring(url.indexOf("shortUrl=") + 9));
		assertTrue(param, param.startsWith("elsAccount=200701&elsSubAccount=1001&token=") && param.contains("&redirectUrl="));
		// no sub-account, no link
		assertNull(service.getExemptLoginUrl("200701", "", null));
	}
}
