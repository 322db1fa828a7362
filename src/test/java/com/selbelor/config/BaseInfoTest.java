/*
 * Seeds the reference-data table with rows marked T27 at each level (a country, two provinces, a
 * city, a county, a bank, an ERP, an industry and its detail) and two log rows for account 200701.
 * It then reads them back through the base info service's plain list, paged and lookup methods.
 * The levels are chained through the code columns: a province repeats its country's gj and holds
 * its own code in aj, a city repeats its province's aj and holds its own bj, and a county repeats
 * its city's bj and holds its own cj. Teardown deletes by the T27 marker in the name column, so
 * every seeded name must contain it.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.service.BaseInfoService;
import com.selbelor.vo.BaseInfoVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;

/** L12: reference data lists (countries, provinces, cities, counties, banks, ERP, industries) and the log query. */
public class BaseInfoTest {

	private static BaseInfoService base;

	@BeforeClass
	public static void rows() throws Exception {
		TestServer.start();
		// /BaseInfoService needs no login: an empty session
		TestServer.login(new HashMap<String, Object>());
		base = TestServer.bean("baseInfoServiceImpl", BaseInfoService.class);
		// Clearing first removes rows left by an aborted run.
		clean();
		JdbcTemplate jdbc = TestServer.jdbc();
		String sql = "INSERT INTO els_base_info (infoType, gj, aj, bj, cj, mc) VALUES (?, ?, ?, ?, ?, ?)";
		// The stored name carries a prefix before the colon, and the paged read below expects
		// exactly Testland T27, so the service returns only the text after the prefix.
		jdbc.update(sql, "country", "T27", null, null, null, "i18n_base_T27country:Testland T27");
		jdbc.update(sql, "province", "T27", "T27A", null, null, "North T27");
		jdbc.update(sql, "province", "T27", "T27B", null, null, "South T27");
		jdbc.update(sql, "city", null, "T27A", "T27A1", null, "Harbour T27");
		jdbc.update(sql, "county", null, null, "T27A1", "T27A11", "Bay T27");
		jdbc.update(sql, "bank", null, "T27A", "T27A1", "B1", "Harbour Bank T27");
		jdbc.update(sql, "erp", null, "T27SAP", null, null, "ERP T27");
		jdbc.update(sql, "industry", null, "T27I", null, null, "Machines T27");
		jdbc.update(sql, "industryDetail", null, "T27I", "T27I1", null, "Pumps T27");
		jdbc.update("DELETE FROM els_system_log WHERE elsAccount = ?", ConfigFixture.ELS);
		// There is one log row per sub-account, so the self query for 1001 finds 1 row and the
		// account-wide els query finds 2.
		jdbc.update("INSERT INTO els_system_log (elsAccount, elsSubAccount, module, operation, logtime) VALUES (?, '1001', 'login', 'login', NOW()), (?, '1002', 'login', 'login', NOW())",
				ConfigFixture.ELS, ConfigFixture.ELS);
	}

	@AfterClass
	public static void clean() throws Exception {
		TestServer.jdbc().update("DELETE FROM els_base_info WHERE mc LIKE '%T27%'");
		TestServer.jdbc().update("DELETE FROM els_system_log WHERE elsAccount = ?", ConfigFixture.ELS);
	}

	private static BaseInfoVO query(String gj, String aj, String bj) {
		BaseInfoVO vo = new BaseInfoVO();
		vo.setGj(gj);
		vo.setAj(aj);
		vo.setBj(bj);
		return vo;
	}

	@Test
	public void referenceListsReadByLevelAndPaged() throws Exception {
		JSONObject all = base.findAllCountry();
		assertTrue(all.toJSONString(), all.toJSONString().contains("Testland T27"));
		// Both provinces share the country code T27 in gj.
		assertEquals(2, base.findProviceByCountry("T27").size());
		assertEquals("Harbour T27", base.findCityByProvice("T27A").get(0).getMc());

		PageListVO countries = (PageListVO) base.findAllCountry2(query("T27", null, null)).getEntity();
		assertEquals(Integer.valueOf(1), countries.getTotal());
		assertEquals("Testland T27", ((BaseInfoVO) countries.getRows().get(0)).getMc());
		BaseInfoVO onePerPage = query("T27", null, null);
		onePerPage.setPageSize(1);
		// With one row per page the total still counts both provinces, while only one row comes
		// back.
		PageListVO provinces = (PageListVO) base.findProvices2(onePerPage).getEntity();
		assertEquals(Integer.valueOf(2), provinces.getTotal());
		assertEquals(1, provinces.getRows().size());
		assertEquals(Integer.valueOf(1), ((PageListVO) base.findCity2(query(null, "T27A", null)).getEntity()).getTotal());
		// The bank is found by the city code it shares in bj.
		assertEquals("Harbour Bank T27", ((BaseInfoVO) ((PageListVO) base.findBankQuyu(query(null, null, "T27A1")).getEntity()).getRows().get(0)).getMc());
		assertEquals("T27A11", base.findCounty(query(null, null, "T27A1")).get(0).getCj());

		assertTrue(names(base.findAllERP()).contains("ERP T27"));
		assertTrue(names(base.findAllIndustry()).contains("Machines T27"));
		assertEquals("Pumps T27", base.findIndustryDetail("T27I").get(0).getMc());

		BaseInfoVO byName = new BaseInfoVO();
		byName.setReqCode("city");
		// The partial name Harbour T also matches Harbour Bank T27, but the kind is restricted to
		// city, so only one row is counted.
		byName.setMc("Harbour T");
		assertEquals(Integer.valueOf(1), ((PageListVO) base.findPositionByName(byName).getEntity()).getTotal());
		BaseInfoVO province = new BaseInfoVO();
		province.setMc("South T27");
		// A lookup by province name returns the province's own code from aj.
		assertEquals("T27B", ((BaseInfoVO) base.findProvinceByGJ(province).getEntity()).getAj());

		SystemLogVO self = new SystemLogVO();
		self.setElsAccount(ConfigFixture.ELS);
		self.setElsSubAccount("1001");
		self.setQueryType("self");
		assertEquals(1, base.querySystemLog(self).size());
		self.setQueryType("els");
		assertEquals(2, base.querySystemLog(self).size());
	}

	@Test
	public void unknownCodesNamesAndKindsGiveNothing() throws Exception {
		assertTrue(base.findProviceByCountry("T27-none").isEmpty());
		assertTrue(base.findIndustryDetail("T27-none").isEmpty());
		BaseInfoVO kind = new BaseInfoVO();
		kind.setReqCode("street");
		kind.setMc("Harbour T27");
		// An unknown kind gives a total of 0 with null rows, not an empty list, so callers must
		// check for null.
		PageListVO none = (PageListVO) base.findPositionByName(kind).getEntity();
		assertEquals(Integer.valueOf(0), none.getTotal());
		assertNull(none.getRows());
		BaseInfoVO unknown = new BaseInfoVO();
		unknown.setMc("Atlantis T27");
		// An unknown name still returns a BaseInfoVO entity, with its aj left null.
		assertNull(((BaseInfoVO) base.findProvinceByGJ(unknown).getEntity()).getAj());
	}

	/**
	 * The names are joined with a separator so that a single contains check can look through the
	 * whole list.
	 */
	private static String names(List<BaseInfoVO> list) {
		StringBuilder sb = new StringBuilder();
		for (BaseInfoVO vo : list) {
			sb.append(vo.getMc()).append('|');
		}
		return sb.toString();
	}
}
