/*
 * Tests outbound SOAP interfaces against the local SOAP service. define() reads the getOrgInfo
 * operation's structure from the WSDL, maps each input and output node to its own name and saves
 * the interface. The tests read that configuration back and call it through callInterface, with
 * each call logged in els_interface_record. They also retry a logged call from its stored
 * parameters, run the test call, check the per-account config cache, and check that faults and
 * unknown codes are refused. setUp deletes the account's records before defining the interface, so
 * the record counts and single-row queries here see only this test's calls.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.service.IntefaceService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.standin.SoapStandIn;
import com.selbelor.vo.ElsInterfaceStructVO;
import com.selbelor.vo.InterfaceConfigVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceRecordVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.vo.PageListVO;

/** M1: outbound SOAP interfaces (WSDL parse, save, call, test, log, retry) against the CXF stand-in service. */
public class InterfaceConfigServiceTest {

	private static final String CODE = "getOrgInfo";

	private InterfaceConfigService service;

	@Before
	public void setUp() throws Exception {
		service = TestServer.bean("interfaceConfigServiceImpl", InterfaceConfigService.class);
		IntegrationFixture.login();
		// Without this wipe, the exact record counts and the single-row query after the fault
		// would pick up rows from earlier runs.
		TestServer.jdbc().update("DELETE FROM els_interface_record WHERE elsAccount = ?", IntegrationFixture.ELS);
		define();
	}

	/** Reads the operation's structure from the WSDL, maps each node under its own name and saves the interface. */
	@SuppressWarnings("unchecked")
	private InterfaceConfigVO define() throws Exception {
		InterfaceConfigVO config = new InterfaceConfigVO();
		// SoapStandIn.start() returns the base URL; fbk1 names the operation whose structure
		// getStruct extracts.
		config.setInterfaceUrl(SoapStandIn.start() + "/soap/OrgService?wsdl");
		config.setFbk1(CODE);
		// The entity maps "inStruct" and "outStruct" to node lists in WSDL order.
		Map<String, List<ElsInterfaceStructVO>> struct = (Map<String, List<ElsInterfaceStructVO>>) service.getStruct(config).getEntity();
		for (ElsInterfaceStructVO s : struct.get("inStruct")) {
			s.setMappingName(s.getNodeName());
			// Test values are used only by testInterface: orgCode is "plant-north" and every other
			// input node gets "1".
			s.setTestValue("orgCode".equals(s.getNodeName()) ? "plant-north" : "1");
		}
		for (ElsInterfaceStructVO s : struct.get("outStruct")) {
			s.setMappingName(s.getNodeName());
		}
		config.setElsAccount(IntegrationFixture.ELS);
		config.setInterfaceCode(CODE);
		config.setInterfaceType(0);
		// Calls to this interface are routed through the bean named SoapInterfaceProxy.
		config.setInterfaceBean("SoapInterfaceProxy");
		config.setValidStatus(0);
		config.setInStruct(struct.get("inStruct"));
		config.setOutStruct(struct.get("outStruct"));
		service.saveInterfaceConfig(config);
		return config;
	}

	/**
	 * Passes the parameters by node name, matching the mapping names set in define().
	 */
	private InterfaceResultVO call(String orgCode, int levels) {
		InterfaceParamVO param = new InterfaceParamVO();
		param.setElsAccount(IntegrationFixture.ELS);
		param.setInterfaceCode(CODE);
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("orgCode", orgCode);
		p.put("levels", levels);
		param.setParamObj(p);
		return service.callInterface(param);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void savedInterfaceIsCalledThroughSoapProxyAndLogged() throws Exception {
		InterfaceConfigVO query = new InterfaceConfigVO();
		query.setElsAccount(IntegrationFixture.ELS);
		query.setInterfaceCode(CODE);
		InterfaceConfigVO read = (InterfaceConfigVO) service.readInterfaceConfig(query).getEntity();
		// Child nodes follow their parent in the list: orgCode, orgName and parentUnits come after
		// "return", and orgCode sits at nodeLevel 1.
		assertEquals("[orgCode, levels]", names(read.getInStruct()));
		assertEquals("[return, orgCode, orgName, parentUnits]", names(read.getOutStruct()));
		assertEquals(Integer.valueOf(1), read.getOutStruct().get(1).getNodeLevel());

		// The results show the service upper-casing the code and listing parents by dropping the
		// last hyphen-separated segment, up to the given number of levels: "hq-east-sh" with 2
		// levels gives [HQ-EAST, HQ].
		InterfaceResultVO result = call("hq-east-sh", 2);
		assertEquals(Integer.valueOf(1), result.getResult());
		Map<String, Object> org = (Map<String, Object>) ((Map<String, Object>) result.getReturnObj()).get("return");
		assertEquals("HQ-EAST-SH", org.get("orgCode"));
		assertEquals("[HQ-EAST, HQ]", String.valueOf(org.get("parentUnits")));
		org = (Map<String, Object>) ((Map<String, Object>) call("plant", 3).getReturnObj()).get("return");
		assertEquals("Organisation PLANT", org.get("orgName"));

		InterfaceRecordVO recordQuery = new InterfaceRecordVO();
		recordQuery.setElsAccount(IntegrationFixture.ELS);
		recordQuery.setInterfaceCode(CODE);
		PageListVO records = (PageListVO) service.queryInterfaceRecord(recordQuery).getEntity();
		// Two calls produce two records; the first row has result 1 and invoke status 0.
		assertEquals(2, (int) records.getTotal());
		InterfaceRecordVO record = (InterfaceRecordVO) records.getRows().get(0);
		assertEquals(Integer.valueOf(1), record.getInterfaceResult());
		assertEquals(Integer.valueOf(0), record.getInvokeStatus());

		// a logged call is run again from its stored parameters
		InterfaceRecordVO retry = new InterfaceRecordVO();
		// A retry needs only the record id; the call runs again from the stored parameters and
		// raises callNumber to 2.
		retry.setRecordId(record.getRecordId());
		InterfaceResultVO retried = (InterfaceResultVO) service.callInterfaceRecord(retry).getEntity();
		assertEquals(Integer.valueOf(1), retried.getResult());
		assertEquals(Integer.valueOf(2), TestServer.jdbc().queryForObject(
				"SELECT callNumber FROM els_interface_record WHERE recordId = ?", Integer.class, record.getRecordId()));
	}

	@Test
	public void testInterfaceShowsRequestResponseAndResult() throws Exception {
		// Redefining also returns the configuration that carries the test values.
		InterfaceConfigVO config = define();
		// In the answer, keyWord holds the request, urlStr the raw response and message the parsed
		// result as JSON, so "plant-north" appears in the first and "PLANT-NORTH" in the second.
		BaseVO shown = (BaseVO) service.testInterface(config).getEntity();
		assertTrue(shown.getKeyWord(), shown.getKeyWord().contains("plant-north"));
		assertTrue(shown.getUrlStr(), shown.getUrlStr().contains("PLANT-NORTH"));
		assertTrue(shown.getMessage(), shown.getMessage().contains("\"parentUnits\":[\"PLANT\"]"));
	}

	/** Saving a second interface keeps the account's other cached interfaces. */
	@SuppressWarnings("unchecked")
	@Test
	public void savingAnotherInterfaceKeepsTheCachedOnes() throws Exception {
		InterfaceConfigVO other = new InterfaceConfigVO();
		other.setElsAccount(IntegrationFixture.ELS);
		other.setInterfaceCode("otherInterface");
		other.setValidStatus(0);
		// Saving must add to the cached map under "<account>interfaceConfigKeys", whose keys are
		// account plus code, rather than replace it; finally removes the extra interface again.
		service.saveInterfaceConfig(other);
		try {
			Map<String, Object> cached = new RedisClusterDao().get(IntegrationFixture.ELS + "interfaceConfigKeys", HashMap.class);
			assertTrue(String.valueOf(cached.keySet()), cached.containsKey(IntegrationFixture.ELS + CODE));
			assertTrue(String.valueOf(cached.keySet()), cached.containsKey(IntegrationFixture.ELS + "otherInterface"));
		} finally {
			service.delInterfaceConfig(other);
		}
	}

	@Test
	public void faultsAndUnknownInterfacesAreRefused() throws Exception {
		try {
			// An orgCode of a single space makes the SOAP service return a fault, which surfaces
			// as a RuntimeException whose text says the interface call failed.
			call(" ", 1);
			fail("an empty orgCode is a SOAP fault");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("接口调用失败"));
		}
		// The failed call is still logged, with interfaceResult 2; the query expects exactly one
		// record.
		assertEquals(Integer.valueOf(2), TestServer.jdbc().queryForObject(
				"SELECT interfaceResult FROM els_interface_record WHERE elsAccount = ?", Integer.class, IntegrationFixture.ELS));

		InterfaceParamVO unknown = new InterfaceParamVO();
		unknown.setElsAccount(IntegrationFixture.ELS);
		unknown.setInterfaceCode("noSuchInterface");
		// reading an interface that does not exist leaves it unknown
		InterfaceConfigVO missing = new InterfaceConfigVO();
		missing.setElsAccount(IntegrationFixture.ELS);
		missing.setInterfaceCode("noSuchInterface");
		// Reading a missing interface does not make it known, so interfaceExists still answers
		// false.
		service.readInterfaceConfig(missing);
		assertFalse(service.interfaceExists(unknown));
		try {
			// Calling it throws with a message that the interface does not exist.
			service.callInterface(unknown);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("接口不存在"));
		}
	}

	@Test
	public void restEntryCallsByInterfaceCodeWithJsonBody() throws Exception {
		// This REST-style entry takes the interface code and a JSON body instead of a parameter
		// object.
		IntefaceService inteface = TestServer.bean("intefaceServiceImpl", IntefaceService.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> answer = (Map<String, Object>) inteface.interfaceCode(CODE,
				"{\"orgCode\":\"dc-west\",\"levels\":1}").getEntity();
		// The check uses the map's string form, where "dc-west" with one level gives
		// parentUnits=[DC].
		assertTrue(String.valueOf(answer), String.valueOf(answer).contains("parentUnits=[DC]"));
	}

	/**
	 * Joins node names with ", " inside brackets, matching the List.toString form the assertions
	 * compare against.
	 */
	private static String names(List<ElsInterfaceStructVO> nodes) {
		StringBuilder sb = new StringBuilder();
		for (ElsInterfaceStructVO n : nodes) {
			sb.append(sb.length() == 0 ? "" : ", ").append(n.getNodeName());
		}
		return "[" + sb + "]";
	}
}
