/*
 * Tests help documents and adverts for account 200401 against the test database. setUp deletes
 * that account's help documents, the platform account 100000's document for content-test.jsp, the
 * account's advert rows and its openAdvert log entries. The help document test saves documents per
 * page and language, reads and deletes them, and renders HelpDocTag for request URIs through
 * ContentFixture, checking the fallback to account 100000 and that a reused tag instance follows
 * the current session. The advert test inserts rows by SQL and checks the advert chosen per
 * sub-account and app, the home page interval, paging and the log written when an advert is
 * opened.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.selbelor.TestServer;
import com.selbelor.service.AdvertConfigService;
import com.selbelor.service.HelpDocService;
import com.selbelor.vo.AdvertConfigVO;
import com.selbelor.vo.HelpDocVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.tag.HelpDocTag;

/** I5 (help documents and the HelpDoc tag) and I6 (adverts). */
public class HelpDocAndAdvertTest {

	@Before
	public void setUp() throws Exception {
		JdbcTemplate jdbc = TestServer.jdbc();
		// Rows of account 100000 are shared, so only the one document this test adds for
		// content-test.jsp is removed.
		jdbc.update("DELETE FROM els_help_doc WHERE elsAccount = ? OR (elsAccount = '100000' AND pageUrl = 'content-test.jsp')", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_advert_config WHERE elsAccount = ?", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_system_log WHERE elsAccount = ? AND operation = 'openAdvert'", ContentFixture.ELS);
	}

	private static HelpDocVO doc(String els, String page, String language, String url) {
		HelpDocVO vo = new HelpDocVO();
		vo.setElsAccount(els);
		vo.setPageUrl(page);
		vo.setPageName(page);
		vo.setDocLanguage(language);
		vo.setDocUrl(url);
		return vo;
	}

	/**
	 * Logs in as sub-account 1001 in zh_cn and sets the request URI under /ELSServer/order/, so
	 * the tag can match the stored pageUrl such as orderList.jsp against it.
	 */
	private static String tag(String page) throws Exception {
		MockHttpServletRequest request = ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		request.setRequestURI("/ELSServer/order/" + page);
		return ContentFixture.runTag(new HelpDocTag(), request);
	}

	@Test
	public void helpDocumentsAreKeptAndShownPerPageAndLanguage() throws Exception {
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		HelpDocService docs = TestServer.bean("helpDocServiceImpl", HelpDocService.class);
		docs.saveHelpDoc(doc(ContentFixture.ELS, "orderList.jsp", "zh_cn", "/docs/order-zh.pdf"));
		docs.saveHelpDoc(doc(ContentFixture.ELS, "orderList.jsp", "en", "/docs/order-en.pdf"));
		// The platform document is saved while logged in as 100000; the login that follows
		// restores the 200401 session the rest of the test runs under.
		ContentFixture.login("100000", "1001", "Y", "zh_cn");
		docs.saveHelpDoc(doc("100000", "content-test.jsp", "zh_cn", "/docs/platform.pdf"));
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		HelpDocVO query = new HelpDocVO();
		query.setElsAccount(ContentFixture.ELS);
		// Only the two documents of 200401 match the query, not the platform one.
		assertEquals(Integer.valueOf(2), ((PageListVO) docs.queryHelpDoc(query).getEntity()).getTotal());
		HelpDocVO read = (HelpDocVO) docs.readHelpDoc(doc(ContentFixture.ELS, "orderList.jsp", "en", null)).getEntity();
		assertEquals("/docs/order-en.pdf", read.getDocUrl());

		// The tag picks the zh_cn document for the session language; its output holds
		// download(\"/docs/order-zh.pdf\") with escaped quotes, which is why the Java literal
		// carries three backslashes per quote.
		assertTrue(tag("orderList.jsp"), tag("orderList.jsp").contains("download(\\\"/docs/order-zh.pdf\\\")"));
		// the tenant has none for this page: the platform account's document is used
		assertTrue(tag("content-test.jsp").contains("/docs/platform.pdf"));
		// With no document for the page in either account, the tag prints nothing.
		assertEquals("", tag("nothing.jsp"));
		// a reused tag instance shows the next session's account, not the one before
		HelpDocTag pooled = new HelpDocTag();
		MockHttpServletRequest request = ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		request.setRequestURI("/ELSServer/order/orderList.jsp");
		assertTrue(ContentFixture.runTag(pooled, request).contains("/docs/order-zh.pdf"));
		request = ContentFixture.login("100000", "1001", "Y", "zh_cn");
		request.setRequestURI("/ELSServer/order/orderList.jsp");
		// Under account 100000, which has no orderList.jsp document, the same instance prints
		// nothing.
		assertEquals("", ContentFixture.runTag(pooled, request));

		docs.delHelpDoc(doc(ContentFixture.ELS, "orderList.jsp", "en", null));
		// After the delete, the read answers with a null entity.
		assertNull(docs.readHelpDoc(doc(ContentFixture.ELS, "orderList.jsp", "en", null)).getEntity());
	}

	/**
	 * Inserts an active advert row directly; the queries below show sub-account 0 acting as the
	 * company-wide row and app 0 as the home page.
	 */
	private static void advert(String sub, String app, String content, Date lastShow, int interval) throws Exception {
		TestServer.jdbc().update("INSERT INTO els_advert_config (elsAccount, elsSubAccount, appID, advertContentConfig, lastShowTime, "
				+ "showInterval, isUse) VALUES (?, ?, ?, ?, ?, ?, 'Y')", ContentFixture.ELS, sub, app, content, lastShow, interval);
	}

	private static AdvertConfigVO query(AdvertConfigService adverts, String sub, String app) {
		AdvertConfigVO vo = new AdvertConfigVO();
		vo.setElsAccount(ContentFixture.ELS);
		vo.setElsSubAccount(sub);
		vo.setAppID(app);
		return (AdvertConfigVO) adverts.queryAdvertConfig(vo).getEntity();
	}

	@Test
	public void advertsFallBackToTheCompanyAndTheHomePageKeepsItsInterval() throws Exception {
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
		AdvertConfigService adverts = TestServer.bean("advertConfigServiceImpl", AdvertConfigService.class);
		advert("1001", "orders", "pic-orders-1001", null, 1);
		advert("0", "orders", "pic-orders-company", null, 1);
		advert("0", "stock", "", null, 1);
		advert("1001", "0", "pic-home", null, 2);
		// Sub-account 1001 has its own orders advert, while 1002 falls back to the company row; an
		// empty content or an unknown app gives isUse N.
		assertEquals("pic-orders-1001", query(adverts, "1001", "orders").getAdvertContentConfig());
		assertEquals("pic-orders-company", query(adverts, "1002", "orders").getAdvertContentConfig());
		assertEquals("N", query(adverts, "1002", "stock").getIsUse());
		assertEquals("N", query(adverts, "1002", "unknown").getIsUse());
		// home page: shown once (no last show counts as 7 days ago), then held back for the 2-day interval
		assertEquals("pic-home", query(adverts, "1001", "0").getAdvertContentConfig());
		// Asked again right after the first show, the home advert is still inside its 2-day
		// interval and comes back with isUse N and no content.
		AdvertConfigVO again = query(adverts, "1001", "0");
		assertEquals("N", again.getIsUse());
		assertNull(again.getAdvertContentConfig());
		// Sub-account 1002 has no home page row and no company home row exists, so it gets N.
		assertEquals("N", query(adverts, "1002", "0").getIsUse());

		AdvertConfigVO all = new AdvertConfigVO();
		all.setElsAccount(ContentFixture.ELS);
		all.setPageSize(3);
		PageListVO page = (PageListVO) adverts.queryAdvert(all).getEntity();
		// All four inserted rows count in the total, while page size 3 limits the rows returned.
		assertEquals(Integer.valueOf(4), page.getTotal());
		assertEquals(3, page.getRows().size());

		// The JSON names an image under ads/; the expected log module is a fixed prefix joined to
		// the bare file name spring.png, without its folder.
		adverts.addSystemLogConfig("{\"picName\":\"ads/spring.png\",\"dataUrl\":\"http://example.test/promo\"}");
		assertEquals("图片名称_spring.png", TestServer.jdbc().queryForObject("SELECT module FROM els_system_log "
				+ "WHERE elsAccount = ? AND operation = 'openAdvert'", String.class, ContentFixture.ELS));
	}
}
