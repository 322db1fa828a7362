/*
 * Checks that a price warning and a payment advice reach the SMS gateway of StandInServer, which
 * is started once for the class. It logs in as 200185 and sends both notices to one phone, then
 * reads each captured SMS to check its template code and one parameter. A payment advice with an
 * empty phone is then refused with a failure message.
 */
package com.selbelor.accounts;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.AccountService;
import com.selbelor.standin.StandInServer;

/** SMS notices (price warning, payment advice) go to the SMS gateway stand-in; no phone is reported as a failure. */
public class NotificationTest {

	private static final String PHONE = "13920018501";

	@BeforeClass
	public static void start() throws Exception {
		StandInServer.start();
	}

	@Test
	public void priceWarningAndPaymentAdviceAreTexted() throws Exception {
		AccountService accounts = TestServer.bean("accountServiceImpl", AccountService.class);
		AccountFixture.session("200185", "1001", "admin200185", "purchase", "Y");
		// A single count taken before both sends: the warning is the first message after it, and
		// the advice is read at before + 1.
		int before = AccountFixture.smsCount(PHONE);
		BaseVO sent = (BaseVO) accounts.warningForPriceStatus("200185", "SKU-1", "JD", "12.50", "11.00", PHONE).getEntity();
		assertEquals("200", sent.getStatusCode());
		JSONObject warning = AccountFixture.nextSms(PHONE, before);
		assertEquals("SMS_129763399", warning.getString("templateCode"));
		assertEquals("11.00", warning.getJSONObject("params").getString("xyPrice"));

		accounts.paymentAdvice("Notice Test Co", "REQ-200185", PHONE);
		JSONObject advice = AccountFixture.nextSms(PHONE, before + 1);
		assertEquals("SMS_132395150", advice.getString("templateCode"));
		assertEquals("REQ-200185", advice.getJSONObject("params").getString("requisitionNumber"));

		// With an empty phone the result is checked through its message text rather than its
		// status code.
		assertEquals("发送通知短信失败", ((BaseVO) accounts.paymentAdvice("Notice Test Co", "REQ-200185", "").getEntity()).getMessage());
	}
}
