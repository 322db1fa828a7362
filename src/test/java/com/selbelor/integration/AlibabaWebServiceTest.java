/*
 * Exercises the Alibaba web service bean against the local gateway that
 * IntegrationFixture.standIns starts. The tests cover getting an access token, exchanging a
 * temporary authorisation code for tokens, uploading attachments from the file system and from raw
 * bytes, and registering a supplier record as a tenant. setUp logs in as IntegrationFixture.ELS
 * and removes the cached super-admin access and refresh tokens, so no token from an earlier
 * gateway process is reused. The tests share Redis keys and database tables with other runs, so
 * the supplier test deletes its rows both before and after it runs.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.springframework.test.util.AopTestUtils;

import com.alibaba.openapi.sdk.cbusdk.param.AlibabacgattachupParam;
import com.selbelor.TestServer;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.openapi.vo.AlibabaMsgVO;
import com.selbelor.service.AlibabaWebService;
import com.selbelor.service.impl.AlibabaWebServiceImpl;

/** M5: 1688 tokens and attachment upload against the 1688 gateway stand-in. */
public class AlibabaWebServiceTest {

	/**
	 * Fetched by bean name and possibly wrapped in a Spring proxy; the upload test unwraps it to
	 * reach uploadAttachement on the implementation class.
	 */
	private AlibabaWebService alibaba;

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
		IntegrationFixture.standIns();
		alibaba = TestServer.bean("alibabaWebServiceImpl", AlibabaWebService.class);
		// tokens cached by an earlier run were issued by an earlier stand-in
		for (String kind : new String[] { "_AccessToken", "_RefreshToken" }) {
			// Keys have the form "key_alibaba#" + super-admin value + suffix; the other test
			// writes a "_TemporaryTokenCode" entry under the same prefix, so all three must stay
			// in step with the service's key format.
			new RedisClusterDao().del("key_alibaba#" + com.selbelor.enumerate.CommonEnum.SUPER_ADMIN.getValue() + kind);
		}
	}

	@Test
	public void tokenFromRefreshTokenThenAttachmentsUploaded() throws Exception {
		// In AlibabaMsgVO a code of 1 means success and 0 means refusal, as every test here
		// asserts; on success objData carries the token.
		AlibabaMsgVO token = alibaba.invokeGetAccessToken();
		assertEquals(Integer.valueOf(1), token.getCode());
		// Reading the tenant's token must return exactly the string the refresh call just placed
		// in objData.
		String accessToken = alibaba.getAccessToken(IntegrationFixture.ELS);
		assertEquals(token.getObjData(), accessToken);

		// The file goes under the configured fileSystemPath, while the upload call gets only the
		// relative path "upload/<ELS>/quote.txt", so the service must resolve it against the same
		// root.
		File dir = new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), "upload/" + IntegrationFixture.ELS);
		// The result of mkdirs is ignored because the directory may already exist from an earlier
		// run.
		dir.mkdirs();
		Files.write(new File(dir, "quote.txt").toPath(), "price list".getBytes(StandardCharsets.UTF_8));
		AlibabaMsgVO uploaded = alibaba.invokeAttachmentUpload(IntegrationFixture.ELS, "quote.txt", "upload/" + IntegrationFixture.ELS + "/quote.txt");
		assertEquals(Integer.valueOf(1), uploaded.getCode());
		// The gateway's attachment id comes back as a Long; the assertion message shows the actual
		// value when it is something else.
		assertTrue(String.valueOf(uploaded.getObjData()), uploaded.getObjData() instanceof Long);

		// A second path sends bytes straight from the parameter object, with no file on disk.
		AlibabacgattachupParam param = new AlibabacgattachupParam();
		param.setName("drawing.pdf");
		param.setFileBytes("%PDF-1.4".getBytes(StandardCharsets.UTF_8));
		// AopTestUtils returns the object behind any proxy; without it the cast to
		// AlibabaWebServiceImpl could fail.
		AlibabaWebServiceImpl impl = AopTestUtils.getTargetObject(alibaba);
		assertNotNull(impl.uploadAttachement(accessToken, param));
		// A token the gateway never issued yields null, not an exception.
		assertNull(impl.uploadAttachement("expired-token", param));
	}

	@Test
	public void missingFileOrUnknownTemporaryCodeIsRefused() throws Exception {
		// Each refusal is reported as code 0: first a path under the upload folder with no file
		// behind it.
		assertEquals(Integer.valueOf(0), alibaba.invokeAttachmentUpload(IntegrationFixture.ELS, "x", "upload/none.txt").getCode());
		// Then a relative path that climbs out of fileSystemPath.
		assertEquals(Integer.valueOf(0), alibaba.invokeAttachmentUpload(IntegrationFixture.ELS, "x", "../../etc/passwd").getCode());
		// The service reads the temporary code from the "access_token" entry of the map stored
		// under the "_TemporaryTokenCode" key.
		java.util.Map<String, Object> code = new java.util.HashMap<String, Object>();
		code.put("access_token", "never-issued");
		new RedisClusterDao().set("key_alibaba#" + com.selbelor.enumerate.CommonEnum.SUPER_ADMIN.getValue() + "_TemporaryTokenCode", code);
		AlibabaMsgVO refused = alibaba.invokeGetToken();
		assertEquals(Integer.valueOf(0), refused.getCode());
		// The gateway's refusal text reaches the caller unchanged in msg.
		assertEquals("invalid code", refused.getMsg());

		// a code issued by the platform's authorisation page is exchanged for access and refresh tokens
		String issued = com.alibaba.fastjson.JSON.parseObject(org.apache.commons.io.IOUtils.toString(new java.net.URL(
				"http://127.0.0.1:18089/alibaba/auth/authorize?client_id=2008001"), StandardCharsets.UTF_8)).getString("code");
		// The map is reused: only the code is replaced, by one taken from the gateway's authorize
		// endpoint.
		code.put("access_token", issued);
		new RedisClusterDao().set("key_alibaba#" + com.selbelor.enumerate.CommonEnum.SUPER_ADMIN.getValue() + "_TemporaryTokenCode", code);
		// Once the exchange stores new tokens, getting the access token succeeds again.
		assertEquals(Integer.valueOf(1), alibaba.invokeGetToken().getCode());
		assertEquals(Integer.valueOf(1), alibaba.invokeGetAccessToken().getCode());
	}

	/** A 1688 supplier record becomes a tenant (enterprise, account, admin 1001) with its city and province codes; the same name again gives that tenant. */
	@Test
	public void supplierRegisteredOnceByItsName() throws Exception {
		org.springframework.jdbc.core.JdbcTemplate jdbc = TestServer.jdbc();
		String name = "M5 Supplier 200897 Co";
		String[] tables = { "els_account_info", "els_enterprise_info", "els_subaccount_info", "els_role_app", "els_role_resource", "els_login_route" };
		Runnable clean = () -> {
			// The LIKE prefix matches both the first supplier and the later "<name> 2" one, so one
			// clean-up covers every tenant this test creates.
			for (String els : jdbc.queryForList("SELECT elsAccount FROM els_enterprise_info WHERE fullName LIKE ?", String.class, name + "%")) {
				for (String t : tables) {
					jdbc.update("DELETE FROM " + t + " WHERE elsAccount = ?", els);
				}
			}
			// These two rows are not found by the fullName query, so they are removed by their
			// fixed keys.
			jdbc.update("DELETE FROM els_account_info WHERE elsAccount = '200897'");
			jdbc.update("DELETE FROM els_base_info WHERE mc LIKE 'M5 test%'");
		};
		// Running clean-up first clears rows left behind by a run that stopped before its finally
		// block.
		clean.run();
		// the highest account so far, so the new tenant is numbered in this area's range
		jdbc.update("INSERT INTO els_account_info (elsAccount, status) VALUES ('200897', 1)");
		// The province row has aj T28P; the city row has aj T28P and bj T28C. The contact address
		// names them as "M5 test province-M5 test city-…", which is expected to yield province
		// "T28P" and city "T28C_M5 test city".
		jdbc.update("INSERT INTO els_base_info (infoType, aj, bj, mc) VALUES ('province', 'T28P', NULL, 'M5 test province'), ('city', 'T28P', 'T28C', 'M5 test city')");
		com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouIcrInfo icr = new com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouIcrInfo();
		icr.setName(name);
		icr.setBusinessScope("pumps");
		com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouCompanyInfo company = new com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouCompanyInfo();
		company.setIcrInfo(icr);
		com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouContactInfo contact = new com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouContactInfo();
		contact.setContact("Li Lei");
		contact.setEmail("m5@example.com");
		contact.setContactAddress("M5 test province-M5 test city-Binjiang-699 Road");
		com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouSupplier supplier = new com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouSupplier();
		supplier.setCompanyInfo(company);
		supplier.setContactInfo(contact);
		com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouGetSupplierResult result = new com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouGetSupplierResult();
		result.setSupplier(supplier);
		// the new tenant takes the next account number
		String next = String.valueOf(jdbc.queryForObject("SELECT MAX(CAST(elsAccount AS UNSIGNED)) + 1 FROM els_account_info", Long.class));
		try {
			com.selbelor.vo.EnterpriseVO created = alibaba.registerSupplier(IntegrationFixture.ELS, "member-200897", result, false);
			assertEquals(next, created.getElsAccount());
			assertEquals("T28C_M5 test city", created.getCity());
			assertEquals("T28P", created.getProvince());
			// Registration must create exactly one admin sub-account, 1001, for the new tenant.
			assertEquals(1, jdbc.queryForList("SELECT * FROM els_subaccount_info WHERE elsAccount = ? AND elsSubAccount = '1001' AND isAdmin = 'Y'", next).size());
			// Registering a second time under the same company name returns the existing tenant
			// rather than numbering a new one.
			assertEquals(next, alibaba.registerSupplier(IntegrationFixture.ELS, "member-200897", result, false).getElsAccount());

			// an address of just province and city also gives both codes
			icr.setName(name + " 2");
			// Without the trailing district and street parts, the same province and city codes are
			// still found.
			contact.setContactAddress("M5 test province-M5 test city");
			com.selbelor.vo.EnterpriseVO second = alibaba.registerSupplier(IntegrationFixture.ELS, "member-200897-2", result, false);
			assertEquals("T28C_M5 test city", second.getCity());
			assertEquals("T28P", second.getProvince());
		} finally {
			// Clean-up in finally also removes the rows when an assertion fails.
			clean.run();
		}
	}
}
