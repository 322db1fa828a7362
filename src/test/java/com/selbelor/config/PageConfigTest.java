/*
 * Tests the common config service, which stores a page's header fields and grid columns per
 * account, business module and type code, and generates page scripts and grid tables from them.
 * setUp logs in and clears the config, page-script and table rows of account 200701. The config
 * helper builds one required header field, remark, shown and editable on the purchase side, and
 * one required column, qty, shown on both sides and editable on the sale side. One test saves this
 * config and reads it back; the other generates from it twice.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.base.service.SimpleCommonConfigService;
import com.selbelor.service.ElsCommonService;
import com.selbelor.service.TableColumnService;
import com.selbelor.vo.ElsCustomColumnConfigVO;
import com.selbelor.vo.ElsCustomPageConfigVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.TableColumnVO;

/** L5 custom page/column config and the page code and grid tables generated from it. */
public class PageConfigTest {

	private SimpleCommonConfigService service;

	@Before
	public void setUp() throws Exception {
		service = TestServer.bean("simpleCommonConfigServiceImpl", SimpleCommonConfigService.class);
		ConfigFixture.login();
		JdbcTemplate jdbc = TestServer.jdbc();
		jdbc.update("DELETE FROM els_custom_page_config WHERE elsAccount = '200701'");
		jdbc.update("DELETE FROM els_custom_column_config WHERE elsAccount = '200701'");
		jdbc.update("DELETE FROM els_page_config WHERE elsAccount = '200701'");
		// Underscore is a one-character wildcard in LIKE, so it is escaped to match only the
		// literal prefix 200701_cfgmod_.
		jdbc.update("DELETE FROM els_table_column_els WHERE tableCode LIKE '200701\\_cfgmod\\_%'");
		jdbc.update("DELETE FROM els_table_els WHERE tableCode LIKE '200701\\_cfgmod\\_%'");
	}

	private static ElsCustomPageConfigVO config(String typeCode) {
		ElsCustomPageConfigVO vo = new ElsCustomPageConfigVO();
		vo.setElsAccount("200701");
		vo.setBusinessModule("cfgmod");
		vo.setTypeCode(typeCode);
		List<ElsCustomPageConfigVO> pages = new ArrayList<ElsCustomPageConfigVO>();
		ElsCustomPageConfigVO dom = new ElsCustomPageConfigVO();
		dom.setDomId("remark");
		dom.setDomType("input");
		dom.setDomDesc("Remark");
		dom.setPurchaseShow("Y");
		dom.setPurchaseEdit("Y");
		dom.setIsRequired("Y");
		pages.add(dom);
		vo.setPageConfigList(pages);
		List<ElsCustomColumnConfigVO> columns = new ArrayList<ElsCustomColumnConfigVO>();
		ElsCustomColumnConfigVO col = new ElsCustomColumnConfigVO();
		col.setColumnCode("qty");
		col.setColumnName("Quantity");
		col.setPurchaseShow("Y");
		col.setSaleShow("Y");
		col.setSaleEdit("Y");
		col.setIsRequired("Y");
		columns.add(col);
		vo.setColumnConfigList(columns);
		return vo;
	}

	@Test
	public void configIsSavedAndReadBack() throws Exception {
		service.saveConfigDetail(config("T1"));
		service.saveConfigDetail(config("T1")); // saving again replaces, not adds
		ElsCustomPageConfigVO query = new ElsCustomPageConfigVO();
		query.setElsAccount("200701");
		query.setBusinessModule("cfgmod");
		query.setTypeCode("T1");
		ElsCustomPageConfigVO found = (ElsCustomPageConfigVO) service.findConfigDetail(query).getEntity();
		assertEquals(1, found.getPageConfigList().size());
		// saleEdit was never set on the field, yet it reads back as N, so unset flags are stored
		// as N.
		assertEquals("N", found.getPageConfigList().get(0).getSaleEdit());
		assertEquals(1, found.getColumnConfigList().size());
		// The column's saleEdit of Y survives the save.
		assertEquals("Y", found.getColumnConfigList().get(0).getSaleEdit());
		// the ElsCommonService copy reads the same rows
		ElsCommonService common = TestServer.bean("elsCommonServiceImpl", ElsCommonService.class);
		assertEquals(1, ((ElsCustomPageConfigVO) common.findConfigDetail(query).getEntity()).getColumnConfigList().size());
		// an unknown type has no rows
		query.setTypeCode("NONE");
		assertEquals(0, ((ElsCustomPageConfigVO) service.findConfigDetail(query).getEntity()).getPageConfigList().size());
		// the platform template lists are fixed to account 100000
		assertEquals(Integer.valueOf(0), ((PageListVO) service.findConfigParamDetail(query).getEntity()).getTotal());
	}

	@Test
	public void generatingWritesPageCodeAndGridTables() throws Exception {
		// Page codes take the form module_type_side, such as cfgmod_T2_purchase, and grid tables
		// are coded account_module_type_side.
		service.generateConfigInfo(config("T2"));
		JdbcTemplate jdbc = TestServer.jdbc();
		String init = jdbc.queryForObject("SELECT executeCode FROM els_page_config WHERE elsAccount = '200701' AND pageCode = 'cfgmod_T2_purchase' AND operCode = 'init'", String.class);
		// The purchase init script declares remark as a required field.
		assertTrue(init, init.contains("id: 'remark'") && init.contains("required:true"));
		String saleConfirm = jdbc.queryForObject("SELECT executeCode FROM els_page_config WHERE elsAccount = '200701' AND pageCode = 'cfgmod_T2_sale' AND operCode = 'confirmBtn'", String.class);
		// The sale confirm script rejects a line whose qty is empty.
		assertTrue(saleConfirm, saleConfirm.contains("if(!item.qty)"));
		// the purchase side's submit checks the required header field first, then the lines
		String purchaseSend = jdbc.queryForObject("SELECT executeCode FROM els_page_config WHERE elsAccount = '200701' AND pageCode = 'cfgmod_T2_purchase' AND operCode = 'send'", String.class);
		assertTrue(purchaseSend, purchaseSend.startsWith("if($.trim($(\"#remark\").val()) == \"\")"));
		TableColumnService tables = TestServer.bean("tableColumnServiceImpl", TableColumnService.class);
		List<TableColumnVO> purchase = tables.getTableColumn("200701_cfgmod_T2_purchase");
		assertEquals(1, purchase.size());
		// qty is read-only on the purchase grid, since purchaseEdit was unset, and editable on the
		// sale grid, since saleEdit is Y.
		assertEquals("N", purchase.get(0).getCanEdit());
		assertEquals("Y", tables.getTableColumn("200701_cfgmod_T2_sale").get(0).getCanEdit());
		// generating again cleans the old tables first
		service.generateConfigInfo(config("T2"));
		// Still one column after regenerating, so the old rows are not duplicated.
		assertEquals(1, tables.getTableColumn("200701_cfgmod_T2_sale").size());
	}
}
