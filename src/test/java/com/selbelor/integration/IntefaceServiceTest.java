/*
 * Covers the ERP integration registry and its reflective dispatcher. Class names are registered
 * per integration type, method names per code, and methods per account, binding a code to a URL
 * and request code. callInteface then routes a call by code to the registered adapter bean. setUp
 * registers TestErpAdapter once in the shared Spring context, deletes the account's methods, and
 * removes the cached result for "infoRecord" so that isExit starts uncached.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.service.IntefaceService;
import com.selbelor.util.encrypt.EncryptUtil;
import com.selbelor.vo.IntegrationClassNameVO;
import com.selbelor.vo.IntegrationMethodsVO;
import com.selbelor.vo.IntegrationMothodNameVO;
import com.selbelor.vo.IntegrationVO;
import com.selbelor.vo.PageListVO;

/** M2: the ERP integration registry (class names, method names, methods per account) and the reflective dispatcher. */
public class IntefaceServiceTest {

	private static final String ELS = IntegrationFixture.ELS;

	private IntefaceService registry;

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
		ConfigurableApplicationContext ctx = (ConfigurableApplicationContext) TestServer.context();
		// registerSingleton fails when the name is already taken, and the context outlives a
		// single test, so the bean is added only once.
		if (!ctx.containsBean("testErpAdapter")) {
			// createBean builds the adapter with autowiring before it is registered under that
			// name.
			ctx.getBeanFactory().registerSingleton("testErpAdapter", ctx.getAutowireCapableBeanFactory().createBean(TestErpAdapter.class));
		}
		registry = TestServer.bean("intefaceServiceImpl", IntefaceService.class);
		TestServer.jdbc().update("DELETE FROM els_integration_methods WHERE elsAccount = ?", ELS);
		// This key holds the cached isExit answer for the "infoRecord" code.
		new RedisClusterDao().del("key_inteface#" + ELS + "_infoRecord");
	}

	/**
	 * Builds a method row for the test account; the request code is always Z_INFO, and the
	 * dispatch test expects it back in the answer.
	 */
	private IntegrationMethodsVO method(String type, String code, String url) {
		IntegrationMethodsVO m = new IntegrationMethodsVO();
		m.setElsAccount(ELS);
		m.setIntegrationType(type);
		m.setIntegrationCode(code);
		m.setUrlStr(url);
		m.setReqCode("Z_INFO");
		return m;
	}

	@Test
	public void registeredMethodIsDispatchedToTheAdapterBean() throws Exception {
		IntegrationVO classes = new IntegrationVO();
		IntegrationClassNameVO cls = new IntegrationClassNameVO();
		cls.setElsAccount(ELS);
		cls.setIntegrationType("WebService");
		// The class name is tied to the integration type "WebService"; in this test, dispatch
		// reaches the bean registered as testErpAdapter.
		cls.setClassName("TestErpAdapter");
		classes.setIntegrationClassNameList(Arrays.asList(cls));
		registry.saveIntefaceClassName(classes);
		IntegrationClassNameVO classQuery = new IntegrationClassNameVO();
		classQuery.setElsAccount(ELS);
		assertEquals(1, (int) ((PageListVO) registry.findIntefaceClassName(classQuery).getEntity()).getTotal());

		IntegrationVO names = new IntegrationVO();
		names.setElsAccount(ELS);
		IntegrationMothodNameVO name = new IntegrationMothodNameVO();
		name.setElsAccount(ELS);
		name.setIntegrationType("WebService");
		name.setMothodCode("infoRecord");
		name.setMothodName("getInfoRecord");
		IntegrationMothodNameVO other = new IntegrationMothodNameVO();
		other.setElsAccount(ELS);
		other.setIntegrationType("WebService");
		other.setMothodCode("material");
		other.setMothodName("getMaterial");
		names.setIntegrationMothodNameList(Arrays.asList(name, other));
		// Two codes are named, so deleting one can be checked to leave the other.
		registry.saveIntefaceMethodName(names);

		IntegrationVO methods = new IntegrationVO();
		methods.setElsAccount(ELS);
		methods.setIntegrationMethodsList(Arrays.asList(method("WebService", "infoRecord", "http://127.0.0.1:18091/erp")));
		registry.saveIntefaceMethods(methods);
		IntegrationMethodsVO query = new IntegrationMethodsVO();
		query.setElsAccount(ELS);
		List<?> saved = (List<?>) registry.findIntefaceMethods(query).getEntity();
		// A saved method gets its method name from the name registry by code, so infoRecord
		// resolves to getInfoRecord.
		assertEquals("getInfoRecord", ((IntegrationMethodsVO) saved.get(0)).getMothedName());
		// isExit answers 1 for a registered code, gives the same answer when repeated after
		// caching, and answers 0 for an unknown code.
		assertEquals(1, registry.isExit(ELS, "infoRecord").getEntity());
		assertEquals("cached", 1, registry.isExit(ELS, "infoRecord").getEntity());
		assertEquals(0, registry.isExit(ELS, "noSuchCode").getEntity());

		BaseVO call = new BaseVO();
		call.setIntegrateCode("infoRecord");
		call.setKeyWord("MAT-1");
		// The answer carries a message built from the keyword, the request code unchanged, and the
		// URL in Base64 form.
		BaseVO answer = (BaseVO) registry.callInteface(ELS, call, null).getEntity();
		assertEquals("info records of MAT-1", answer.getMessage());
		assertEquals("Z_INFO", answer.getReqCode());
		assertEquals(EncryptUtil.base64Encode("http://127.0.0.1:18091/erp"), answer.getUrlStr());

		// the method name of one code is deleted, the other stays
		registry.deleteIntefaceMethodName(name);
		IntegrationMothodNameVO nameQuery = new IntegrationMothodNameVO();
		nameQuery.setElsAccount(ELS);
		// Only the "material" name is left.
		List<?> left = (List<?>) registry.findIntefaceMethodName(nameQuery).getEntity();
		assertEquals(1, left.size());
		assertEquals("material", ((IntegrationMothodNameVO) left.get(0)).getMothodCode());
	}

	@Test
	public void incompleteMethodsAreRefused() throws Exception {
		IntegrationVO methods = new IntegrationVO();
		methods.setElsAccount(ELS);
		methods.setIntegrationMethodsList(Arrays.asList(method("WebService", "infoRecord", null)));
		// A WebService method without a URL is refused with a message that a connection address
		// must be configured.
		assertTrue(((BaseVO) registry.saveIntefaceMethods(methods).getEntity()).getMessage().contains("必须配置连接地址"));
		methods.setIntegrationMethodsList(Arrays.asList(method("SAP", "material", null)));
		// A method of type SAP, which has no registered class name, is refused with a message that
		// no matching class name is found.
		assertTrue(((BaseVO) registry.saveIntefaceMethods(methods).getEntity()).getMessage().contains("找不到对应的类名"));
		BaseVO unknown = new BaseVO();
		unknown.setIntegrateCode("noSuchCode");
		// An unknown code raises no error; the call returns "response OK".
		assertEquals("response OK", ((BaseVO) registry.callInteface(ELS, unknown, null).getEntity()).getMessage());
	}
}
