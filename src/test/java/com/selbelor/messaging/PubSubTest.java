/*
 * Checks the Redis pub/sub wiring. The program's listener must already count as a subscriber on
 * both the friends channel and the order channel. NodejsService.sendNotice must then publish a
 * friend-module notice on the friends channel and an order-module notice on the order channel. A
 * probe JedisPubSub subscribes on its own thread, because subscribe blocks until the probe
 * unsubscribes.
 */
package com.selbelor.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.enumerate.MessageChannelEnum;
import com.selbelor.service.NodejsService;
import com.selbelor.vo.MsgVO;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/**
 * H11: from the start RedisPubSubListener is subscribed to both channels NodejsService publishes on; friend
 * messages go on the friends channel, the others on the order channel.
 */
public class PubSubTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		MessagingFixture.login(MessagingFixture.BUYER, "1001", "purchase");
	}

	@After
	public void tearDown() {
		MessagingFixture.logout();
	}

	@Test
	public void listenerIsSubscribedAndNoticesGoOnTheirChannel() throws Exception {
		String friends = MessageChannelEnum.FRIENDS_REQ_MESSAGE_CHANNEL.getValue();
		String orders = MessageChannelEnum.ORDER_MESSAGE_CHANNEL.getValue();
		try (Jedis jedis = MessagingFixture.jedis()) {
			Map<String, String> subscribers = jedis.pubsubNumSub(friends, orders);
			// PUBSUB NUMSUB returns the counts as strings; the check is at least one rather than
			// exactly one, because other subscribers may share the channel.
			assertTrue(subscribers.toString(), Integer.parseInt(subscribers.get(friends)) >= 1);
			assertTrue(subscribers.toString(), Integer.parseInt(subscribers.get(orders)) >= 1);
		}

		// A copy-on-write list is used because onMessage runs on the probe thread while the test
		// thread reads the list.
		List<String> heard = new CopyOnWriteArrayList<>();
		JedisPubSub probe = new JedisPubSub() {
			@Override
			public void onMessage(String channel, String message) {
				heard.add(channel + " " + message);
			}
		};
		Thread probeThread = new Thread(() -> {
			try (Jedis jedis = MessagingFixture.jedis()) {
				jedis.subscribe(probe, friends, orders);
			}
		});
		probeThread.start();
		// Waiting for both subscriptions before publishing makes sure neither notice is missed.
		TestServer.await(() -> probe.getSubscribedChannels() == 2);

		NodejsService nodejs = TestServer.bean("nodejsServiceImpl", NodejsService.class);
		MsgVO friend = new MsgVO();
		friend.setModule("friend");
		friend.setMsgContent("h11 friend request");
		nodejs.sendNotice(friend);
		MsgVO order = new MsgVO();
		order.setModule("order");
		order.setMsgContent("h11 order");
		nodejs.sendNotice(order);
		TestServer.await(() -> heard.size() == 2);
		// Unsubscribing ends the blocking subscribe call, which lets the probe thread leave its
		// try block and close its connection.
		probe.unsubscribe();
		assertEquals(2, heard.size());
		// The heard entries follow publish order: the friend notice first, then the order notice.
		assertTrue(heard.get(0), heard.get(0).startsWith(friends + " ") && heard.get(0).contains("h11 friend request"));
		assertTrue(heard.get(1), heard.get(1).startsWith(orders + " ") && heard.get(1).contains("h11 order"));
	}
}
