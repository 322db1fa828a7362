/*
 * Exercises the i18n service on the shared test server: translating one key into every language
 * row, translating configured data columns cell by cell, and creating front-end records only under
 * dev settings. setUp starts the local StandInServer, takes the service bean and a JdbcTemplate,
 * deletes rows these tests write (keys starting "ct_" and the fixture account's table-column and
 * column-translation rows), then logs in with a zh_cn session. Every test therefore starts from
 * the same empty state, and results are checked both through the service and by plain SQL on the
 * tables named here.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.I18nService;
import com.selbelor.service.impl.I18nServiceImpl;
import com.selbelor.standin.StandInServer;
import com.selbelor.vo.I18nTableColumnVO;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.PageListVO;

/** I10: dev-only key generation and translation through the Baidu stand-in, and data-value translation. */
public class I18nTranslateTest {

	/**
	 * Spring bean, possibly wrapped in proxies; the key-generation test unwraps it to reach the
	 * implementation's environment settings.
	 */
	private I18nService i18n;

	private JdbcTemplate jdbc;

	@Before
	public void setUp() throws Exception {
		// Runs before every test; a BindException means a server from an earlier start already
		// holds the port, and the tests go on using it.
		try {
			StandInServer.start();
		} catch (java.net.BindException e) {
			// the port is served by another run of the same stand-ins
		}
		i18n = TestServer.bean("i18nServiceImpl", I18nService.class);
		jdbc = TestServer.jdbc();
		// In SQL the pattern is ct\_% so the underscore is literal: "ct_trans" and "ct_front" are
		// removed, a key like "ctx" is not.
		jdbc.update("DELETE FROM els_i18n WHERE `key` LIKE 'ct\\_%'");
		jdbc.update("DELETE FROM i18n_table_column WHERE elsAccount = ?", ContentFixture.ELS);
		jdbc.update("DELETE FROM i18n_table_column_trans WHERE elsAccount = ?", ContentFixture.ELS);
		// zh_cn is the session language the tests treat as the source language.
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("language", "zh_cn");
		TestServer.login(session);
	}

	@Test
	public void translateAndUpdateFillsEnglishAndChineseRowsThroughBaidu() throws Exception {
		// Each language gets an empty row first, so the ordered query below sees exactly four
		// values.
		for (String language : new String[] { "zh_cn", "en", "cht", "zh_tw" }) {
			jdbc.update("INSERT INTO els_i18n (elsAccount, `key`, language, value) VALUES ('', 'ct_trans', ?, '')", language);
		}
		i18n.translateAndUpdate("ct_trans", "保存");
		// Ordered by language the rows are cht, en, zh_cn, zh_tw: the translated values carry the
		// target code in brackets, zh_cn keeps the source text, and zh_tw receives the same
		// "[cht]" text as cht.
		assertEquals("[[cht] 保存, [en] 保存, 保存, [cht] 保存]", jdbc.queryForList("SELECT value FROM els_i18n WHERE `key` = 'ct_trans' "
				+ "ORDER BY language", String.class).toString());
	}

	@Test
	public void dataValuesAreTranslatedPerCellAndReadBack() throws Exception {
		I18nTableColumnVO table = new I18nTableColumnVO();
		table.setElsAccount(ContentFixture.ELS);
		table.setTableCode("ct_material");
		// Column codes and names are joined with "--" in the same order, so materialName pairs
		// with the first name and materialSpec with the second.
		table.setColumnCode("materialName--materialSpec");
		table.setColumnName("物料名称--规格");
		table.setNeedKey("materialNumber");
		table.setNeedKeyName("物料编号");
		i18n.updateI18nTableColumn(table);
		table.setIsStarted("Y");
		// Saved a second time with isStarted set to Y; the query below expects that flag on the
		// first returned row.
		i18n.updateI18nTableColumn(table);
		I18nTableColumnVO find = new I18nTableColumnVO();
		find.setElsAccount(ContentFixture.ELS);
		find.setTableCode("ct_material");
		find.setFbk1("2");
		List<?> rows = ((PageListVO) i18n.getI18nTableColumn(find).getEntity()).getRows();
		assertEquals("Y", ((I18nTableColumnVO) rows.get(0)).getIsStarted());
		// The service answers with the literal strings "exsit" and "notexsit", spelled as the code
		// has them.
		assertEquals("exsit", i18n.checkTableExsit(find));
		find.setTableCode("ct_nothing");
		assertEquals("notexsit", i18n.checkTableExsit(find));

		Map<String, Map<String, String>> transMap = new HashMap<String, Map<String, String>>();
		// M-1 has a name with no translation and a spec already translated as "red"; M-2 has an
		// empty name and an untranslated spec.
		transMap.put("M-1", cells("苹果", "", "红色", "red"));
		transMap.put("M-2", cells("", "", "大", ""));
		table.setTransMap(transMap);
		table.setSelectLanguage("en");
		Map<String, Map<String, String>> translated = i18n.transI18nTableColumnTransValue(table);
		// Empty Trans cells with a source value are translated ("[en] 苹果"), an existing
		// translation is kept ("red"), and an empty source yields "".
		assertEquals("[en] 苹果", translated.get("M-1").get("materialNameTrans"));
		assertEquals("red", translated.get("M-1").get("materialSpecTrans"));
		assertEquals("[en] 大", translated.get("M-2").get("materialSpecTrans"));
		assertEquals("", translated.get("M-2").get("materialNameTrans"));

		// translations are stored per data key, column and language; a save takes the edited value under the column code
		I18nTableColumnVO read = new I18nTableColumnVO();
		read.setElsAccount(ContentFixture.ELS);
		read.setTableCode("ct_material");
		read.setSelectLanguage("en");
		read.setNeedKey("materialNumber");
		// Reads back what the previous call stored, keyed by the needKey value M-1.
		assertEquals("[en] 苹果", i18n.getDataTranslate(read).get("M-1").get("materialNameTrans"));
		Map<String, Map<String, String>> edited = new HashMap<String, Map<String, String>>();
		Map<String, String> big = new HashMap<String, String>();
		big.put("materialName", "Big one");
		big.put("materialSpec", "L");
		edited.put("M-2", big);
		// The edited map uses the plain column codes, not the Trans keys; after saving they come
		// back as materialNameTrans and materialSpecTrans, while M-1, absent from this map, keeps
		// "red".
		table.setTransMap(edited);
		i18n.saveI18nTableColumnTransValue(table);
		Map<String, Map<String, String>> back = i18n.getDataTranslate(read);
		assertEquals("M-2", back.get("M-2").get("materialNumber"));
		assertEquals("Big one", back.get("M-2").get("materialNameTrans"));
		assertEquals("L", back.get("M-2").get("materialSpecTrans"));
		assertEquals("red", back.get("M-1").get("materialSpecTrans"));
	}

	/**
	 * Builds one data row holding each column code with its Trans partner.
	 */
	private static Map<String, String> cells(String name, String nameTrans, String spec, String specTrans) {
		Map<String, String> cells = new HashMap<String, String>();
		cells.put("materialName", name);
		cells.put("materialNameTrans", nameTrans);
		cells.put("materialSpec", spec);
		cells.put("materialSpecTrans", specTrans);
		return cells;
	}

	@Test
	public void keyGenerationAndFrontEndRecordsAreDevOnly() throws Exception {
		// The expected key is "i18n_", the value's pinyin with tone digits, then String.hashCode
		// of the value; a blank value returns a message instead of a key.
		assertEquals("i18n_xin1jian4" + "新建".hashCode(), i18n.createI18nKey("新建"));
		assertEquals("value 不能为空", i18n.createI18nKey(" "));
		String body = "{\"key\":\"ct_front\",\"defaultValue\":\"前端\"}";
		// With the settings the server starts with, initI18nRecord only answers status "100".
		assertEquals("100", ((BaseVO) i18n.initI18nRecord(body).getEntity()).getStatusCode());

		// The bean is shared by all tests, so the unwrapped target's environment and i18nInit are
		// saved here and restored in finally.
		I18nServiceImpl target = AopTestUtils.getUltimateTargetObject(i18n);
		String environment = target.getEnviroment();
		String init = target.getI18nInit();
		try {
			target.setEnviroment("dev");
			target.setI18nInit("true");
			assertEquals("参数不能为空", ((BaseVO) i18n.initI18nRecord("{\"key\":\"ct_front\"}").getEntity()).getMessage());
			I18nVO created = (I18nVO) i18n.initI18nRecord(body).getEntity();
			assertEquals("前端", created.getValue());
			// The record is stored for zh_cn with resourceType frontJs.
			assertEquals("frontJs", jdbc.queryForObject("SELECT resourceType FROM els_i18n WHERE `key` = 'ct_front' AND language = 'zh_cn'", String.class));
			// Repeating the same body still returns an I18nVO, and the count of 1 over every
			// language shows no second row was written.
			assertTrue(i18n.initI18nRecord(body).getEntity() instanceof I18nVO);
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM els_i18n WHERE `key` = 'ct_front'", Integer.class));
		} finally {
			target.setEnviroment(environment);
			target.setI18nInit(init);
		}
	}
}
