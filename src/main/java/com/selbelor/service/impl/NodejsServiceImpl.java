package com.selbelor.service.impl;

import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.MessageChannelEnum;
import com.selbelor.service.NodejsService;
import com.selbelor.vo.MsgVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Pushes site notices and chat messages to the web push side by publishing each message as JSON on
 * a Redis channel (the subscriber is message/listener/RedisPubSubListener). Messages of the
 * "friend" module (friend requests and answers) go to FRIENDS_REQ_MESSAGE_CHANNEL, every other
 * message to ORDER_MESSAGE_CHANNEL.
 */
@Service
public class NodejsServiceImpl implements NodejsService {

	private static final Logger logger = LoggerFactory.getLogger(NodejsServiceImpl.class);

	private static final String FRIEND_MODULE = "friend";

	private final RedisClusterDao redisDao = new RedisClusterDao();

	/**
	 * web站内信
	 */
	@Override
	public void sendNotice(MsgVO msgVO) {
		publish(msgVO);
	}

	@Override
	public void sendNotices(List<MsgVO> msgVOs) {
		for (MsgVO msgVO : msgVOs) {
			publish(msgVO);
		}
	}

	/**
	 * im聊天
	 */
	@Override
	public void sendChat(MsgVO msgVO) {
		publish(msgVO);
	}

	@Override
	public void sendChats(List<MsgVO> msgVOs) {
		for (MsgVO msgVO : msgVOs) {
			publish(msgVO);
		}
	}

	private void publish(MsgVO msgVO) {
		String channel = getChannel(msgVO);
		logger.info("publish message " + msgVO.getMsgId() + " to " + msgVO.getToElsAccount() + "_"
				+ msgVO.getToElsSubAccount() + " on " + channel);
		// The Object overload writes the message as JSON in both simple and cluster mode.
		redisDao.publish(channel, (Object) msgVO);
	}

	private String getChannel(MsgVO msgVO) {
		if (msgVO.getModuleList().contains(FRIEND_MODULE)) {
			return MessageChannelEnum.FRIENDS_REQ_MESSAGE_CHANNEL.getValue();
		}
		return MessageChannelEnum.ORDER_MESSAGE_CHANNEL.getValue();
	}
}
