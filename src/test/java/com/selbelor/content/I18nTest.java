/*
 * Tests I18nService and its mapper on text resources whose keys start with ct_, which setUp
 * deletes before each test; setUp also places a session holding only a language, so reads run with
 * no account. The tests cover saving, reading, updating and deleting single resources with
 * eviction from the Spring serviceCache, and the mapper's delete by different key sets. They also
 * cover batch saves with paging and the per-language map cached in Redis, xls import and template
 * export through the file system path, and setting the session language. The last tests check the
 * output of I18nTag and ClientPathTag rendered through ContentFixture.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.activation.DataHandler;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.interceptor.SimpleKey;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.I18nMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.service.I18nService;
import com.selbelor.vo.I18nVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.tag.ClientPathTag;
import com.selbelor.web.tag.I18nTag;

/** I9: language and text resources (service, Redis map, xls import/export, cache eviction) and the I18n / ClientPath tags. */
public class I18nTest {

	private I18nService i18n;

	private JdbcTemplate jdbc;

	@Before
	public void setUp() throws Exception {
		i18n = TestServer.bean("i18nServiceImpl", I18nService.class);
		jdbc = TestServer.jdbc();
		// The backslash escapes the underscore, which LIKE would otherwise treat as a
		// one-character wildcard, so only keys that literally start with ct_ are removed.
		jdbc.update("DELETE FROM els_i18n WHERE `key` LIKE 'ct\\_%'");
		// a session before login (the login page's texts): DataI18nAspect, wired on every service, masks
		// I18nVO.value as "0000" for a logged-in user (see the report), so reads here carry no account
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("language", "zh_cn");
		TestServer.login(session);
	}

	private static I18nVO vo(String key, String language, String value) {
		I18nVO vo = new I18nVO();
		vo.setKey(key);
		vo.setLanguage(language);
		vo.setValue(value);
		return vo;
	}

	private String value(String key, String language) {
		Object entity = i18n.getResourceByKey(key, language).getEntity();
		// A found resource comes back as I18nVO and a missing one as BaseVO, whose message is
		// returned instead, so tests compare both as plain strings.
		return entity instanceof I18nVO ? ((I18nVO) entity).getValue() : ((BaseVO) entity).getMessage();
	}

	@Test
	public void resourcesAreSavedReadUpdatedAndDeleted() throws Exception {
		i18n.saveResource(vo("ct_save", "zh_cn", "保存"));
		i18n.saveResource(vo("ct_save", "en", "Save"));
		assertEquals("保存", value("ct_save", "zh_cn"));
		assertEquals("Save", value("ct_save", "en"));
		// The one-argument lookup returns the zh_cn text, matching the language in the setUp
		// session.
		assertEquals("保存", ((I18nVO) i18n.getResourceByKey("ct_save").getEntity()).getValue());
		assertEquals("No In18 Resource found", value("ct_missing", "en"));
		i18n.updateResource(vo("ct_save", "en", "Store"));
		// getResource returns the text itself rather than a response, and it already sees the
		// update.
		assertEquals("Store", i18n.getResource("ct_save", "en"));

		// @CacheEvict("serviceCache") runs through the JDK proxy: the (key, language) entry goes
		Cache cache = TestServer.bean("cacheManager", CacheManager.class).getCache("serviceCache");
		// Both entries are planted by hand under SimpleKey(key, language), so only the eviction
		// decides which one survives.
		cache.put(new SimpleKey("ct_save", "en"), "cached");
		cache.put(new SimpleKey("ct_save", "zh_cn"), "cached");
		i18n.deleteResourceByKey("ct_save", "en");
		assertNull(cache.get(new SimpleKey("ct_save", "en")));
		// Only the en entry is evicted; the zh_cn entry and the zh_cn row stay.
		assertEquals("cached", cache.get(new SimpleKey("ct_save", "zh_cn")).get());
		assertEquals("No In18 Resource found", value("ct_save", "en"));
		assertEquals("保存", value("ct_save", "zh_cn"));
	}

	@Test
	public void deleteResourceByKeyServesAllThreeKeySets() throws Exception {
		I18nMapper mapper = TestServer.bean("i18nMapper", I18nMapper.class);
		for (String key : new String[] { "ct_a", "ct_b", "ct_c" }) {
			for (String language : new String[] { "zh_cn", "en" }) {
				// Six rows go in through the mapper directly, two languages per key, each valued
				// key plus language, e.g. ct_azh_cn.
				mapper.insertResource(vo(key, language, key + language));
			}
		}
		// Key with language deletes one row, resourceKey alone deletes every language of ct_b, key
		// alone every language of ct_c, and the empty map deletes nothing, leaving only ct_a in
		// zh_cn.
		mapper.deleteResourceByKey(map("key", "ct_a", "language", "en"));
		mapper.deleteResourceByKey(map("resourceKey", "ct_b"));
		mapper.deleteResourceByKey(map("key", "ct_c"));
		mapper.deleteResourceByKey(new HashMap<String, String>());
		assertEquals("[ct_azh_cn]", jdbc.queryForList("SELECT value FROM els_i18n WHERE `key` LIKE 'ct\\_%'", String.class).toString());
	}

	/**
	 * Turns alternating arguments into a map, e.g. ("key", "ct_c") becomes {key=ct_c}; an odd
	 * count throws ArrayIndexOutOfBoundsException on the missing value.
	 */
	private static Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void listsAllResourceMapsAndBatchSaves() throws Exception {
		i18n.saveI18n(Arrays.asList(vo("ct_one", "xx_ct", "one"), vo("ct_two", "xx_ct", "two")));
		// saveI18n overwrites ct_two with zwei and adds ct_three.
		i18n.saveI18n(Arrays.asList(vo("ct_two", "xx_ct", "zwei"), vo("ct_three", "xx_ct", "drei")));
		// saveI18nList keeps the stored text of ct_three, which the map below shows as drei, and
		// adds ct_four.
		i18n.saveI18nList(Arrays.asList(vo("ct_three", "xx_ct", "ignored"), vo("ct_four", "xx_ct", "vier")));
		I18nVO query = vo(null, "xx_ct", null);
		query.setPageSize(3);
		// Four keys exist for xx_ct, and page size 3 returns three of them.
		PageListVO page = (PageListVO) i18n.findI18nKeyContent(query).getEntity();
		assertEquals(Integer.valueOf(4), page.getTotal());
		assertEquals(3, page.getRows().size());

		@SuppressWarnings("unchecked")
		Map<String, String> all = (Map<String, String>) i18n.getAllResource(vo(null, "xx_ct", null)).getEntity();
		// Copying into a TreeMap sorts the keys, so the printed map has a fixed order.
		assertEquals("{ct_four=vier, ct_one=one, ct_three=drei, ct_two=zwei}", new java.util.TreeMap<String, String>(all).toString());
		// After getAllResource the map is present in Redis under i18n_resource_key#xx_ct, read
		// here through a new RedisClusterDao.
		assertEquals("drei", new RedisClusterDao().get("i18n_resource_key#xx_ct", Map.class).get("ct_three"));
		i18n.saveResource(vo("ct_five", "xx_ct", "fünf"));
		// Saving a single resource of that language removes the cached map.
		assertNull(new RedisClusterDao().get("i18n_resource_key#xx_ct", Map.class));
	}

	@Test
	public void xlsImportReplacesRowsAndExportListsThem() throws Exception {
		i18n.saveResource(vo("ct_xls", "en", "old"));
		// The import path is given relative to fileSystemPath, so the workbook is written into its
		// content-test folder.
		File dir = new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), "content-test");
		dir.mkdirs();
		File file = new File(dir, "i18n.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet sheet = wb.createSheet();
			// Row 0 is a header; data rows hold language, key and value in columns 0 to 2.
			sheet.createRow(0).createCell(0).setCellValue("语言");
			String[][] rows = { { "en", "ct_xls", "new" }, { "zh_cn", "ct_xls", "新" } };
			for (int i = 0; i < rows.length; i++) {
				Row row = sheet.createRow(i + 1);
				for (int j = 0; j < 3; j++) {
					row.createCell(j).setCellValue(rows[i][j]);
				}
			}
			wb.write(out);
		}
		// The import returns the two rows it read, deletes the uploaded file and replaces the old
		// en text.
		List<?> imported = (List<?>) i18n.i18nExcelImport(ContentFixture.ELS, "content-test/i18n.xls").getEntity();
		assertEquals(2, imported.size());
		assertTrue(!file.exists());
		assertEquals("new", value("ct_xls", "en"));
		// A missing file and a path leading out of the file system directory both give the message
		// request failed!.
		assertEquals("request failed!", ((BaseVO) i18n.i18nExcelImport(ContentFixture.ELS, "content-test/none.xls").getEntity()).getMessage());
		assertEquals("request failed!", ((BaseVO) i18n.i18nExcelImport(ContentFixture.ELS, "../../etc/passwd").getEntity()).getMessage());

		// downloadTemplate writes multilingual.xls into the web application root, which the
		// finally block deletes; the sheet holds a header row and the two ct_xls rows, so the last
		// row index is 2.
		DataHandler handler = i18n.downloadTemplate(ContentFixture.ELS, "ct_xls", "-");
		File written = new File(TestServer.context().getServletContext().getRealPath("/"), "multilingual.xls");
		try (InputStream in = handler.getInputStream(); HSSFWorkbook wb = new HSSFWorkbook(in)) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals(2, sheet.getLastRowNum());
			assertEquals("ct_xls", sheet.getRow(1).getCell(1).getStringCellValue());
		} finally {
			written.delete();
		}
	}

	@Test
	public void setLanguageStoresTheSystemCodeInTheSession() throws Exception {
		// The test saves the JVM default locale and restores it afterwards, so whatever
		// setLanguage does to it does not carry over into later tests.
		Locale before = Locale.getDefault();
		try {
			// This is the request from setUp's login, whose session setLanguage writes.
			MockHttpServletRequest request = (MockHttpServletRequest) com.selbelor.web.filter.ContextFilter.context.get();
			i18n.setLanguage("en");
			assertEquals("en", request.getSession().getAttribute("language"));
			i18n.setLanguage("zh");
			assertEquals("zh_cn", request.getSession().getAttribute("language"));
			// After an empty code the session still holds zh_cn.
			i18n.setLanguage("");
			assertEquals("zh_cn", request.getSession().getAttribute("language"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void i18nTagPrintsTheValueTheAccountTextOrTheDefault() throws Exception {
		i18n.saveResource(vo("ct_tag", "zh_cn", "新建"));
		i18n.saveResource(vo("ct_tag", "en", "New"));
		// REPLACE adds an en text for account 200409 straight into the table.
		jdbc.update("REPLACE INTO els_i18n (elsAccount, `key`, language, value) VALUES ('200409', 'ct_tag', 'en', 'Create')");
		assertEquals("新建", tag("200401", "zh_cn", "ct_tag"));
		assertEquals("New", tag("200401", "en", "ct_tag"));
		// For 200409 the account's own text wins over the shared en text.
		assertEquals("Create", tag("200409", "en", "ct_tag"));
		// A missing key, an unknown language and an empty key all print the tag's default value.
		assertEquals("默认", tag("200401", "zh_cn", "ct_none"));
		assertEquals("默认", tag("200401", "jp", "ct_none"));
		assertEquals("默认", tag("200401", "en", ""));
	}

	private static String tag(String els, String language, String key) throws Exception {
		// Logs in as sub-account 1001 with isAdmin N under the given account and language, then
		// renders the tag against that session.
		MockHttpServletRequest request = ContentFixture.login(els, "1001", "N", language);
		I18nTag tag = new I18nTag();
		tag.setKey(key);
		tag.setDefaultValue("默认");
		return ContentFixture.runTag(tag, request);
	}

	@Test
	public void clientPathTagPrintsTheReportClientPath() throws Exception {
		MockHttpServletRequest request = ContentFixture.login(ContentFixture.ELS, "1001", "N", "zh_cn");
		// The tag prints the ureport_client_path property unchanged.
		assertEquals(SysProperties.INSTANCE.getSysProperties().getProperty("ureport_client_path"), ContentFixture.runTag(new ClientPathTag(), request));
	}
}
