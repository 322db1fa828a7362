/*
 * Tests outgoing mail and SMS against the local servers that StandInServer starts, with a mail
 * account and a buyer login set up before each test. Mail sent through MailUtil is checked twice:
 * it must arrive at the local SMTP server with the Velocity template rendered, and it must leave a
 * row in els_email_log. Plain SMS sent through the message service bean must reach the SMS gateway
 * as one request for all phones. An empty phone list sent straight through SmsAsynTask must fail.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.selbelor.TestServer;
import com.selbelor.async.SmsAsynTask;
import com.selbelor.service.BaseService;
import com.selbelor.standin.SmsStandIn;
import com.selbelor.standin.StandInServer;
import com.selbelor.util.message.MailUtil;

/** H10: mail through MailUtil (log row, Velocity, local SMTP) and plain SMS through SmsAsynTask. */
public class MailSmsTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		MessagingFixture.mailAccount();
		MessagingFixture.clean();
		MessagingFixture.login(MessagingFixture.BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * Polls the local mail server until a received message body contains the text, then returns
	 * the first such message.
	 */
	private static MimeMessage received(String text) throws Exception {
		return await(() -> Arrays.stream(StandInServer.mail().getReceivedMessages())
				.filter(m -> GreenMailUtil.getBody(m).contains(text)).findFirst().orElse(null));
	}

	@Test
	public void mailIsLoggedRenderedAndDelivered() throws Exception {
		String receiver = "h10@200301.test";
		// "$subject" in the template is filled with the subject argument. The log row keeps the
		// raw template and the values as "subject:H10-4711;".
		MailUtil.sendMail(receiver, "Order $subject is ready", "H10-4711", "cc@200301.test");
		MimeMessage mail = received("Order H10-4711 is ready");
		assertNotNull(mail);
		assertEquals("H10-4711", mail.getSubject());
		assertEquals("subject:H10-4711;", jdbc().queryForObject(
				"SELECT templateValue FROM els_email_log WHERE receiver = ? AND velocity LIKE '%$subject%'", String.class, receiver));

		HashMap<String, Object> values = new HashMap<>();
		values.put("name", "Li Si");
		// The map overload adds its own values alongside $subject, so "$name" and "$subject" are
		// both filled in.
		MailUtil.sendMail(receiver, "Dear $name, see $subject", "H10-4712", values);
		assertNotNull(received("Dear Li Si, see H10-4712"));
		// Each send writes one log row, giving 2 for this receiver.
		assertEquals(2, (int) jdbc().queryForObject("SELECT COUNT(*) FROM els_email_log WHERE receiver = ?", Integer.class, receiver));
	}

	@Test
	public void plainSmsReachesTheGatewayAndAnEmptyReceiverListIsRefused() throws Exception {
		BaseService service = TestServer.bean("msgServiceImpl", BaseService.class);
		// Two phones in one call reach the gateway as a single message whose phones array has 2
		// entries.
		service.sendSms("your code is 200301", Arrays.asList("13820030101", "13820030102"));
		List<JSONObject> sms = await(() -> SmsStandIn.received().stream()
				.filter(m -> "your code is 200301".equals(m.getString("content"))).collect(java.util.stream.Collectors.toList()));
		assertEquals(1, sms.size());
		assertEquals(2, sms.get(0).getJSONArray("phones").size());
		try {
			// Called directly, not through the service; the failure surfaces as an
			// IllegalStateException whose message contains 400.
			new SmsAsynTask().sendSms("nobody gets this", java.util.Collections.<String>emptyList());
			fail("the gateway took a message without receivers");
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("400"));
		}
	}
}
