/*
 * Covers the notice service from the sender side and the partner inbox from the recipient side.
 * setUp clears the fixture account's notice, content, partner and message rows, inserts enterprise
 * accounts 200402 and 200403 with status 1 if absent, and logs in as admin 1001. release stores
 * the notice and its content, writes one els_notice_partner row per recipient as account_1001 and
 * sends each recipient an in-app message; tests then log in as a recipient to read the inbox. One
 * test builds CXF's resource model to check that no two operations share a route.
 */
package com.selbelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cxf.jaxrs.model.ClassResourceInfo;
import org.apache.cxf.jaxrs.model.OperationResourceInfo;
import org.apache.cxf.jaxrs.utils.ResourceUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.ElsNoticePartnerService;
import com.selbelor.service.ElsNoticeService;
import com.selbelor.vo.ElsNoticePartnerVO;
import com.selbelor.vo.ElsNoticeVO;
import com.selbelor.vo.PageListVO;

/** I1 (write, publish and fan out notices) and I2 (the recipients' inbox). */
public class NoticeTest {

	private ElsNoticeService notices;

	private ElsNoticePartnerService inbox;

	@Before
	public void setUp() throws Exception {
		notices = TestServer.bean("elsNoticeServiceImpl", ElsNoticeService.class);
		inbox = TestServer.bean("elsNoticePartnerServiceImpl", ElsNoticePartnerService.class);
		JdbcTemplate jdbc = TestServer.jdbc();
		for (String table : new String[] { "els_notice", "els_notice_content", "els_notice_partner", "els_msg" }) {
			jdbc.update("DELETE FROM " + table + " WHERE elsAccount = ?", ContentFixture.ELS);
		}
		for (String els : new String[] { "200402", "200403" }) {
			// INSERT IGNORE leaves an existing account row as it is, so reruns do not fail.
			jdbc.update("INSERT IGNORE INTO els_account_info (elsAccount, status) VALUES (?, 1)", els);
		}
		ContentFixture.login(ContentFixture.ELS, "1001", "Y", "zh_cn");
	}

	/** Plain text only: HtmlAspect refuses tags and braces in any argument (so JSON recipient lists too). */
	private static ElsNoticeVO notice(String title, String receiptType) {
		ElsNoticeVO vo = new ElsNoticeVO();
		vo.setTitle(title);
		vo.setNoticeTypeNumber("公告");
		vo.setContent(title + " body");
		vo.setReceiptType(receiptType);
		vo.setFbk6("3");
		return vo;
	}

	@Test
	public void releaseStoresNoticeContentAndOneRowPerRecipient() throws Exception {
		// receipt type 1: every enterprise, as <account>_1001; a saved draft and a new notice both keep status 2 when released
		ElsNoticeVO draft = (ElsNoticeVO) notices.saveElsNotice(notice("Holiday", "1")).getEntity();
		// Releasing the saved draft keeps the draft's notice number.
		ElsNoticeVO first = (ElsNoticeVO) notices.release(draft).getEntity();
		// Gives the two notices different creation times; the listing below expects the later one,
		// Stocktake, first.
		Thread.sleep(5);
		// a mould-transfer notice goes to the two parties named in fbk13 and fbk14 whatever the receipt type
		ElsNoticeVO transfer = notice("Stocktake", "0");
		transfer.setNoticeTypeNumber("移模通知");
		transfer.setFbk13("200402");
		transfer.setFbk14("200404");
		ElsNoticeVO second = (ElsNoticeVO) notices.release(transfer).getEntity();
		assertEquals(Integer.valueOf(2), first.getNoticeStatus());
		assertEquals(Integer.valueOf(2), second.getNoticeStatus());
		assertEquals("Holiday body", first.getContent());
		// fbk1 is filled by release from the logged-in account's data, not from the VO.
		assertEquals("Content Test 200401", first.getFbk1());
		JdbcTemplate jdbc = TestServer.jdbc();
		// Only 200402 and 200403 are counted, since receipt type 1 may also reach other accounts
		// already in the table.
		assertEquals(Integer.valueOf(2), jdbc.queryForObject("SELECT COUNT(*) FROM els_notice_partner WHERE elsAccount = ? "
				+ "AND noticeNumber = ? AND toElsAccount IN ('200402_1001', '200403_1001')", Integer.class, ContentFixture.ELS, first.getNoticeNumber()));
		// 200404 was never inserted into els_account_info yet still gets a row, so fbk13 and fbk14
		// are used as given.
		assertEquals("200402_1001,200404_1001", jdbc.queryForObject("SELECT GROUP_CONCAT(toElsAccount ORDER BY toElsAccount) "
				+ "FROM els_notice_partner WHERE elsAccount = ? AND noticeNumber = ?", String.class, ContentFixture.ELS, second.getNoticeNumber()));
		// each recipient gets an in-app message
		String messages = "SELECT GROUP_CONCAT(toElsAccount ORDER BY toElsAccount) FROM els_msg WHERE businessID LIKE ?";
		// The message businessID is the notice number followed by a comma and more text, hence the
		// LIKE pattern; toElsAccount there has no sub-account suffix.
		TestServer.await(() -> "200402,200404".equals(jdbc.queryForObject(messages, String.class, second.getNoticeNumber() + ",%")));
		assertEquals("200402,200404", jdbc.queryForObject(messages, String.class, second.getNoticeNumber() + ",%"));

		ElsNoticeVO query = new ElsNoticeVO();
		query.setElsAccount(ContentFixture.ELS);
		PageListVO page = (PageListVO) notices.queryElsNotice(query).getEntity();
		assertEquals(Integer.valueOf(2), page.getTotal());
		assertEquals("Stocktake", ((ElsNoticeVO) page.getRows().get(0)).getTitle());

		// a reader of the inbox: each query with fbk6 = -1 counts the recipient's view counter down
		ContentFixture.login("200402", "1001", "N", "zh_cn");
		ElsNoticeVO mine = new ElsNoticeVO();
		mine.setFbk6("-1");
		page = (PageListVO) inbox.queryElsNotice(mine).getEntity();
		assertEquals(Integer.valueOf(2), page.getTotal());
		page = (PageListVO) inbox.queryElsNotice(mine).getEntity();
		assertEquals("1", ((ElsNoticeVO) page.getRows().get(0)).getFbk6());
		ContentFixture.login("200403", "1001", "N", "zh_cn");
		// 200403 was not named in the transfer, so only Holiday reaches it.
		page = (PageListVO) inbox.queryElsNotice(new ElsNoticeVO()).getEntity();
		assertEquals(Integer.valueOf(1), page.getTotal());
		assertEquals("Holiday", ((ElsNoticeVO) page.getRows().get(0)).getTitle());
	}

	@Test
	public void releaseToTheInvitedOrTheNonProductionSuppliers() throws Exception {
		JdbcTemplate jdbc = TestServer.jdbc();
		// The upsert sets 200402's inviter to exactly the releasePeople value used below.
		jdbc.update("INSERT INTO els_enterprise_info (elsAccount, fbk12) VALUES ('200402', '1001_发布人') ON DUPLICATE KEY UPDATE fbk12 = '1001_发布人'");
		jdbc.update("INSERT IGNORE INTO els_enterprise_info (elsAccount) VALUES ('200403')");
		jdbc.update("INSERT IGNORE INTO els_supplier_master_data (elsAccount, toElsAccount, firstType) VALUES (?, '200403', 'errandsSupplier')", ContentFixture.ELS);
		String partners = "SELECT GROUP_CONCAT(toElsAccount ORDER BY toElsAccount) FROM els_notice_partner WHERE noticeNumber = ?";
		// receipt type 2: the suppliers whose inviter (fbk12) is the releasing person
		ElsNoticeVO invited = notice("Invited", "2");
		invited.setReleasePeople("1001_发布人");
		String number = ((ElsNoticeVO) notices.release(invited).getEntity()).getNoticeNumber();
		assertEquals("200402_1001", jdbc.queryForObject(partners, String.class, number));
		// receipt type 3: the suppliers held in master data as errandsSupplier
		number = ((ElsNoticeVO) notices.release(notice("Errands", "3")).getEntity()).getNoticeNumber();
		// contains is used because other master-data suppliers of the account can be present too.
		assertTrue(jdbc.queryForObject(partners, String.class, number).contains("200403_1001"));
		// a releasing person who invited nobody finds no recipient
		invited.setNoticeNumber(null);
		invited.setReleasePeople("1009_无人");
		try {
			notices.release(invited);
			fail("nobody invited by 1009");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("没有找到发送的对象"));
		}
		jdbc.update("DELETE FROM els_supplier_master_data WHERE elsAccount = ?", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_enterprise_info WHERE elsAccount IN ('200402', '200403')");
	}

	@Test
	public void editingAndCancellingRewriteTheSameNotice() throws Exception {
		ElsNoticeVO saved = (ElsNoticeVO) notices.saveElsNotice(notice("Draft", "1")).getEntity();
		// Saving gives status 1; release gives 2.
		assertEquals(Integer.valueOf(1), saved.getNoticeStatus());
		saved.setTitle("Draft 2");
		saved.setContent("cancelled");
		// Cancellation takes the same notice number and stores the edited title and content.
		ElsNoticeVO cancelled = (ElsNoticeVO) notices.cancellationElsNotice(saved).getEntity();
		assertEquals("Draft 2", cancelled.getTitle());
		assertEquals("cancelled", cancelled.getContent());

		ElsNoticeVO read = new ElsNoticeVO();
		read.setElsAccount(ContentFixture.ELS);
		read.setNoticeNumber(saved.getNoticeNumber());
		assertEquals("Draft 2", ((ElsNoticeVO) notices.readElsNotice(read).getEntity()).getTitle());
		notices.delElsNotice(read);
		try {
			notices.readElsNotice(read);
			fail("a deleted notice cannot be read");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("读取异常"));
		}
	}

	@Test
	public void releaseWithoutRecipientsIsRefusedAndRolledBack() throws Exception {
		try {
			// Receipt type 0 with an ordinary notice type and no fbk13 or fbk14 has no recipients;
			// the count of 0 after the exception shows the notice row was rolled back too.
			notices.release(notice("Nobody", "0"));
			fail("no recipients must be refused");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("没有找到发送的对象"));
		}
		assertEquals(Integer.valueOf(0), TestServer.jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_notice WHERE elsAccount = ?", Integer.class, ContentFixture.ELS));
	}

	@Test
	public void nonAdminListsOnlyWhatTheyWroteOrReceived() throws Exception {
		// Saved by 1001 while admin; 1002 as non-admin lists nothing, 1001 as non-admin lists its
		// own notice.
		notices.saveElsNotice(notice("Mine", "1"));
		ContentFixture.login(ContentFixture.ELS, "1002", "N", "zh_cn");
		ElsNoticeVO query = new ElsNoticeVO();
		query.setElsAccount(ContentFixture.ELS);
		List<?> rows = ((PageListVO) notices.queryElsNotice1(query).getEntity()).getRows();
		assertEquals(0, rows.size());
		ContentFixture.login(ContentFixture.ELS, "1001", "N", "zh_cn");
		rows = ((PageListVO) notices.queryElsNotice1(query).getEntity()).getRows();
		assertEquals(1, rows.size());
		// a role with rights in the auditfactory module lists every notice
		JdbcTemplate jdbc = TestServer.jdbc();
		jdbc.update("INSERT IGNORE INTO els_subaccount_role (elsAccount, elsSubAccount, roleCode) VALUES (?, '1002', 'i1audit')", ContentFixture.ELS);
		jdbc.update("INSERT IGNORE INTO els_role_resource (elsAccount, roleCode, moduleCode, resourceCode) VALUES (?, 'i1audit', 'auditfactory', 'query')", ContentFixture.ELS);
		ContentFixture.login(ContentFixture.ELS, "1002", "N", "zh_cn");
		rows = ((PageListVO) notices.queryElsNotice1(query).getEntity()).getRows();
		// The grant is removed before the assertion, so a failing count does not leave the role
		// for later tests.
		jdbc.update("DELETE FROM els_subaccount_role WHERE elsAccount = ? AND roleCode = 'i1audit'", ContentFixture.ELS);
		jdbc.update("DELETE FROM els_role_resource WHERE elsAccount = ? AND roleCode = 'i1audit'", ContentFixture.ELS);
		assertEquals(1, rows.size());
	}

	@Test
	public void inboxRowsCanBeUpdatedReadAndDeleted() throws Exception {
		ElsNoticeVO transfer = notice("Moulds", "0");
		transfer.setNoticeTypeNumber("移模通知");
		transfer.setFbk13("200402");
		transfer.setFbk14("200403");
		String number = ((ElsNoticeVO) notices.release(transfer).getEntity()).getNoticeNumber();
		// reserved field 7 arrives under the fbk7 key of the other notice payloads
		ElsNoticePartnerVO row = JSON.parseObject("{\"fbk7\":\"mould 7\"}", ElsNoticePartnerVO.class);
		row.setElsAccount(ContentFixture.ELS);
		row.setNoticeNumber(number);
		row.setToElsAccount("200402_1001");
		// fbk1 "read" is stored on the recipient row and read back below.
		row.setFbk1("read");
		inbox.saveElsNoticePartner(row);
		assertEquals("read", ((ElsNoticePartnerVO) inbox.readElsNoticePartner(row).getEntity()).getFbk1());
		// Serialising the read entity to JSON shows fbk7 comes back under the same key it arrived
		// with.
		assertEquals("mould 7", ((JSONObject) JSON.toJSON(inbox.readElsNoticePartner(row).getEntity())).getString("fbk7"));
		ElsNoticePartnerVO query = new ElsNoticePartnerVO();
		query.setElsAccount(ContentFixture.ELS);
		query.setNoticeNumber(number);
		// The transfer has two partner rows, one each for 200402 and 200403; deleting one leaves
		// 1.
		assertEquals(Integer.valueOf(2), ((PageListVO) inbox.queryElsNoticePartner(query).getEntity()).getTotal());
		inbox.delElsNoticePartner(row);
		assertEquals(Integer.valueOf(1), ((PageListVO) inbox.queryElsNoticePartner(query).getEntity()).getTotal());
		// Reading a deleted row answers a null entity rather than throwing.
		assertNull(inbox.readElsNoticePartner(row).getEntity());
	}

	/** The two POST operations that used to share /saveElsNotice each have a template of their own in CXF's resource model. */
	@Test
	public void saveAndCancellationHaveTheirOwnRoutes() throws Exception {
		ClassResourceInfo resource = ResourceUtils.createClassResourceInfo(ElsNoticeService.class, ElsNoticeService.class, true, true);
		Map<String, String> routes = new HashMap<String, String>();
		for (OperationResourceInfo op : resource.getMethodDispatcher().getOperationResourceInfos()) {
			// Map.put returns the earlier method for the same HTTP method and URI template, so any
			// non-null value means two operations clash.
			String previous = routes.put(op.getHttpMethod() + " " + op.getURITemplate().getValue(), op.getMethodToInvoke().getName());
			assertNull("two operations on " + op.getURITemplate().getValue(), previous);
		}
		assertEquals("saveElsNotice", routes.get("POST /saveElsNotice"));
		assertEquals("cancellationElsNotice", routes.get("POST /cancellationElsNotice"));
	}
}
