/*
 * Tests the read side of the inbox for seller sub-account 1001. Messages sent by the buyer appear
 * both in a per-module cache, read through getModuleMsg, and in els_msg. The checks cover counts,
 * paging, lists by business type, open counts per sender, handling one by one and in a batch,
 * forwarding and the QR-code upload hand-off. Before each test the fixture is reset and reseeded
 * and the buyer is logged in, so all counts start from zero.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static com.selbelor.messaging.MessagingFixture.SELLER;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.service.MsgService;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;

/**
 * H2: the inbox (cache and table): read, count, by module and business type, mark handled one by one or in
 * a batch, the per-sender count of open messages, forwarding. H3: the QR-code file hand-off.
 */
public class MsgInboxTest {

	private MsgService msgService;

	@Before
	public void setUp() throws Exception {
		msgService = TestServer.bean("msgServiceImpl", MsgService.class);
		MessagingFixture.clean();
		MessagingFixture.accounts();
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * The module is also used as the businessType, so getBusinessMsg for "contract" finds the
	 * contract message. The final wait until the message shows in the cache keeps the counts that
	 * follow from racing the background write.
	 */
	private void send(String module, String businessID) throws Exception {
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(BUYER);
		msgVO.setElsSubAccount("1001");
		msgVO.setToElsAccount(SELLER);
		msgVO.setToElsSubAccount("1001");
		msgVO.setModule(module);
		msgVO.setMsgType("send");
		msgVO.setBusinessType(module);
		msgVO.setBusinessID(businessID);
		msgVO.setMsgContent(module + " " + businessID);
		msgService.sendMsg(msgVO);
		await(() -> cached(module).stream().anyMatch(m -> businessID.equals(m.getBusinessID())));
	}

	private int open() {
		// msgCount is the seller's number of open messages across modules, for example 3 after two
		// order sends and one contract send.
		return (Integer) ((Map<?, ?>) msgService.getMsgCount(SELLER, "1001").getEntity()).get("msgCount");
	}

	@SuppressWarnings("unchecked")
	private List<MsgVO> cached(String module) {
		return (List<MsgVO>) ((PageListVO) msgService.getModuleMsg(module, SELLER, "1001").getEntity()).getRows();
	}

	@Test
	public void readCountHandleAndBatchHandle() throws Exception {
		send("order", "PO-1");
		send("order", "PO-2");
		send("contract", "CT-1");
		assertEquals(3, open());

		MsgVO query = new MsgVO();
		query.setToElsAccount(SELLER);
		query.setToElsSubAccount("1001");
		query.setModule("order");
		// fromIndex 0 with pageSize 10 asks for the first page; the total counts only the two
		// order messages.
		query.setFromIndex(0);
		query.setPageSize(10);
		PageListVO page = (PageListVO) msgService.findModuleMsg(query).getEntity();
		assertEquals(2, (int) page.getTotal());
		assertEquals(2, cached("order").size());
		// The last argument picks open (0) or handled (1) messages, as the check after the batch
		// handling shows.
		List<?> contract = (List<?>) msgService.getBusinessMsg(SELLER, "1001", "contract", 0).getEntity();
		assertEquals(1, contract.size());

		// open messages per sender and type, as the friends list shows them
		List<?> perSender = (List<?>) msgService.findUnhandleMsg(query).getEntity();
		assertEquals(1, perSender.size());
		assertEquals(BUYER, ((MsgVO) perSender.get(0)).getElsAccount());
		// Both order messages come from the buyer, so they fold into one entry with sendCount 2.
		assertEquals(2, (int) ((MsgVO) perSender.get(0)).getSendCount());

		// one handled: flagged in the table and gone from the cache
		String msgId = cached("order").get(0).getMsgId();
		// Handling sets handleFlag to 1 in els_msg and removes the message from the order cache,
		// which drops the open count from 3 to 2.
		msgService.handleMsg("order", SELLER, "1001", msgId);
		assertEquals(1, (int) jdbc().queryForObject("SELECT handleFlag FROM els_msg WHERE msgId = ?", Integer.class, msgId));
		assertEquals(1, cached("order").size());
		assertEquals(2, open());
		// an unknown id changes nothing
		msgService.handleMsg("order", SELLER, "1001", "999999999");
		assertEquals(2, open());

		// Without a msgId, the batch handles the seller's remaining open order message. That
		// leaves only the contract message open, a count of 1, and getBusinessMsg for handled
		// order messages then returns both.
		MsgVO batch = new MsgVO();
		batch.setToElsAccount(SELLER);
		batch.setToElsSubAccount("1001");
		batch.setModule("order");
		msgService.batchHandle(batch);
		assertEquals(1, open());
		assertEquals(2, ((List<?>) msgService.getBusinessMsg(SELLER, "1001", "order", 1).getEntity()).size());
	}

	@Test
	public void inboxShowsAMessageThreeTimesThenDropsIt() throws Exception {
		send("order", "PO-3");
		// Each getMsg call raises the message's sendCount by one (1, 2, 3), and the fourth call no
		// longer returns it.
		for (int read = 1; read <= 3; read++) {
			PageListVO inbox = (PageListVO) msgService.getMsg(SELLER, "1001").getEntity();
			assertEquals("read " + read, 1, inbox.getRows().size());
			assertEquals(read, (int) ((MsgVO) inbox.getRows().get(0)).getSendCount());
		}
		assertTrue(((PageListVO) msgService.getMsg(SELLER, "1001").getEntity()).getRows().isEmpty());
		// an account without messages gets an empty inbox
		assertTrue(((PageListVO) msgService.getMsg("200399", "1001").getEntity()).getRows().isEmpty());
	}

	@Test
	public void transmitForwardsToEachListedSubAccount() throws Exception {
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(BUYER);
		msgVO.setElsSubAccount("1001");
		msgVO.setToElsAccount(SELLER);
		// The sub-accounts are given as a comma-separated list, and one forwarded row with the
		// fixed forwarding text is expected per listed sub-account, two here.
		msgVO.setToElsSubAccount("1001,1002");
		msgVO.setModule("order");
		msgVO.setBusinessID("PO-FWD");
		msgService.transmitMsg(msgVO);
		String forwarded = "SELECT COUNT(*) FROM els_msg WHERE businessID = 'PO-FWD' AND msgContent = '给您转发了一张单据'";
		await(() -> jdbc().queryForObject(forwarded, Integer.class) == 2);
		assertEquals(2, (int) jdbc().queryForObject(forwarded, Integer.class));
	}

	@Test
	public void qrCodeHandOffCarriesTheUploadOnceAndOnlyForAnIssuedCode() {
		// The issued code comes back as the BaseVO message.
		String code = (String) ((com.selbelor.common.BaseVO) msgService.getFileCode(SELLER).getEntity()).getMessage();
		MsgVO upload = new MsgVO();
		upload.setBusinessID(code);
		upload.setMsgContent("[\"files/a.jpg\",\"files/b.jpg\"]");
		assertEquals(200, msgService.uploadFileByCode(upload).getStatus());
		assertEquals("[\"files/a.jpg\",\"files/b.jpg\"]",
				((com.selbelor.common.BaseVO) msgService.getFileByCode(code).getEntity()).getMessage());
		// taken once: the code is gone, a second upload is refused
		assertEquals("", ((com.selbelor.common.BaseVO) msgService.getFileByCode(code).getEntity()).getMessage());
		com.selbelor.common.BaseVO refused = (com.selbelor.common.BaseVO) msgService.uploadFileByCode(upload).getEntity();
		assertEquals("-100", refused.getStatusCode());
		assertFalse(refused.getMessage().isEmpty());

		String other = (String) ((com.selbelor.common.BaseVO) msgService.getFileCode(SELLER).getEntity()).getMessage();
		// A code deleted before any upload is refused in the same way.
		msgService.delFileCode(other);
		upload.setBusinessID(other);
		assertEquals("-100", ((com.selbelor.common.BaseVO) msgService.uploadFileByCode(upload).getEntity()).getStatusCode());
	}
}
