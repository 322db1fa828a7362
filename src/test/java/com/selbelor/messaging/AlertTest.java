/*
 * Checks the alert service end to end. It covers alert types seeded into els_alert_type, a
 * configuration saved and read back, dry runs of its conditions, and real runs that write alert
 * messages to els_msg and send mail to the server that StandInServer starts. setUp clears alert
 * configs and assignments of accounts starting 2003 and reseeds both alert types. It then inserts
 * two open order messages, PO-A1 and PO-A2, for the buyer and logs the buyer in, so each test
 * starts with two rows for the alert SQL to find. Runs complete asynchronously, so message counts
 * and mail are polled with TestServer.await.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AlertService;
import com.selbelor.standin.StandInServer;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.PageListVO;

/**
 * H9: alert types and configurations, the dry run, and a run that messages and mails the targets. Conditions and
 * content avoid the characters the request guard (HtmlAspect) refuses in @Path calls: =, quotes, brackets, braces.
 */
public class AlertTest {

	/**
	 * The business type of the seeded alert kind. The second kind, quickInvoice, uses the same
	 * SQL.
	 */
	private static final String TYPE = "h9order";

	private AlertService alerts;

	@Before
	public void setUp() throws Exception {
		// StandInServer also holds the mail box from which the tests read received mail.
		StandInServer.start();
		MessagingFixture.mailAccount();
		alerts = TestServer.bean("alertServiceImpl", AlertService.class);
		MessagingFixture.clean();
		MessagingFixture.accounts();
		// The LIKE pattern clears alert data for every account whose number starts with 2003.
		jdbc().update("DELETE FROM els_alert_assign WHERE elsAccount LIKE '2003%'");
		jdbc().update("DELETE FROM els_alert_config WHERE elsAccount LIKE '2003%'");
		// an alert kind over open order messages of the account: the purchase side is their receiver
		for (String type : new String[] { TYPE, "quickInvoice" }) {
			jdbc().update("DELETE FROM els_alert_type WHERE businessType = ?", type);
			// initSql maps message columns to the purchase and sale fields that the alert run
			// reads, with {elsAccount} filled in with the account. The url template puts
			// purchaseBusinessId after po=, giving order/view.jsp?po=PO-A1 for the first order.
			jdbc().update("INSERT INTO els_alert_type (businessType, alertType, alertDesc, initSql, alertUrl1) VALUES (?, 'open', 'open orders',"
					+ " ?, 'order/view.jsp?po={purchaseBusinessId}')", type,
					"SELECT m.toElsAccount AS purchaseElsAccount, m.toElsSubAccount AS purchaseElsSubAccount,"
							+ " m.businessID AS purchaseBusinessId, m.elsAccount AS saleElsAccount, m.businessID AS saleBusinessId"
							+ " FROM els_msg m WHERE m.toElsAccount = '{elsAccount}'");
		}
		for (String po : new String[] { "PO-A1", "PO-A2" }) {
			// Both orders are unhandled (handleFlag 0) and addressed to sub-account 1001 of the
			// buyer.
			jdbc().update("INSERT INTO els_msg (module, elsAccount, toElsAccount, toElsSubAccount, msgType, handleFlag, businessID, sendTime)"
					+ " VALUES ('order', ?, ?, '1001', 'order-send', 0, ?, NOW())", MessagingFixture.SELLER, BUYER, po);
		}
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/** The decoded body (the alert mail carries non-ASCII text, so it is transfer-encoded). */
	private static String text(javax.mail.internet.MimeMessage mail) {
		try {
			// getContent decodes the transfer encoding. If that throws, the raw body from
			// GreenMailUtil is used instead.
			return String.valueOf(mail.getContent());
		} catch (Exception e) {
			return GreenMailUtil.getBody(mail);
		}
	}

	private static AlertConfigVO config(String conditions) {
		AlertConfigVO vo = new AlertConfigVO();
		vo.setElsAccount(BUYER);
		vo.setBusinessType(TYPE);
		vo.setAlertType("open");
		vo.setAlertDesc("open orders of " + BUYER);
		vo.setAlertStatus(1);
		vo.setAlertConditions(conditions);
		// Targets both the receiver of each found row (self) and the assignee 1002, so each row
		// yields two messages.
		vo.setAlertTarget("self,assign");
		vo.setAssignPerson("1002");
		// With a frequency of one day, a second run right after the first sends nothing new, as
		// both tests assert.
		vo.setFrequency(1);
		vo.setFrequencyUnit("day");
		vo.setAlertContent("an order is still open");
		return vo;
	}

	@Test
	public void configuredAlertIsListedDryRunAndRunToMessagesAndMail() throws Exception {
		assertTrue(((PageListVO) alerts.getAlertType().getEntity()).getRows().stream()
				.anyMatch(t -> TYPE.equals(((AlertConfigVO) t).getBusinessType())));
		// Conditions are SQL fragments added to the type's initSql. NOT m.handleFlag matches both
		// open orders.
		alerts.updateAlertConfig(config("AND NOT m.handleFlag"));
		AlertConfigVO query = new AlertConfigVO();
		query.setElsAccount(BUYER);
		PageListVO page = (PageListVO) alerts.queryAlertConfig(query).getEntity();
		assertEquals(1, (int) page.getTotal());
		String alertId = ((AlertConfigVO) page.getRows().get(0)).getAlertId();
		assertEquals("1002", ((AlertConfigVO) alerts.readAlertConfig(alertId).getEntity()).getAssignPerson());

		// dry run: what the conditions find
		assertEquals(2, ((PageListVO) alerts.monitorAlertConfig(config("AND NOT m.handleFlag")).getEntity()).getRows().size());
		assertEquals(0, ((PageListVO) alerts.monitorAlertConfig(config("AND m.handleFlag")).getEntity()).getRows().size());
		// conditions the database cannot run
		BaseVO broken = (BaseVO) alerts.monitorAlertConfig(config("AND m.noSuchColumn")).getEntity();
		assertEquals("-100", broken.getStatusCode());

		alerts.runAlert(BUYER, alertId);
		String alertMsgs = "SELECT COUNT(*) FROM els_msg WHERE module = 'alert' AND toElsAccount = ?";
		// each open order to its receiver (self) and to the assignee
		assertTrue(await(() -> jdbc().queryForObject(alertMsgs, Integer.class, BUYER) == 4));
		assertEquals(2, (int) jdbc().queryForObject(alertMsgs + " AND toElsSubAccount = '1002'", Integer.class, BUYER));
		assertEquals("an order is still open", jdbc().queryForObject("SELECT msgContent FROM els_msg WHERE module = 'alert'"
				+ " AND toElsSubAccount = '1001' AND businessID = 'PO-A1'", String.class));
		assertEquals("order/view.jsp?po=PO-A1", jdbc().queryForObject("SELECT msgUrl FROM els_msg WHERE module = 'alert'"
				+ " AND toElsSubAccount = '1001' AND businessID = 'PO-A1'", String.class).replaceFirst("^.*?order/", "order/"));
		assertNotNull(await(() -> Arrays.stream(StandInServer.mail().getReceivedMessages())
				.filter(m -> text(m).contains("an order is still open")).findFirst().orElse(null)));
		// The run records lastRunTime, which the next run is measured against.
		assertNotNull(jdbc().queryForObject("SELECT lastRunTime FROM els_alert_config WHERE alertId = ?", java.util.Date.class, alertId));

		// run for the account again: ran a moment ago, daily, so nothing new
		alerts.runAlert(BUYER);
		// The sleep gives any asynchronous sending time to finish before the count is checked
		// again.
		Thread.sleep(1000);
		assertEquals(4, (int) jdbc().queryForObject(alertMsgs, Integer.class, BUYER));
	}

	@Test
	public void quickInvoiceAlertsGoThroughTheInvoiceAdapter() throws Exception {
		AlertConfigVO invoice = config("AND NOT m.handleFlag");
		invoice.setBusinessType("quickInvoice");
		// {businessId} is filled in for each row, so one mail reads "invoice PO-A2 is due".
		invoice.setAlertContent("invoice {businessId} is due");
		alerts.updateAlertConfig(invoice);
		// a plain config run after it in the same pass (configs run in alertId order)
		alerts.updateAlertConfig(config("AND NOT m.handleFlag"));
		String[] types = { "quickInvoice", TYPE };
		for (int i = 0; i < types.length; i++) {
			String id = jdbc().queryForObject("SELECT alertId FROM els_alert_config WHERE elsAccount = ? AND businessType = ?", String.class, BUYER, types[i]);
			for (String table : new String[] { "els_alert_config", "els_alert_assign" }) {
				// Rewrites the two configs' ids to h9-0 and h9-1 in both tables. quickInvoice then
				// sorts first, and the plain config runs after it in the same pass.
				jdbc().update("UPDATE " + table + " SET alertId = ? WHERE alertId = ?", "h9-" + i, id);
			}
		}
		alerts.runAlert(BUYER);
		String alertMsgs = "SELECT COUNT(*) FROM els_msg WHERE module = 'alert' AND toElsAccount = ?";
		String invoiceMsgs = alertMsgs + " AND msgContent LIKE 'invoice%'";
		// Two rows times two targets gives 4 invoice messages.
		assertTrue(await(() -> jdbc().queryForObject(invoiceMsgs, Integer.class, BUYER) == 4));
		assertEquals(2, (int) jdbc().queryForObject(invoiceMsgs + " AND toElsSubAccount = '1002'", Integer.class, BUYER));
		assertNotNull(await(() -> Arrays.stream(StandInServer.mail().getReceivedMessages())
				.filter(m -> text(m).contains("invoice PO-A2 is due")).findFirst().orElse(null)));
		// the plain config after it ran in the same pass
		assertTrue(await(() -> jdbc().queryForObject(alertMsgs + " AND msgContent = 'an order is still open'", Integer.class, BUYER) > 0));

		// both record the run, so the next run of the day sends nothing
		Thread.sleep(1000);
		// Baseline count after the first pass. Another run on the same day must leave it unchanged
		// for both configs.
		int sent = jdbc().queryForObject(alertMsgs, Integer.class, BUYER);
		alerts.runAlert(BUYER);
		Thread.sleep(1000);
		assertEquals(sent, (int) jdbc().queryForObject(alertMsgs, Integer.class, BUYER));
	}
}
