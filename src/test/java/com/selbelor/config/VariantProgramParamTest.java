/*
 * Checks three per-user settings services of account 200701 against the test database after setUp
 * logs in and removes that account's rows from the variant, variant default, program and parameter
 * tables. Saved query variants are checked for a single default per table and for refusal of a
 * repeated code. Programs are checked for sequential numbering, refusal of a repeated name and the
 * default flag. Parameters are checked for storage, lookup and their copy into the session. The
 * variant and program helpers build value objects for sub-account 1001 on table cfg_grid.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.ElsParamService;
import com.selbelor.service.ElsProgramInfoService;
import com.selbelor.service.ElsVariantInfoService;
import com.selbelor.vo.ElsProgramInfoVO;
import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.ElsVariantInfoVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

/** L9 saved query variants and programs, L10 per-user parameters. */
public class VariantProgramParamTest {

	@Before
	public void setUp() throws Exception {
		ConfigFixture.login();
		JdbcTemplate jdbc = TestServer.jdbc();
		for (String t : new String[] { "els_variant_info", "els_variant_default", "z_program", "els_subaccount_param" }) {
			// Only rows of account 200701 are removed, so each test starts with no variants,
			// programs or parameters, and program numbering begins at 1.
			jdbc.update("DELETE FROM " + t + " WHERE elsAccount = '200701'");
		}
	}

	private static ElsVariantInfoVO variant(String code, String isDefault) {
		ElsVariantInfoVO vo = new ElsVariantInfoVO();
		vo.setElsAccount("200701");
		vo.setElsSubAccount("1001");
		vo.setTableCode("cfg_grid");
		vo.setVariantCode(code);
		vo.setVariantName(code);
		vo.setIsDefault(isDefault);
		return vo;
	}

	@Test
	public void variantsAreSavedWithOneDefaultAndUniqueCodes() throws Exception {
		ElsVariantInfoService service = TestServer.bean("elsVariantInfoServiceImpl", ElsVariantInfoService.class);
		ElsVariantInfoVO v1 = (ElsVariantInfoVO) service.saveElsVariantInfo(variant("V1", "Y")).getEntity();
		// Saving V2 as default moves the default to V2; queryForObject also fails when more than
		// one row matches, so this checks there is exactly one default record.
		service.saveElsVariantInfo(variant("V2", "Y"));
		JdbcTemplate jdbc = TestServer.jdbc();
		assertEquals("V2", jdbc.queryForObject("SELECT variantCode FROM els_variant_default WHERE elsAccount = '200701' AND tableCode = 'cfg_grid'", String.class));
		// A variant with null code and null default flag serves as a query over account,
		// sub-account and table, which finds V1 and V2.
		ElsVariantInfoVO query = variant(null, null);
		assertEquals(Integer.valueOf(2), ((PageListVO) service.queryElsVariantInfo(query).getEntity()).getTotal());
		v1.setVariantName("renamed");
		// Re-saving the object returned by the first save updates it rather than counting as a
		// repeated code, so the read returns the new name.
		service.saveElsVariantInfo(v1);
		assertEquals("renamed", ((ElsVariantInfoVO) service.readElsVariantInfo(v1).getEntity()).getVariantName());
		try {
			// A new object with the existing code V1 must throw BusinessException; the exact
			// message text is compared.
			service.saveElsVariantInfo(variant("V1", "N"));
			throw new AssertionError("a repeated variant code must be refused");
		} catch (BusinessException e) {
			assertEquals("该变式编码已存在，请更改！", e.getMessage());
		}
	}

	private static ElsProgramInfoVO program(String name) {
		ElsProgramInfoVO vo = new ElsProgramInfoVO();
		vo.setElsAccount("200701");
		vo.setElsSubAccount("1001");
		vo.setTableCode("cfg_grid");
		vo.setProgramName(name);
		vo.setStateCode("status:1");
		return vo;
	}

	@Test
	public void programsAreNumberedAndOneIsTheDefault() throws Exception {
		ElsProgramInfoService service = TestServer.bean("elsProgramInfoServiceImpl", ElsProgramInfoService.class);
		ElsProgramInfoVO p1 = (ElsProgramInfoVO) service.saveElsProgramInfo(program("mine")).getEntity();
		ElsProgramInfoVO p2 = (ElsProgramInfoVO) service.saveElsProgramInfo(program("theirs")).getEntity();
		assertEquals("1", p1.getProgramCode());
		assertEquals("2", p2.getProgramCode());
		// A repeated program name does not throw; the response entity carries status code -100
		// instead.
		assertEquals("-100", ((BaseVO) service.saveElsProgramInfo(program("mine")).getEntity()).getStatusCode());
		service.setDefaultProgram(p1);
		// After p2 is made default following p1, the query rows come back with fbk1 0 for the
		// first and 1 for the second.
		service.setDefaultProgram(p2);
		PageListVO page = (PageListVO) service.queryElsProgramInfo(program(null)).getEntity();
		assertEquals(Integer.valueOf(2), page.getTotal());
		assertEquals("0", ((ElsProgramInfoVO) page.getRows().get(0)).getFbk1());
		assertEquals("1", ((ElsProgramInfoVO) page.getRows().get(1)).getFbk1());
	}

	@Test
	public void parametersAreStoredAndCopiedIntoTheSession() throws Exception {
		ElsParamService service = TestServer.bean("elsParamServiceImpl", ElsParamService.class);
		List<ElsSubaccountParamVO> params = new ArrayList<ElsSubaccountParamVO>();
		for (String[] p : new String[][] { { "pageSize", "50" }, { "theme", "dark" } }) {
			ElsSubaccountParamVO vo = new ElsSubaccountParamVO();
			vo.setParamId(p[0]);
			vo.setParamValue(p[1]);
			params.add(vo);
		}
		// Besides storing both parameters, updateParams writes them as one JSON object into the
		// session attribute params, in the order given.
		service.updateParams("200701", "1001", params);
		assertEquals("{\"pageSize\":\"50\",\"theme\":\"dark\"}", ContextFilter.context.get().getSession().getAttribute("params"));
		assertEquals(2, ((PageListVO) service.getParams("200701", "1001").getEntity()).getRows().size());
		assertEquals("dark", ((ElsSubaccountParamVO) service.getParam("200701", "1001", "theme").getEntity()).getParamValue());
		// an unknown parameter gives no response at all
		assertEquals(null, service.getParam("200701", "1001", "none"));
	}
}
