/*
 * Tests the message channel settings service and the sending-summary service through beans taken
 * from the running TestServer. Each test starts from cleaned messaging data, with BUYER logged in
 * as sub-account 1001 on the purchase station. Settings are saved once per business type, then
 * listed, updated, looked up and deleted; a second save of the same type is answered with status
 * -100. Summary rows are saved, counted by module and by type, updated by saving again, read back
 * by msgId and deleted. A last test checks that a save with an empty account throws.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsMessageSendingSummaryService;
import com.selbelor.service.ElsMessageService;
import com.selbelor.vo.ElsMessageSendingSummaryVO;
import com.selbelor.vo.ElsMessageVO;
import com.selbelor.vo.PageListVO;

/** H4: channel settings per business type (/ElsMessageService) and the sending summary CRUD. */
public class ChannelSettingsTest {

	/**
	 * Channel settings service; both fields are fetched again from the server before every test.
	 */
	private ElsMessageService settings;

	private ElsMessageSendingSummaryService summary;

	@Before
	public void setUp() throws Exception {
		settings = TestServer.bean("elsMessageServiceImpl", ElsMessageService.class);
		summary = TestServer.bean("elsMessageSendingSummaryServiceImpl", ElsMessageSendingSummaryService.class);
		// Starts each test from cleaned data so the totals asserted below count only the rows the
		// test itself saves.
		MessagingFixture.clean();
		jdbc().update("DELETE FROM els_message_sending_summary WHERE elsAccount LIKE '2003%'");
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * Builds a setting for BUYER with only the email flag chosen by the caller and SMS and WeChat
	 * off; fbk1 carries the same station as the login. With a null email it also serves as the
	 * lookup key for selectWbElsMessage.
	 */
	private static ElsMessageVO setting(String businessType, String email) {
		ElsMessageVO vo = new ElsMessageVO();
		vo.setElsAccount(BUYER);
		vo.setBusinessType(businessType);
		vo.setFbk1("purchase");
		vo.setEmail(email);
		vo.setSms("N");
		vo.setWeChat("N");
		return vo;
	}

	@Test
	public void settingsAreSavedOncePerBusinessTypeListedByRoleUpdatedAndDeleted() {
		// The first save returns the stored ElsMessageVO, kept so the same row can be updated and
		// deleted later.
		ElsMessageVO order = (ElsMessageVO) settings.saveElsMessage(setting("order", "Y")).getEntity();
		settings.saveElsMessage(setting("contract", "N"));
		// Saving a second "order" setting is refused: the entity is then a BaseVO carrying status
		// -100 rather than an ElsMessageVO, hence this cast.
		BaseVO duplicate = (BaseVO) settings.saveElsMessage(setting("order", "N")).getEntity();
		assertEquals("-100", duplicate.getStatusCode());

		ElsMessageVO query = new ElsMessageVO();
		query.setElsAccount(BUYER);
		query.setPageSize(10);
		// The total is 2, the order and contract settings, which shows the refused duplicate added
		// no row.
		PageListVO page = (PageListVO) settings.findMessageList(query).getEntity();
		assertEquals(2, (int) page.getTotal());

		order.setEmail("N");
		order.setSms("Y");
		// Both flags are flipped, so the lookup below can tell that the update wrote both sms and
		// email and not just one.
		settings.UpdateElsMessage(order);
		@SuppressWarnings("unchecked")
		List<ElsMessageVO> found = (List<ElsMessageVO>) settings.selectWbElsMessage(setting("order", null)).getEntity();
		assertEquals(1, found.size());
		assertEquals("Y", found.get(0).getSms());
		assertEquals("N", found.get(0).getEmail());

		// After deletion the same lookup by business type finds nothing.
		settings.deleteElsMessage(order);
		assertTrue(((List<?>) settings.selectWbElsMessage(setting("order", null)).getEntity()).isEmpty());
	}

	/**
	 * Builds a summary row sent from BUYER sub-account 1001 to SELLER, with the title built from
	 * module and type and the SMS status fixed at "0".
	 */
	private static ElsMessageSendingSummaryVO sent(String module, String type) {
		ElsMessageSendingSummaryVO vo = new ElsMessageSendingSummaryVO();
		vo.setElsAccount(BUYER);
		vo.setElsSubAccount("1001");
		vo.setToElsAccount(MessagingFixture.SELLER);
		vo.setMsgModule(module);
		vo.setMsgType(type);
		vo.setMsgTitle(module + " " + type);
		vo.setSmsMessageStatus("0");
		return vo;
	}

	@Test
	public void summaryIsSavedQueriedReadUpdatedAndDeleted() {
		// Three rows are saved: two in module "order" and one in "contract", with three different
		// types.
		ElsMessageSendingSummaryVO first = (ElsMessageSendingSummaryVO) summary
				.saveElsMessageSendingSummary(sent("order", "sendPurchaseOrder")).getEntity();
		summary.saveElsMessageSendingSummary(sent("order", "confirm"));
		summary.saveElsMessageSendingSummary(sent("contract", "sign"));

		ElsMessageSendingSummaryVO query = new ElsMessageSendingSummaryVO();
		query.setElsAccount(BUYER);
		query.setMsgModule("order");
		// Filtering by module "order" gives 2 of the 3 rows.
		assertEquals(2, (int) ((PageListVO) summary.queryElsMessageSendingSummary(query).getEntity()).getTotal());
		ElsMessageSendingSummaryVO all = new ElsMessageSendingSummaryVO();
		all.setElsAccount(BUYER);
		// Module and type lists for the account give 2 and 3, the numbers of modules and types
		// among the three saved rows.
		assertEquals(2, (int) ((PageListVO) summary.findMsgModuleList(all).getEntity()).getTotal());
		assertEquals(3, (int) ((PageListVO) summary.findMsgTypeList(all).getEntity()).getTotal());

		first.setEmailMessageStatus("1");
		// Saving the returned entity, which already carries its msgId, acts as an update: the read
		// below sees the new email status and the SMS status left at "0".
		summary.saveElsMessageSendingSummary(first);
		ElsMessageSendingSummaryVO key = new ElsMessageSendingSummaryVO();
		key.setElsAccount(BUYER);
		key.setMsgId(first.getMsgId());
		ElsMessageSendingSummaryVO read = (ElsMessageSendingSummaryVO) summary.readElsMessageSendingSummary(key).getEntity();
		assertEquals("1", read.getEmailMessageStatus());
		assertEquals("0", read.getSmsMessageStatus());

		summary.delElsMessageSendingSummary(key);
		// Once deleted, reading by the same account and msgId gives a null entity.
		assertNull(summary.readElsMessageSendingSummary(key).getEntity());
	}

	@Test
	public void summaryWithoutAccountIsRefused() {
		ElsMessageSendingSummaryVO vo = sent("order", "x");
		vo.setElsAccount("");
		// fail throws an AssertionError, which is not a RuntimeException, so a save that succeeds
		// is not swallowed by this catch.
		try {
			summary.saveElsMessageSendingSummary(vo);
			fail("saved without an account");
		} catch (RuntimeException e) {
			// The refusal is recognised by the text of the exception message, which is included in
			// the assertion failure.
			assertTrue(e.getMessage(), e.getMessage().contains("ELS账号不能为空"));
		}
	}
}
