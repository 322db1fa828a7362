/*
 * Exercises the dictionary service: fields and their value lists per account, table and field, the
 * tenant check on the body's account, config types with history rows, Excel import from the
 * server's files folder, the dictionary tags, and the schema browser. Before each test the session
 * is set to the admin of 200701. The same setup deletes dictionary rows of 200701 to 200703, the
 * platform account's cfg_table rows, and the friendships of 200703. Most requests come from
 * field(), which always targets cfg_table/cfg_status and takes value/text pairs. Tests that need
 * another tenant switch the session with ConfigFixture.login.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.ElsSearchDictionaryService;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.vo.PageListVO;

import redis.clients.jedis.Jedis;

/** L1 data dictionary (service and tags) and L2 schema browser. */
public class DictionaryTest {

	private ElsSearchDictionaryService service;

	@Before
	public void setUp() throws Exception {
		service = TestServer.bean("elsSearchDictionaryServiceImpl", ElsSearchDictionaryService.class);
		ConfigFixture.login();
		// Only the platform account's cfg_table rows are removed, so its other dictionary data is
		// left alone.
		TestServer.jdbc().update("DELETE FROM els_search_dictionary WHERE elsAccount IN ('200701', '200702', '200703') OR (elsAccount = '100000' AND tableName = 'cfg_table')");
		TestServer.jdbc().update("DELETE FROM els_friends_relationship WHERE elsAccount = '200703'");
	}

	private static ElsSearchDictionaryVO entry(String value, String text) {
		ElsSearchDictionaryVO vo = new ElsSearchDictionaryVO();
		vo.setFieldValue(value);
		vo.setFieldValueText(text);
		return vo;
	}

	private static ElsSearchDictionaryVO field(String els, String... valueTexts) {
		ElsSearchDictionaryVO vo = new ElsSearchDictionaryVO();
		vo.setElsAccount(els);
		vo.setTableName("cfg_table");
		vo.setFieldName("cfg_status");
		vo.setFieldText("Status");
		// Arguments are read as value/text pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last pair.
		for (int i = 0; i < valueTexts.length; i += 2) {
			vo.getDictionaryVOs().add(entry(valueTexts[i], valueTexts[i + 1]));
		}
		return vo;
	}

	private static List<?> rows(Object entity) {
		return ((PageListVO) entity).getRows();
	}

	@Test
	public void fieldsAndValuesAreSavedListedReplacedAndDeleted() throws Exception {
		service.addField(field("200701", "1", "Open", "2", "Closed"));
		ElsSearchDictionaryVO query = field("200701");
		PageListVO page = (PageListVO) service.findValueList(query).getEntity();
		assertEquals(Integer.valueOf(2), page.getTotal());
		// The value 1 comes back first, ahead of value 2.
		assertEquals("Open", ((ElsSearchDictionaryVO) page.getRows().get(0)).getFieldValueText());
		assertEquals(Integer.valueOf(1), ((PageListVO) service.findFieldList(field("200701")).getEntity()).getTotal());

		// getFields takes "code_text" in fieldValue
		ElsSearchDictionaryVO byCode = field("200701");
		// The value is split at the underscore into the code 2 and the text Closed, and one row
		// matches both.
		byCode.setFieldValue("2_Closed");
		assertEquals(1, rows(service.getFields(byCode).getEntity()).size());
		ElsSearchDictionaryVO one = field("200701");
		one.setFieldValue("1");
		assertEquals("Open", ((ElsSearchDictionaryVO) service.selectByCodeForFieldValueText(one).getEntity()).getFieldValueText());

		// updateField replaces every value of the field (deleteByCustom with four arguments)
		service.updateField(field("200701", "9", "Only"));
		// After the replacement only the single new value 9 remains.
		page = (PageListVO) service.findList(field("200701")).getEntity();
		assertEquals(Integer.valueOf(1), page.getTotal());
		assertEquals("Only", ((ElsSearchDictionaryVO) page.getRows().get(0)).getFieldValueText());

		// deleteField (deleteByCustom with the VO)
		service.deleteField(field("200701"));
		assertEquals(Integer.valueOf(0), ((PageListVO) service.list(field("200701")).getEntity()).getTotal());
	}

	@Test
	public void emptyAccountFallsBackToThePlatformAccount() throws Exception {
		// the body's account must be the session's (ElsValidAspect)
		try {
			// The body names account 100000 while the session holds 200701, so the call throws and
			// the test compares the exact message text.
			service.addField(field("100000", "P", "Platform"));
			throw new AssertionError("another tenant's body must be refused");
		} catch (RuntimeException e) {
			assertEquals("非法ELS请求", e.getMessage());
		}
		ConfigFixture.login("100000", "1001", "Y");
		// Logged in as the platform account, the same body is accepted.
		service.addField(field("100000", "P", "Platform"));
		ConfigFixture.login("200702", "1001", "Y");
		// Account 200702 has no values of its own for this field, so the search returns the
		// platform account's value.
		PageListVO page = (PageListVO) service.searchData(field("200702")).getEntity();
		assertEquals(Integer.valueOf(1), page.getTotal());
		assertEquals("Platform", ((ElsSearchDictionaryVO) page.getRows().get(0)).getFieldValueText());
		// an unknown field gives an empty page, not an error
		ElsSearchDictionaryVO unknown = field("200702");
		unknown.setFieldName("no_such_field");
		// An unknown field name gives a total of 0.
		assertEquals(Integer.valueOf(0), ((PageListVO) service.findValueList(unknown).getEntity()).getTotal());
	}

	@Test
	public void configTypesRefuseDuplicateCodesAndNames() throws Exception {
		ElsSearchDictionaryVO type = field("200701");
		type.setFieldValue("T1");
		type.setFieldValueText("Type one");
		service.addConfigType(type);
		ElsSearchDictionaryVO again = field("200701");
		again.setFieldValue("T1");
		again.setFieldValueText("Other");
		try {
			// The code T1 already exists, so a different text does not help; the refusal is a
			// BusinessException.
			service.addConfigType(again);
			throw new AssertionError("a duplicate code must be refused");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已经存在"));
		}
		type.setFieldValueText("Type one renamed");
		assertEquals("200", ((ElsSearchDictionaryVO) service.updConfigType(type).getEntity()).getStatusCode());
		ElsSearchDictionaryVO read = field("200701");
		read.setFieldValue("T1");
		assertEquals("Type one renamed", ((ElsSearchDictionaryVO) service.selectByCodeForFieldValueText(read).getEntity()).getFieldValueText());
		// Saving the config type records a history row keyed by the field name as business type
		// and the code as business id.
		assertTrue(TestServer.jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_history_record WHERE elsAccount = '200701' AND businessType = 'cfg_status' AND businessId = 'T1'", Integer.class) > 0);
	}

	@Test
	public void excelRowsAreImportedAndPathsOutsideTheFileFolderRefused() throws Exception {
		// The import reads the name in fbk20 relative to this folder, so the workbook is written
		// here.
		File dir = new File("/tmp/ELSServer/files");
		dir.mkdirs();
		File file = new File(dir, "cfg-dict.xlsx");
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet sheet = wb.createSheet();
			// Row 0 is a header. Each data row holds the table, the field, the field text, two
			// empty cells, the value and the value text. Two entries come back, so the header is
			// skipped.
			String[][] data = { { "tableName" }, { "cfg_table", "cfg_status", "Status", "", "", "A", "Alpha" },
					{ "cfg_table", "cfg_status", "Status", "", "", "B", "Beta" } };
			for (int r = 0; r < data.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < data[r].length; c++) {
					row.createCell(c).setCellValue(data[r][c]);
				}
			}
			wb.write(out);
		}
		ElsSearchDictionaryVO vo = new ElsSearchDictionaryVO();
		vo.setElsAccount("200701");
		vo.setFbk20("cfg-dict.xlsx");
		assertEquals(2, ((List<?>) service.importExcel(vo).getEntity()).size());
		assertEquals(Integer.valueOf(2), ((PageListVO) service.findValueList(field("200701")).getEntity()).getTotal());
		// A relative name that climbs out of the files folder is refused with status -100.
		vo.setFbk20("../../../etc/passwd");
		assertEquals("-100", ((com.selbelor.common.BaseVO) service.importExcel(vo).getEntity()).getStatusCode());
	}

	@Test
	public void tagsPrintTheDictionaryAsJson() throws Exception {
		service.addField(field("200701", "1", "Open"));
		ConfigFixture.login("200702", "1001", "Y");
		service.addField(field("200702", "F", "FriendValue"));
		// This friendship links 200703 to 200702, so tags asked for 200703 can find 200702's
		// values.
		TestServer.jdbc().update("INSERT INTO els_friends_relationship (elsAccount, friendElsAccount) VALUES ('200703', '200702')");
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("elsAccount", "200701");
		attrs.put("tableName", "cfg_table");
		attrs.put("fieldName", "cfg_status");
		assertTrue(TagLibrary.run("DictionarySearch", attrs).contains("\"fieldValueText\":\"Open\""));
		attrs.put("type", "searchDictionary");
		assertTrue(TagLibrary.run("SearchHelp", attrs).contains("\"fieldValueText\":\"Open\""));
		attrs.put("elsAccount", "200703");
		assertTrue(TagLibrary.run("GetPurchaseConfig", attrs).contains("FriendValue"));
		// Type Y makes DictionarySearch for 200703 include the friend's value.
		attrs.put("type", "Y");
		assertTrue(TagLibrary.run("DictionarySearch", attrs).contains("FriendValue"));
		attrs.put("fieldName", "no_such_field");
		// An unknown field prints an empty JSON array rather than failing.
		assertEquals("[]", TagLibrary.run("DictionarySearch", attrs));
	}

	@Test
	public void schemaBrowserReadsTablesAndColumnsFromTheDataSource() throws Exception {
		// The cached table list and the cached columns of els_history_record are deleted, so both
		// reads below come from the data source.
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			jedis.auth("elsredis");
			jedis.del("search_dictionary_tableName#", "search_dictionary_tableName#els_history_record");
		}
		List<?> tables = (List<?>) service.getAllTable(new ElsSearchDictionaryVO()).getEntity();
		assertTrue(tables.containsAll(Arrays.asList("els_search_dictionary", "els_code_rule")));
		ElsSearchDictionaryVO vo = new ElsSearchDictionaryVO();
		vo.setTableName("els_history_record");
		List<ElsSearchDictionaryVO> cols = ((ElsSearchDictionaryVO) service.getFieldPropertyByTableName(vo).getEntity()).getDictionaryVOs();
		// The count and the first column name depend on the live schema of els_history_record.
		assertEquals(7, cols.size());
		assertEquals("historyId", cols.get(0).getFieldName());
		vo.setTableName("no_such_table");
		// An unknown table gives an empty column list rather than an error.
		assertEquals(Collections.emptyList(), ((ElsSearchDictionaryVO) service.getFieldPropertyByTableName(vo).getEntity()).getDictionaryVOs());
	}
}
