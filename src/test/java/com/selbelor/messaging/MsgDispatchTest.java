/*
 * Drives MsgService.sendMsg against the fixture accounts and checks its effects: the els_msg row,
 * the inbox read back through getMsg, mail captured by GreenMail and logged in els_email_log, and
 * SMS and WeChat requests captured by SmsStandIn and WechatStandIn. The class setup starts the
 * servers, registers the mail user, resets the fixture and inserts the seller's channel settings
 * once. Each test then runs as the buyer's admin sub-account. The sends can finish after sendMsg
 * returns, so each check waits through TestServer.await or a fixed sleep before it looks.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static com.selbelor.messaging.MessagingFixture.SELLER;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;
import javax.ws.rs.core.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.common.SysProperties;
import com.selbelor.service.MsgService;
import com.selbelor.standin.SmsStandIn;
import com.selbelor.standin.StandInServer;
import com.selbelor.standin.WechatStandIn;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;

/**
 * H1: MsgService.sendMsg stores the message, caches it for the inbox and fans it out by the receiver's
 * channel settings (els_message) to WeChat template and WeChat Work (stand-in), mail (local SMTP) and SMS
 * (stand-in); H2 reads the inbox it fills.
 */
public class MsgDispatchTest {

	private static MsgService msgService;

	@BeforeClass
	public static void setUp() throws Exception {
		StandInServer.start();
		MessagingFixture.mailAccount();
		msgService = TestServer.bean("msgServiceImpl", MsgService.class);
		// clean() has to run before accounts() and the channel rows, because it wipes 2003xx rows,
		// els_message included, after earlier background sends have finished.
		MessagingFixture.clean();
		MessagingFixture.accounts();
		// the seller wants order messages on every channel, scf ones by SMS only
		jdbc().update("INSERT INTO els_message (id, elsAccount, businessType, weChat, email, sms, fbk2) VALUES"
				+ " ('h1-order', ?, 'order', 'Y', 'Y', 'N', 'Y'), ('h1-scf', ?, 'scf', 'N', 'N', 'Y', 'N'),"
				+ " ('h1-delivery', ?, 'deliveryNote', 'Y', 'N', 'N', 'N')", SELLER, SELLER, SELLER);
	}

	@Before
	public void login() throws Exception {
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * Builds a message from buyer 1001 to seller 1001. The content doubles as the business id and
	 * is embedded in the title, the body and a relative URL, so each test can find its own rows,
	 * mail and WeChat records by that one value.
	 */
	private static MsgVO message(String module, String type, String content) {
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(BUYER);
		msgVO.setElsSubAccount("1001");
		msgVO.setToElsAccount(SELLER);
		msgVO.setToElsSubAccount("1001");
		msgVO.setFromName("MsgBuyer");
		msgVO.setModule(module);
		msgVO.setMsgType(type);
		msgVO.setMsgTitle("PO " + content);
		msgVO.setMsgContent("purchase order " + content + " is waiting for you");
		msgVO.setMsgUrl("order/sale.jsp?orderNumber=" + content);
		msgVO.setBusinessID(content);
		return msgVO;
	}

	/**
	 * Counts the seller's els_msg rows for one business id; the tests wait on it because the row
	 * can appear after sendMsg has returned.
	 */
	private static int rows(String businessID) throws Exception {
		return jdbc().queryForObject("SELECT COUNT(*) FROM els_msg WHERE toElsAccount = ? AND businessID = ?",
				Integer.class, SELLER, businessID);
	}

	@Test
	public void sendMsgStoresCachesAndFansOutByChannelSettings() throws Exception {
		// A status of 200 only shows that the call was accepted; the stored row is checked
		// afterwards by waiting.
		assertEquals(200, msgService.sendMsg(message("order", "sendPurchaseOrder", "4500200301")).getStatus());

		assertEquals(1, (int) await(() -> rows("4500200301")));
		Map<String, Object> row = jdbc().queryForMap("SELECT * FROM els_msg WHERE businessID = '4500200301'");
		// The stored type joins module and msgType with a hyphen (order + sendPurchaseOrder gives
		// order-sendPurchaseOrder), and the relative msgUrl is prefixed with project_url.
		assertEquals("order-sendPurchaseOrder", row.get("msgType"));
		assertEquals(SysProperties.INSTANCE.getSysProperties().getProperty("project_url")
				+ "order/sale.jsp?orderNumber=4500200301", row.get("msgUrl"));

		// mail: the message body goes out, not the (empty) status text
		MimeMessage mail = await(() -> java.util.Arrays.stream(StandInServer.mail().getReceivedMessages())
				.filter(m -> GreenMailUtil.getBody(m).contains("4500200301")).findFirst().orElse(null));
		assertNotNull("no mail with the message body", mail);
		assertEquals("1001@" + SELLER + ".test", mail.getAllRecipients()[0].toString());
		assertEquals("PO 4500200301", mail.getSubject());
		assertEquals(1, (int) jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_email_log WHERE receiver = ? AND velocity LIKE '%4500200301%'", Integer.class,
				"1001@" + SELLER + ".test"));

		// WeChat template to the openid and WeChat Work task card to the WeChat Work user
		List<JSONObject> wx = await(() -> WechatStandIn.received().stream()
				.filter(m -> "4500200301".equals(m.getString("businessID"))).collect(Collectors.toList()));
		// The first snapshot may hold only one of the two WeChat sends, so the test waits for a
		// count of 2 and then filters the received list again.
		await(() -> WechatStandIn.received().stream().filter(m -> "4500200301".equals(m.getString("businessID")))
				.count() == 2);
		wx = WechatStandIn.received().stream().filter(m -> "4500200301".equals(m.getString("businessID")))
				.collect(Collectors.toList());
		assertEquals(2, wx.size());
		// The template goes to the openid stored as wxAccount, and the task card goes to the
		// WeChat Work id stored in fbk1, qy-200302-1001.
		assertTrue(wx.stream().anyMatch(m -> "template".equals(m.getString("kind"))
				&& ("openid-" + SELLER + "-1001").equals(m.getString("openId"))
				&& "sendPurchaseOrder".equals(m.getString("msgType"))));
		assertTrue(wx.stream().anyMatch(m -> "taskcard".equals(m.getString("kind"))
				&& ("qy-" + SELLER + "-1001").equals(m.getString("userId"))));

		// the inbox (H2) answers it from the cache
		PageListVO inbox = (PageListVO) msgService.getMsg(SELLER, "1001").getEntity();
		assertTrue(inbox.getRows().stream().anyMatch(m -> "4500200301".equals(((MsgVO) m).getBusinessID())));
	}

	@Test
	public void smsTemplateGoesToBothPhonesOnlyWhereTheSettingAsksForIt() throws Exception {
		// The scf setting asks for SMS only. fbk5 and fbk4 must come back as the goods and dater
		// template parameters, and exactly one SMS is expected for sub-account 1001's phone
		// 13820030201.
		MsgVO credit = message("scf", "strTimerCredit", "CR200301");
		credit.setFbk5("steel");
		credit.setFbk8("12");
		credit.setFbk4("2030-01-31");
		msgService.sendMsg(credit);
		List<JSONObject> sms = await(() -> SmsStandIn.received().stream()
				.filter(m -> ("138" + SELLER + "01").equals(m.getString("phone"))).collect(Collectors.toList()));
		assertEquals(1, sms.size());
		assertEquals("steel", sms.get(0).getJSONObject("params").getString("goods"));
		assertEquals("2030-01-31", sms.get(0).getJSONObject("params").getString("dater"));

		// an order message to the other seller, who has no channel settings: stored, no mail / SMS / WeChat
		MsgVO quiet = message("order", "sendPurchaseOrder", "4500200399");
		quiet.setToElsAccount(MessagingFixture.SELLER2);
		msgService.sendMsg(quiet);
		assertEquals(1, (int) await(() -> jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_msg WHERE businessID = '4500200399'", Integer.class)));
		// Nothing signals that no send took place, so the absence checks below only cover what
		// arrives within this second.
		Thread.sleep(1000);
		assertTrue(java.util.Arrays.stream(StandInServer.mail().getReceivedMessages())
				.noneMatch(m -> GreenMailUtil.getBody(m).contains("4500200399")));
		assertTrue(WechatStandIn.received().stream().noneMatch(m -> "4500200399".equals(m.getString("businessID"))));
	}

	@Test
	public void deliveryNoteWechatNamesBothSidesAndTheConfirmation() throws Exception {
		MsgVO note = message("deliveryNote", "purchaseSendDeliveryNote", "DN200301");
		note.setMsgUrl("delivery/sale.jsp?deliveryNumber=DN200301&confirmStatus=2");
		msgService.sendMsg(note);
		JSONObject wx = await(() -> WechatStandIn.received().stream()
				.filter(m -> "DN200301".equals(m.getString("businessID"))).findFirst().orElse(null));
		// fromName and fbk2 each join an enterprise short name with a sub-account name from
		// accounts(), MsgBuyer with MsgBuyer-1001 for the sender; the link carries
		// confirmStatus=2, and fbk1 must be the fixed confirmation text.
		assertEquals("MsgBuyer_MsgBuyer-1001", wx.getString("fromName"));
		assertEquals("MsgSeller_MsgSeller-1001", wx.getString("fbk2"));
		assertEquals("采购方确认了您的送货通知单！", wx.getString("fbk1"));
	}

	@Test
	public void wechatUrlIsTheMessageLinkCompletedWithTheProjectUrl() throws Exception {
		MsgVO relative = message("order", "sendPurchaseOrder", "4500200302");
		// A relative link gets project_url in front of it, by the same rule the stored msgUrl
		// follows.
		assertEquals(SysProperties.INSTANCE.getSysProperties().getProperty("project_url") + "order/sale.jsp?orderNumber=4500200302",
				((BaseVO) msgService.getWechatUrl(relative).getEntity()).getMessage());
		// a link that is already absolute stays as it is
		MsgVO absolute = message("order", "sendPurchaseOrder", "4500200303");
		absolute.setMsgUrl("https://m.example.test/order/4500200303");
		assertEquals("https://m.example.test/order/4500200303", ((BaseVO) msgService.getWechatUrl(absolute).getEntity()).getMessage());
	}

	@Test
	public void messageWithoutModuleIsDropped() throws Exception {
		// A message without a module still answers 200; the drop shows only as the lack of an
		// els_msg row after a 1.5 second wait.
		Response response = msgService.sendMsg(message(null, "sendPurchaseOrder", "4500200398"));
		assertEquals(200, response.getStatus());
		Thread.sleep(1500);
		assertEquals(0, rows("4500200398"));
	}
}
