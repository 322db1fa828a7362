/*
 * Exercises TableColumnService's grid column layouts for one table code against the test database.
 * setUp wipes every layout table for that code, inserts the table row and two system columns, and
 * clears the service's column cache so each test reads fresh data. The tests then layer
 * sub-account templates and account columns over the system columns and check which list
 * getTableColumn returns. They also check how syncTable reconciles account columns after direct
 * SQL changes, how unknown tables are reported, and what the PqGridColumn tag prints. The column
 * and template helpers build the value objects, and codes reduces a PageListVO result to its
 * column codes in row order.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.TableColumnService;
import com.selbelor.vo.AccountColumnVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountTableVO;
import com.selbelor.vo.SubaccountColumnVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

/** L4 grid column layouts: system columns, sub-account templates, account layouts, sync, and the PqGridColumn tag. */
public class TableColumnTest {

	/**
	 * Table code shared by all tests; setUp deletes rows carrying it from the five layout tables,
	 * so rows from earlier runs do not leak in.
	 */
	private static final String T = "cfg_grid";

	private TableColumnService service;

	@Before
	public void setUp() throws Exception {
		service = TestServer.bean("tableColumnServiceImpl", TableColumnService.class);
		ConfigFixture.login();
		JdbcTemplate jdbc = TestServer.jdbc();
		for (String table : new String[] { "els_table_els", "els_table_column_els", "els_account_column_els",
				"els_subaccount_table_els", "els_subaccount_column_els" }) {
			// Clearing all five tables makes template numbering restart at 1 and keeps the account
			// column counts exact.
			jdbc.update("DELETE FROM " + table + " WHERE tableCode = ?", T);
		}
		// The table row supplies the grid options the tag test expects: wrap 0 prints wrap:false,
		// freezeCols 1 prints freezeCols:1 and scrollAutoFit 1 prints scrollModel:{autofit:true}.
		jdbc.update("INSERT INTO els_table_els (tableCode, tableName, wrap, freezeCols, scrollAutoFit) VALUES (?, 'Grid', 0, 1, 1)", T);
		TableVO table = new TableVO();
		table.setTableCode(T);
		table.setTableColumnList(new ArrayList<TableColumnVO>());
		table.getTableColumnList().add(column(new TableColumnVO(), "code", "Code", 1));
		table.getTableColumnList().add(column(new TableColumnVO(), "name", "Name", 2));
		// Stores the two system columns, code and name, at sort orders 1 and 2; every later layout
		// is compared against this list.
		service.updateTableColumn(table);
		// Clearing the cache after the write makes getTableColumn read the rows just inserted
		// rather than a list cached by an earlier test.
		service.clearTableColumnCache();
	}

	/**
	 * Fills the fields all column kinds share (width 8, left alignment) and returns the same
	 * object so it can be added inline; the generic bound lets it fill TableColumnVO,
	 * AccountColumnVO and SubaccountColumnVO alike.
	 */
	private static <C extends TableColumnVO> C column(C c, String code, String name, int order) {
		c.setColumnCode(code);
		c.setColumnName(name);
		c.setColumnWidth(8);
		c.setColumnAlign("left");
		c.setSortOrder(order);
		return c;
	}

	/**
	 * Casts the entity to PageListVO and each row to TableColumnVO, keeping row order so the
	 * assertions compare ordered code lists; any other entity type throws ClassCastException.
	 */
	private static List<String> codes(Object entity) {
		List<String> codes = new ArrayList<String>();
		for (Object o : ((PageListVO) entity).getRows()) {
			codes.add(((TableColumnVO) o).getColumnCode());
		}
		return codes;
	}

	/**
	 * Builds a template for sub-account 1001 of account 200701 whose columns get sort orders in
	 * argument order and an upper-cased name, e.g. template(null, "code", "name") gives CODE at 1
	 * and NAME at 2; a null templateCode leaves the number to the service.
	 */
	private SubaccountColumnVO template(String templateCode, String... columnCodes) {
		SubaccountColumnVO vo = new SubaccountColumnVO();
		vo.setElsAccount("200701");
		vo.setElsSubAccount("1001");
		vo.setTableCode(T);
		vo.setTemplateCode(templateCode);
		vo.setTemplateName("mine");
		vo.setSubaccountColumnList(new ArrayList<SubaccountColumnVO>());
		int i = 0;
		for (String code : columnCodes) {
			vo.getSubaccountColumnList().add(column(new SubaccountColumnVO(), code, code.toUpperCase(), ++i));
		}
		return vo;
	}

	@Test
	public void subAccountTemplatesOverrideTheSystemColumns() throws Exception {
		// With no template or account layout yet, the system columns come back unchanged.
		assertEquals(List.of("code", "name"), codes(service.getTableColumn("200701", "1001", T).getEntity()));

		// a template saved without a code becomes template 1, the default
		SubaccountColumnVO saved = (SubaccountColumnVO) service.updateSubAccountColumn(template(null, "name")).getEntity();
		assertEquals("1", saved.getTemplateCode());
		assertEquals(List.of("name"), codes(service.getTableColumn("200701", "1001", T).getEntity()));
		// A second code-less save gets the next number, 2, but does not become the default, so the
		// view still shows template 1's single column.
		assertEquals("2", ((SubaccountColumnVO) service.updateSubAccountColumn(template(null, "code", "name")).getEntity()).getTemplateCode());
		assertEquals(List.of("name"), codes(service.getTableColumn("200701", "1001", T).getEntity()));
		// setDefault switches the view to template 2, which brings both columns back.
		service.setDefault("200701", "1001", T, "2");
		assertEquals(List.of("code", "name"), codes(service.getTableColumn("200701", "1001", T).getEntity()));
		assertEquals(2, ((PageListVO) service.getSubAccountTable("200701", "1001", T, null).getEntity()).getRows().size());
		SubAccountTableVO current = service.getCurrentTable("200701", "1001", null, T, null);
		assertEquals("2", current.getTemplateCode());
		// The current table reports the default template with freezeCols 1, the same value as the
		// table row inserted in setUp.
		assertEquals(1, current.getFreezeCols());

		// publishing template 1 makes it the account's layout, seen by another sub-account
		service.publishTemplate("200701", "1001", T, "1");
		// Sub-account 1002 has no template of its own, so it sees the published layout with only
		// name.
		assertEquals(List.of("name"), codes(service.getTableColumn("200701", "1002", T).getEntity()));
		// recovering the default drops the template's own columns: the account layout shows again
		service.recoverDefault("200701", "1001", T, null);
		assertEquals(List.of("name"), codes(service.getTableColumn("200701", "1001", T).getEntity()));
		service.deleteTemplate("200701", "1001", T, "1");
		// Deleting template 1 leaves template 2 as the only one listed.
		assertEquals(1, ((PageListVO) service.getSubAccountTable("200701", "1001", T, null).getEntity()).getRows().size());
	}

	@Test
	public void syncKeepsAccountColumnsInLineWithTheSystem() throws Exception {
		TableVO account = new TableVO();
		account.setElsAccount("200701");
		account.setTableCode(T);
		account.setAccountColumnList(new ArrayList<AccountColumnVO>());
		// An account column, extra, at sort order 9 that the system table does not have.
		account.getAccountColumnList().add(column(new AccountColumnVO(), "extra", "Extra", 9));
		service.addAccountColumn(account);
		// getTableColumn merges the system columns with the account's, so extra follows code and
		// name; getTableColumnExtend returns only the account's own column.
		assertEquals(List.of("code", "name", "extra"), codes(service.getTableColumn("200701", "1001", T).getEntity()));
		assertEquals(List.of("extra"), codes(service.getTableColumnExtend("200701", "1001", T).getEntity()));

		// the system drops "name" and renames "code": sync removes and refreshes, the account's own column stays
		TestServer.jdbc().update("DELETE FROM els_table_column_els WHERE tableCode = ? AND columnCode = 'name'", T);
		TestServer.jdbc().update("UPDATE els_table_column_els SET columnName = 'Number' WHERE tableCode = ? AND columnCode = 'code'", T);
		// The SQL changes bypass the service, so only syncTable brings the account columns in line
		// with them.
		service.syncTable(T);
		List<AccountColumnVO> columns = service.getAccountColumnList(account);
		// Two columns remain: code, refreshed with the new name Number, and extra; name is gone.
		assertEquals(2, columns.size());
		assertEquals("Number", columns.get(0).getColumnName());
		assertEquals("extra", columns.get(1).getColumnCode());
		assertEquals(1, service.getAccountColumn(T, "extra").size());

		TableVO query = new TableVO();
		query.setTableCode(T);
		// Filtering getAllTable by table code finds the single table row inserted in setUp.
		assertEquals(Integer.valueOf(1), ((PageListVO) service.getAllTable(query).getEntity()).getTotal());
	}

	@Test
	public void unknownTablesAreReported() throws Exception {
		// getTableColumn2 reports the unknown table through status code -100 in a BaseVO, whereas
		// getTableColumn returns an empty page.
		assertEquals("-100", ((BaseVO) service.getTableColumn2("200701", "1001", "cfg_no_table").getEntity()).getStatusCode());
		assertEquals(0, ((PageListVO) service.getTableColumn("200701", "1001", "cfg_no_table").getEntity()).getRows().size());
	}

	@Test
	public void pqGridTagPrintsTheColumnModel() throws Exception {
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("elsAccount", "200701");
		attrs.put("elsSubAccount", "1001");
		attrs.put("tableCode", T);
		// columnStatus is passed as the text 0 like the other attributes, because TagLibrary calls
		// only String setters.
		attrs.put("columnStatus", "0");
		String out = TagLibrary.run("PqGridColumn", attrs);
		// The output begins with the grid options from the table row, followed by colModel entries
		// in sort order, code before name; out is passed as the assertion message so a failure
		// shows the whole text.
		assertTrue(out, out.startsWith("{wrap:false,hwrap:false,freezeCols:1,scrollModel:{autofit:true},flexHeight:false,colModel:[{title:\"Code\",dataIndx:\"code\""));
		assertTrue(out, out.contains("dataIndx:\"name\""));
		attrs.put("tableCode", "cfg_no_table");
		// For an unknown table the tag prints only a quoted text made of the table code and
		// NotExist.
		assertEquals("\"cfg_no_table NotExist\"", TagLibrary.run("PqGridColumn", attrs));
	}
}
