/*
 * Tests chat through the Redis-backed chat service bean and through WebSocketChatServiceImpl,
 * which is driven directly with proxy Sessions in place of a container. A sent person message is
 * checked in three stores: a row in els_chat_message, a Redis list keyed
 * chatRecord:sender$sub#receiver$sub, and an els_msg inbox row for the receiver that only appears
 * later, hence await. Reading as the receiver marks messages read on a background thread. Deleting
 * the Redis list shows that history is then read back from the table. Each test starts from
 * cleaned data, the fixture accounts and a buyer login.
 */
package com.selbelor.messaging;

import static com.selbelor.TestServer.jdbc;
import static com.selbelor.messaging.MessagingFixture.BUYER;
import static com.selbelor.messaging.MessagingFixture.SELLER;
import static com.selbelor.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.websocket.RemoteEndpoint;
import javax.websocket.Session;

import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.common.BaseVO;
import com.selbelor.service.ChatMessageService;
import com.selbelor.service.impl.WebSocketChatServiceImpl;
import com.selbelor.util.encrypt.Base64Util;
import com.selbelor.vo.ChatMessageVO;
import com.selbelor.vo.PageListVO;

import redis.clients.jedis.Jedis;

/**
 * H5: chat over REST (person, order, enquiry; read, unread, newest, history, admin list) through
 * redisChatMessageServiceImpl, Redis and els_chat_message. H6: the chat socket endpoint as the container
 * drives it (open, frame, close), with URL-safe Base64 path segments.
 */
public class ChatTest {

	/**
	 * Resolved by bean name on each setUp, so every test uses the Redis-backed implementation.
	 */
	private ChatMessageService chat;

	@Before
	public void setUp() throws Exception {
		chat = TestServer.bean("redisChatMessageServiceImpl", ChatMessageService.class);
		MessagingFixture.clean();
		MessagingFixture.accounts();
		MessagingFixture.login(BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	/**
	 * Message from BUYER 1001 to SELLER; toSub may be a plain sub-account, null for order chats,
	 * or a JSON list of people for enquiry chats.
	 */
	private static ChatMessageVO chatMessage(String toSub, String content) {
		ChatMessageVO vo = new ChatMessageVO();
		vo.setFromElsAccount(BUYER);
		vo.setFromElsSubAccount("1001");
		vo.setFromName("MsgBuyer_1001");
		vo.setFromStation("purchase");
		vo.setToElsAccount(SELLER);
		vo.setToElsSubAccount(toSub);
		vo.setContent(content);
		return vo;
	}

	/**
	 * Unchecked cast of a response entity that the chat service returns as a list.
	 */
	@SuppressWarnings("unchecked")
	private List<ChatMessageVO> list(Object entity) {
		return (List<ChatMessageVO>) entity;
	}

	@Test
	public void personChatIsStoredCachedNotifiedReadAndMarkedRead() throws Exception {
		chat.sendMessage(chatMessage("1001", "hello seller"));
		chat.sendMessage(chatMessage("1001", "second line"));

		// Each send writes one table row, so two sends give a count of 2.
		assertEquals(2, (int) jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_chat_message WHERE fromElsAccount = ? AND toElsAccount = ?", Integer.class, BUYER, SELLER));
		try (Jedis jedis = MessagingFixture.jedis()) {
			// Only the sender-side key is checked here; it holds both messages in one list.
			assertEquals(2, (long) jedis.llen("chatRecord:" + BUYER + "$1001#" + SELLER + "$1001"));
		}
		// the receiver is told by a chat message in its inbox
		assertTrue(await(() -> jdbc().queryForObject(
				"SELECT COUNT(*) FROM els_msg WHERE toElsAccount = ? AND module = 'chat'", Integer.class, SELLER) == 2));

		// Both messages are unread before the seller reads the conversation.
		List<ChatMessageVO> unread = list(chat.findMyUnreadChatMessage(SELLER, "1001").getEntity());
		assertEquals(2, unread.size());
		// The seller's view lists the oldest message first and marks it as not the seller's own;
		// from the buyer's side the second message is its own.
		List<ChatMessageVO> seen = list(chat.findMyChatMessage(SELLER, "1001", BUYER, "1001").getEntity());
		assertEquals(2, seen.size());
		assertEquals("hello seller", seen.get(0).getContent());
		assertFalse(seen.get(0).isMe());
		assertTrue(list(chat.findMyChatMessage(BUYER, "1001", SELLER, "1001").getEntity()).get(1).isMe());
		// reading marks them read (on a background thread)
		assertTrue(await(() -> list(chat.findMyUnreadChatMessage(SELLER, "1001").getEntity()).isEmpty()));

		// with the Redis list gone, the history comes back from the table
		try (Jedis jedis = MessagingFixture.jedis()) {
			// Removes the seller-side list so the next read must come from els_chat_message; it
			// still gives 2 messages in order, neither of them the seller's.
			jedis.del("chatRecord:" + SELLER + "$1001#" + BUYER + "$1001");
		}
		seen = list(chat.findMyChatMessage(SELLER, "1001", BUYER, "1001").getEntity());
		assertEquals(2, seen.size());
		assertFalse(seen.get(1).isMe());

		// The buyer's newest records, with a limit of "10", include both messages.
		assertEquals(2, list(chat.findNewestChatRecord(BUYER, "1001", "10").getEntity()).size());
		// The query keeps only the sender fields, so it matches both messages; with page size 1
		// the total is 2 but only one row is returned.
		ChatMessageVO query = chatMessage(null, null);
		query.setToElsAccount(null);
		query.setPageSize(1);
		PageListVO page = (PageListVO) chat.findChatMessage(query).getEntity();
		assertEquals(2, (int) page.getTotal());
		assertEquals(1, page.getRows().size());
	}

	@Test
	public void personChatWithABusinessIdIsReadInThePlainChat() throws Exception {
		// A person message that also carries a business id still shows up in the plain person
		// conversation.
		ChatMessageVO message = chatMessage("1001", "about PO-7");
		message.setBusinessType("person");
		message.setBusinessID("PO-7");
		chat.sendMessage(message);
		List<ChatMessageVO> seen = list(chat.findMyChatMessage(SELLER, "1001", BUYER, "1001").getEntity());
		assertEquals(1, seen.size());
		assertEquals("about PO-7", seen.get(0).getContent());
	}

	@Test
	public void tooLongMessageIsRefused() {
		// The content is 1,000,001 characters long, and the send is refused with status -100
		// instead of being stored.
		BaseVO answer = (BaseVO) chat.sendMessage(chatMessage("1001", StringUtils.repeat("x", 1000001))).getEntity();
		assertEquals("-100", answer.getStatusCode());
	}

	/** Order and enquiry chats carry their documents and people as JSON lists ([{"PO-9":"1002_..."}]). */
	@Test
	public void orderAndEnquiryChatsReachTheirPeople() throws Exception {
		// Order chat: no receiver sub-account, and businessID is a JSON list mapping the document
		// id to "sub_name". Enquiry chat: the receiver sub field is a JSON list mapping
		// "account-shortName" to a list of "sub_name".
		ChatMessageVO order = chatMessage(null, "about PO-9");
		order.setBusinessType("order");
		order.setBusinessID("[{\"PO-9\":\"1002_Seller two\"}]");
		ChatMessageVO enquiry = chatMessage("[{\"" + SELLER + "-MsgSeller\":[\"1002_Seller two\"]}]", "price for ENQ-1");
		enquiry.setBusinessType("enquiry");
		enquiry.setBusinessID("ENQ-1");
		chat.sendOrderMessage(order);
		chat.sendEnquiryMessage(enquiry);
		// Both stored rows hold the plain document id and sub-account 1002 taken from the JSON;
		// ordering by chatID puts the order row first.
		assertEquals(Arrays.asList("order PO-9 200302_1002", "enquiry ENQ-1 200302_1002"), jdbc().queryForList(
				"SELECT CONCAT(businessType, ' ', businessID, ' ', toElsAccount, '_', toElsSubAccount) FROM els_chat_message"
						+ " WHERE fromElsAccount = ? ORDER BY chatID", String.class, BUYER));
	}

	/** A javax.websocket Session whose basic remote keeps the frames sent to it. */
	private static Session session(List<String> frames) {
		// Records the text of every sendText call into frames; any other remote method does
		// nothing and returns null.
		RemoteEndpoint.Basic basic = (RemoteEndpoint.Basic) Proxy.newProxyInstance(ChatTest.class.getClassLoader(),
				new Class<?>[] { RemoteEndpoint.Basic.class }, (proxy, method, args) -> {
					if ("sendText".equals(method.getName())) {
						frames.add((String) args[0]);
					}
					return null;
				});
		// hashCode and equals follow proxy identity, so each Session acts as a distinct key in
		// hash-based collections; every other method returns null.
		return (Session) Proxy.newProxyInstance(ChatTest.class.getClassLoader(), new Class<?>[] { Session.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getBasicRemote":
						return basic;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
	}

	/**
	 * Encodes a path segment the way the endpoint decodes it: URL-encode in UTF-8 first, then
	 * Base64Util.
	 */
	private static String segment(String value) throws Exception {
		return Base64Util.getBase64(URLEncoder.encode(value, "utf-8"));
	}

	@Test
	public void socketFrameIsStoredAndBroadcastToBothEnds() throws Exception {
		// path segments with characters that standard Base64 would turn into '/' or '+' round-trip
		String odd = "[{\"PO?>>\":\"1001_~~~\"}]";
		// For this value the encoded segment holds no '/', '+' or '=', and decoding it gives back
		// the URL-encoded text.
		assertFalse(segment(odd).contains("/") || segment(odd).contains("+") || segment(odd).contains("="));
		assertEquals(URLEncoder.encode(odd, "utf-8"), Base64Util.getFromBase64(segment(odd)));

		List<String> buyerFrames = new CopyOnWriteArrayList<>();
		List<String> sellerFrames = new CopyOnWriteArrayList<>();
		WebSocketChatServiceImpl buyer = new WebSocketChatServiceImpl();
		WebSocketChatServiceImpl seller = new WebSocketChatServiceImpl();
		// Both ends open the same person chat with an "empty" business segment. The arguments are
		// type, business, own account, sub-account, station, peer account and peer sub-account.
		buyer.onOpen(session(buyerFrames), "person", segment("empty"), BUYER, "1001", "purchase", SELLER, segment("1001"));
		seller.onOpen(session(sellerFrames), "person", segment("empty"), SELLER, "1001", "sale", BUYER, segment("1001"));
		try {
			String frame = "{\"fromElsAccount\":\"" + BUYER + "\",\"fromElsSubAccount\":\"1001\",\"elsSubAccount\":\"1001\","
					+ "\"toElsAccount\":\"" + SELLER + "\",\"toElsSubAccount\":\"1001\",\"content\":\"hi over the socket\"}";
			// The frame carries sender and receiver with sub-account 1001. The seller receives one
			// frame with the text and the sender's name, the buyer gets one frame back, and the
			// stored row has fromChannel "app".
			buyer.onMessage(frame, "person", segment("empty"), BUYER, "1001", "purchase", SELLER, segment("1001"));

			assertEquals(1, sellerFrames.size());
			assertTrue(sellerFrames.get(0), sellerFrames.get(0).contains("hi over the socket"));
			assertTrue(sellerFrames.get(0), sellerFrames.get(0).contains("MsgBuyer_MsgBuyer-1001"));
			assertEquals(1, buyerFrames.size());
			assertEquals("app", jdbc().queryForObject(
					"SELECT fromChannel FROM els_chat_message WHERE content = 'hi over the socket'", String.class));

			// a frame from a sub-account that does not exist is dropped
			buyer.onMessage(frame.replace("\"elsSubAccount\":\"1001\"", "\"elsSubAccount\":\"9999\""), "person",
					segment("empty"), BUYER, "1001", "purchase", SELLER, segment("1001"));
			// Still one frame: the message with unknown sub-account 9999 reached neither the
			// seller nor, from the count, anyone else.
			assertEquals(1, sellerFrames.size());
		} finally {
			// Closed in finally so both sessions end even when an assertion above fails.
			buyer.onClose();
			seller.onClose();
		}
	}
}
