/*
 * Handles Redis publish/subscribe callbacks delivered by Jedis while a subscription is active.
 * onMessage logs each channel and payload, then branches on the channel name by exact string match
 * against MessageChannelEnum values. The subscribe, unsubscribe and pattern callbacks only print
 * the channel or pattern together with the subscription count Jedis passes in.
 */
package com.selbelor.message.listener;

import com.selbelor.enumerate.MessageChannelEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.JedisPubSub;

@SuppressWarnings("all")
public class RedisPubSubListener extends JedisPubSub{

	Logger logger = LoggerFactory.getLogger(RedisPubSubListener.class);
	
	@Override
	public void onMessage(String channel, String message) {
		logger.info(channel+"="+message);
	
		//好友请求消息
		if(MessageChannelEnum.FRIENDS_REQ_MESSAGE_CHANNEL.getValue().equals(channel)){
			 
		}
		//采购单消息
		else if(MessageChannelEnum.ORDER_MESSAGE_CHANNEL.getValue().equals(channel)){
			// Reached only when the channel equals the order channel value exactly; the payload is
			// not read here, and a channel matching neither value is only logged.
			System.out.println("--------------------------接收到采购单");
		}
	}

	@Override
	public void onSubscribe(String channel, int subscribedChannels) {
		System.out.println(channel+"="+subscribedChannels);
	}

	@Override
	public void onUnsubscribe(String channel, int subscribedChannels) {
		System.out.println(channel+"="+subscribedChannels);
	}

	@Override
	public void onPSubscribe(String pattern, int subscribedChannels) {
		System.out.println(pattern+"="+subscribedChannels);
	}

	@Override
	public void onPUnsubscribe(String pattern, int subscribedChannels) {
		System.out.println(pattern+"="+subscribedChannels);
	}

	@Override
	public void onPMessage(String pattern, String channel, String message) {
		// Pattern messages are printed but not routed through the channel branches in onMessage.
		System.out.println(pattern+"="+channel+"="+message);
	}

}
