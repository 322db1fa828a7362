/*
 * Tests four content-configuration services on the shared database: themes, page configs,
 * sensitive words and print templates. setUp clears the fixture account's theme, page-config and
 * print-template rows, the platform account 100000's contentTest templates and sensitive words by
 * creator, then logs in as admin 1001. Each test saves through its service, reads back with get,
 * read or query, and deletes, and checks the fallbacks: a sub-account without a theme gets another
 * stored login theme of the account, and a business type the account lacks is served from account
 * 100000.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.ElsSensitiveWordService;
import com.selbelor.service.PageConfigService;
import com.selbelor.service.PrintTemplateService;
import com.selbelor.service.ThemeConfigService;
import com.selbelor.vo.ElsSensitiveWordVO;
import com.selbelor.vo.PageConfigVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PrintTemplateVO;
import com.selbelor.vo.ThemeConfigVO;

/** I7 (themes, page config) and I8 (sensitive words, print templates). */
public class ThemePageWordTemplateTest {

	@Before
	public void setUp() throws Exception {
		JdbcTemplate jdbc = TestServer.jdbc();
		for (String table : new String[] { "els_theme_config", "els_page_config", "els_print_template" }) {
			jdbc.update("DELETE FROM " + table + " WHERE elsAccount = ?", ContentFixture.ELS);
		}
		jdbc.update("DELETE FROM els_print_template WHERE elsAccount = '100000' AND businessType = 'contentTest'");
		// Sensitive words are cleared by their createUser pattern rather than by account.
		jdbc.update("DELETE FROM els_sensitive_word WHERE createUser LIKE '1001_u1001%'");
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
	}

	private static ThemeConfigVO theme(String sub, int type, String url) {
		ThemeConfigVO vo = new ThemeConfigVO();
		vo.setElsAccount(ContentFixture.ELS);
		vo.setElsSubAccount(sub);
		vo.setThemeType(type);
		// backgroudType is spelled as the VO names it; every theme here is for the "login"
		// background.
		vo.setBackgroudType("login");
		vo.setBackgroundUrl(url);
		return vo;
	}

	@Test
	public void themesFallBackToTheAccountDefault() throws Exception {
		ThemeConfigService themes = TestServer.bean("themeConfigServiceImpl", ThemeConfigService.class);
		themes.saveThemeConfig(theme("1001", 0, "0xffffff"));
		themes.saveThemeConfig(theme("1002", 1, "http://example.test/bg.png"));
		assertEquals("http://example.test/bg.png", ((ThemeConfigVO) themes.getTheme(ContentFixture.ELS, "1002", "login").getEntity()).getBackgroundUrl());
		// 1003 has no theme of its own and gets the value saved for 1001 with theme type 0.
		assertEquals("0xffffff", ((ThemeConfigVO) themes.getTheme(ContentFixture.ELS, "1003", "login").getEntity()).getBackgroundUrl());
		// For a background type with no stored theme the entity is still returned, with a null
		// URL.
		assertNull(((ThemeConfigVO) themes.getTheme(ContentFixture.ELS, "1003", "home").getEntity()).getBackgroundUrl());
		ThemeConfigVO query = new ThemeConfigVO();
		query.setElsAccount(ContentFixture.ELS);
		assertEquals(Integer.valueOf(2), ((PageListVO) themes.queryThemeConfig(query).getEntity()).getTotal());
		themes.delThemeConfig(theme("1002", 1, null));
		assertNull(themes.readThemeConfig(theme("1002", 1, null)).getEntity());
	}

	/**
	 * pageCode is fixed, so pages differ only by operCode in these tests.
	 */
	private static PageConfigVO page(String oper, String code) {
		PageConfigVO vo = new PageConfigVO();
		vo.setElsAccount(ContentFixture.ELS);
		vo.setPageCode("order_list");
		vo.setOperCode(oper);
		vo.setExecutePlace(0);
		vo.setExecuteCode(code);
		vo.setValidStatus(1);
		return vo;
	}

	@Test
	public void pageConfigIsInsertedThenUpdatedInPlace() throws Exception {
		PageConfigService pages = TestServer.bean("pageConfigServiceImpl", PageConfigService.class);
		pages.savePageConfig(page("entry", "checkA"));
		pages.savePageConfig(page("send", "checkB"));
		// A second save for "entry" replaces checkA with checkC in place, so the total stays 2.
		pages.savePageConfig(page("entry", "checkC"));
		PageConfigVO query = new PageConfigVO();
		query.setElsAccount(ContentFixture.ELS);
		assertEquals(Integer.valueOf(2), ((PageListVO) pages.queryPageConfig(query).getEntity()).getTotal());
		assertEquals("checkC", ((PageConfigVO) pages.readPageConfig(page("entry", null)).getEntity()).getExecuteCode());
		pages.delPageConfig(page("entry", null));
		assertNull(pages.readPageConfig(page("entry", null)).getEntity());
		try {
			// A null operCode fails with a RuntimeException whose message names the column.
			pages.savePageConfig(page(null, "x"));
			fail("a page config without operation code cannot be stored");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("operCode"));
		}
	}

	@Test
	public void sensitiveWordsAreAddedReplacedAndNeedAnAccountToQuery() throws Exception {
		ElsSensitiveWordService words = TestServer.bean("elsSensitiveWordServiceImpl", ElsSensitiveWordService.class);
		ElsSensitiveWordVO word = new ElsSensitiveWordVO();
		word.setSensitiveWord("contenttestword");
		Integer id = ((ElsSensitiveWordVO) words.saveElsSensitiveWord(word).getEntity()).getWordId();
		assertNotNull(id);
		word.setSensitiveWord("contenttestword2");
		// Saved again after changing the text; the query below finds one word, contenttestword2,
		// so this save replaced the first word instead of adding one.
		words.saveElsSensitiveWord(word);
		ElsSensitiveWordVO query = new ElsSensitiveWordVO();
		query.setElsAccount(ContentFixture.ELS);
		query.setSensitiveWord("contenttestword");
		PageListVO list = (PageListVO) words.queryElsSensitiveWord(query).getEntity();
		assertEquals(Integer.valueOf(1), list.getTotal());
		assertEquals("contenttestword2", ((ElsSensitiveWordVO) list.getRows().get(0)).getSensitiveWord());
		words.delElsSensitiveWord(word);
		ElsSensitiveWordVO read = new ElsSensitiveWordVO();
		read.setElsAccount(ContentFixture.ELS);
		read.setWordId(id);
		assertNull(words.readElsSensitiveWord(read).getEntity());
		try {
			// Without an account the query throws from the data layer rather than returning an
			// empty page.
			words.queryElsSensitiveWord(new ElsSensitiveWordVO());
			fail("querying without an account is refused by the data layer");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ELS账号不能为空"));
		}
	}

	private static PrintTemplateVO template(String els, String number, String type) {
		PrintTemplateVO vo = new PrintTemplateVO();
		vo.setElsAccount(els);
		vo.setTemplateNumber(number);
		vo.setBusinessType(type);
		vo.setRemark(number + " remark");
		return vo;
	}

	@Test
	public void printTemplatesFallBackToThePlatformAccount() throws Exception {
		PrintTemplateService templates = TestServer.bean("printTemplateServiceImpl", PrintTemplateService.class);
		templates.savePrintTemplate(template(ContentFixture.ELS, "PT-ORDER", "order"));
		templates.savePrintTemplate(template(ContentFixture.ELS, "PT-DELIVERY", "delivery"));
		// Switches to the platform account to store the contentTest template there, then back to
		// the fixture account.
		ContentFixture.login("100000", "1001", "Y", "zh_cn");
		templates.savePrintTemplate(template("100000", "PT-CT", "contentTest"));
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		// order is found in the account's own templates, contentTest only under 100000, and an
		// unknown type answers a message entity.
		assertEquals("PT-ORDER", ((PrintTemplateVO) templates.getPrintTemplateByType(template(ContentFixture.ELS, null, "order")).getEntity()).getTemplateNumber());
		assertEquals("PT-CT", ((PrintTemplateVO) templates.getPrintTemplateByType(template(ContentFixture.ELS, null, "contentTest")).getEntity()).getTemplateNumber());
		assertEquals("打印模板不存在", ((BaseVO) templates.getPrintTemplateByType(template(ContentFixture.ELS, null, "none")).getEntity()).getMessage());
		PrintTemplateVO query = new PrintTemplateVO();
		query.setElsAccount(ContentFixture.ELS);
		// The listing counts only the account's own two templates, not the platform's.
		assertEquals(Integer.valueOf(2), ((PageListVO) templates.queryPrintTemplate(query).getEntity()).getTotal());
		templates.delPrintTemplate(template(ContentFixture.ELS, "PT-ORDER", null));
		assertNull(templates.readPrintTemplate(template(ContentFixture.ELS, "PT-ORDER", null)).getEntity());
	}
}
