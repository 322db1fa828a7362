/*
 * Stores and delivers chat messages between sub-accounts. Each message goes into Redis lists, the
 * database, a WebSocket push for non-app senders, and a notification through the message service.
 * Send methods push one copy of a message per recipient under a sender-first key with me=true.
 * They push a mirrored copy under a recipient-first key with me=false. Find methods read up to 30
 * entries from the sender-first key, and on an empty list they load from the database and push
 * those rows back into Redis. When no recipient sub-account is given, recipients come from the
 * target account's sub-accounts whose station is the opposite purchase/sale role, with the default
 * admin as the fallback. Reads sort the merged list and hand it to a background thread that marks
 * incoming unread entries as read.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ChatMessageMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.MessageStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.enumerate.RoleEnum;
import com.selbelor.service.AccountService;
import com.selbelor.service.ChatMessageService;
import com.selbelor.service.FriendsService;
import com.selbelor.service.MsgService;
import com.selbelor.util.DataFormatUtil;
import com.selbelor.util.IdWorker;
import com.selbelor.vo.ChatMessageVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RedisChatMessageServiceImpl extends BaseServiceImpl implements ChatMessageService {

	/**
	 * Shared by the request threads and by the background threads started in updateReaded and
	 * sendSaleMsg.
	 */
	Logger logger = LoggerFactory.getLogger(RedisChatMessageServiceImpl.class);
	
	/**
	 * Caps how many entries are read from one Redis list, and is the page size for the database
	 * fallback when that list is empty.
	 */
	private static final int CHAT_MESSAGE_SIZE = 30;

	@Autowired
	private AccountService accountService;

	@Autowired
	private FriendsService friendsService;

	@Autowired
	private MsgService msgService;

	/**
	 * Built directly rather than injected; one instance serves every call, including the worker
	 * threads.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();
	@Autowired
	private ChatMessageMapper chatMessageMapper;

	@Autowired
	private AccountMapper accountMapper;

	/**
	 * Module and type tags put on every chat notification built by sendMsg and sendSaleMessage.
	 */
	private static final String MSG_MODULE = "chat";

	private static final String MSG_TYPE = "chat-im";

	/**
	 * Base page for plain chat notification links; the query string swaps from and to, so the link
	 * opens the conversation from the recipient's side.
	 */
	private static final String MSG_URL = "chat2.jsp";


	/**
	 * Convenience overload that leaves fromStation and the business fields unset. With an empty
	 * toElsSubAccount, no station match can occur, so the lookup falls back to the default admin
	 * sub-account under the plain pair key.
	 */
	@Override
	public Response findMyChatMessage(String fromElsAccount, String fromElsSubAccount, String toElsAccount,
			String toElsSubAccount) {
		ChatMessageVO chatMessageVO = new ChatMessageVO();
		chatMessageVO.setFromElsAccount(fromElsAccount);
		chatMessageVO.setFromElsSubAccount(fromElsSubAccount);
		chatMessageVO.setToElsAccount(toElsAccount);
		chatMessageVO.setToElsSubAccount(toElsSubAccount);
		return findMyChatMessage(chatMessageVO);
	}


	/**
	 * Sends one message to one sub-account, or to every eligible sub-account of the target
	 * account. Each recipient gets two Redis entries, a database row, an optional WebSocket push,
	 * an optional record for the "100000" account, and a notification. The same VO is mutated per
	 * recipient and returned as left by the last one.
	 */
	@Override
	public Response sendMessage(ChatMessageVO chatMessageVO) {
		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		String toElsAccount = chatMessageVO.getToElsAccount();
		String fromStation = chatMessageVO.getFromStation();
		String content = chatMessageVO.getContent();
		// Content over 1,000,000 characters is rejected before anything is written; null content
		// passes.
		int i1000000 = 1000000;
		if (content != null && content.length() > i1000000) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "消息长度超出限制!");
		}
		// No explicit recipient, so a comma-separated list of target sub-accounts is built, e.g.
		// "2001,2002,".
		if (StringUtils.isEmpty(toElsSubAccount)) {
			StringBuffer toElsSubAccountList = new StringBuffer("");

			List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
			if (list != null && list.size() > 0) {
				for (SubAccountVO subVO : list) {
					String toStation = subVO.getStation();

					try {
						// Friendship is checked with the sub-account's account, its sub-account
						// and the sender's account. An exception here, or a null fromStation
						// below, is logged and only that sub-account is skipped.
						boolean friend = friendsService.isMyfriend(subVO.getElsAccount(), subVO.getElsSubAccount(),
								chatMessageVO.getFromElsAccount());
						if (!friend) {
							continue;
						}

						// Only cross-role pairs qualify: a purchase sender reaches sale
						// sub-accounts and a sale sender reaches purchase sub-accounts. Same-role
						// sub-accounts are left out.
						if (fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())) {
							toElsSubAccountList.append(subVO.getElsSubAccount()).append(",");

						}

						if (fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())) {
							toElsSubAccountList.append(subVO.getElsSubAccount()).append(",");
						}
					} catch (Exception e) {
						logger.error("sendMessage isMyfriend error!", e);
					}
				}
			}

			// No friend with the opposite role was found, so the message goes to the default admin
			// sub-account instead of nowhere.
			if (toElsSubAccountList.toString().length() == 0) {
				toElsSubAccountList.append(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
			}
			// From here on, toElsSubAccount holds the whole recipient list, and that full list is
			// what the WebSocket broadcast below receives.
			toElsSubAccount = toElsSubAccountList.toString();
		}
		// One id is shared by every per-recipient copy of this send.
		String uuid = String.valueOf(IdWorker.getId());
		// Caller-supplied timestamps are kept; only missing ones are set to now.
		if (null == chatMessageVO.getChatDateTime()) {
			chatMessageVO.setChatDateTime(new Date());
		}
		if (null == chatMessageVO.getCreateDate()) {
			chatMessageVO.setCreateDate(new Date());
		}
		chatMessageVO.setCreateUser(chatMessageVO.getFromName());
		chatMessageVO.setStatus(MessageStatusEnum.UNREAD.getValue());
		// String.split drops trailing empty parts, so "2001,2002," yields two entries; the isEmpty
		// check below covers empty parts elsewhere, e.g. ",2001".
		String[] subAccountArray = toElsSubAccount.split(",");
		for (String subAccount : subAccountArray) {
			if (!StringUtils.isEmpty(subAccount)) {
				chatMessageVO.setUuid(uuid);
				chatMessageVO.setToElsSubAccount(subAccount);

				// Sender-side key "chatRecord:{fromAcc}${fromSub}#{toAcc}${sub}", e.g. A/1 to B/2
				// gives "chatRecord:A$1#B$2".
				String key = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
						.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
						.append("$").append(subAccount).toString();
				// A business suffix "#{type}${id}" is added only when the type is non-empty and
				// not "person" and the ID is non-empty. findMyChatMessage uses the same rule, so
				// reads hit the same key.
				if (!StringUtils.isEmpty(chatMessageVO.getBusinessType())
						&& !"person".equals(chatMessageVO.getBusinessType())
						&& !StringUtils.isEmpty(chatMessageVO.getBusinessID())) {
					key = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
							.append(chatMessageVO.getFromElsSubAccount()).append("#")
							.append(chatMessageVO.getToElsAccount()).append("$").append(subAccount).append("#")
							.append(chatMessageVO.getBusinessType()).append("$").append(chatMessageVO.getBusinessID())
							.toString();
				}
				// me=true marks the sender's own copy; updateReaded skips such entries when
				// marking messages read.
				chatMessageVO.setMe(true);
				redisDao.lpush(key, chatMessageVO);

				// Mirror key with the recipient first, e.g. "chatRecord:B$2#A$1". The recipient
				// reads this key when it queries with itself as the "from" side.
				String key2 = new StringBuilder("chatRecord:").append(chatMessageVO.getToElsAccount()).append("$")
						.append(subAccount).append("#").append(chatMessageVO.getFromElsAccount()).append("$")
						.append(chatMessageVO.getFromElsSubAccount()).toString();
				if (!StringUtils.isEmpty(chatMessageVO.getBusinessType())
						&& !"person".equals(chatMessageVO.getBusinessType())
						&& !StringUtils.isEmpty(chatMessageVO.getBusinessID())) {
					key2 = new StringBuilder("chatRecord:").append(chatMessageVO.getToElsAccount()).append("$")
							.append(subAccount).append("#").append(chatMessageVO.getFromElsAccount()).append("$")
							.append(chatMessageVO.getFromElsSubAccount()).append("#")
							.append(chatMessageVO.getBusinessType()).append("$").append(chatMessageVO.getBusinessID())
							.toString();
				}
				// The same object is pushed again with me flipped, so the two lists differ by this
				// flag.
				chatMessageVO.setMe(false);
				redisDao.lpush(key2, chatMessageVO);
				
				// For additional-cost chats the cost type is stored in fbk1 before the insert
				// below.
				if ("additionCost".equals(chatMessageVO.getBusinessType())) {
					chatMessageVO.setFbk1(chatMessageVO.getCostType());
				}
				// Any channel other than "app", including null, is normalised to "pc" and triggers
				// the WebSocket push. App messages skip it.
				if ("app".equalsIgnoreCase(chatMessageVO.getFromChannel())) {
					chatMessageVO.setFromChannel("app");
				} else {
					chatMessageVO.setFromChannel("pc");
					String fromElsAccount = chatMessageVO.getFromElsAccount();
					String fromElsSubAccount = chatMessageVO.getFromElsSubAccount();
					// 通过websocket发送消息
					WebSocketChatServiceImpl.broadCast("person", "", fromElsAccount, fromElsSubAccount, fromStation,
							toElsAccount, toElsSubAccount, chatMessageVO);
				}
				// Insert failures are only logged, so the Redis copies and the notification still
				// go out.
				insertChatMessage(chatMessageVO);
				// 将聊天记录保存到聊天记录列表
				if ("100000".equals(chatMessageVO.getToElsAccount())) {
					// This record is built only for messages to the "100000" account. Empty fields
					// become "-" and a missing chatID becomes 0.
					Date chatDateTime = chatMessageVO.getChatDateTime() == null ? new Date()
							: chatMessageVO.getChatDateTime();
					String fromName = chatMessageVO.getFromName() == null || "".equals(chatMessageVO.getFromName()) ? "-"
							: chatMessageVO.getFromName();
					String dataStr = DataFormatUtil.parseDateTimeString(chatDateTime);

					String companyShortName = chatMessageVO.getCompanyShortName() == null
							|| "".equals(chatMessageVO.getCompanyShortName()) ? "-" : chatMessageVO.getCompanyShortName();
					String toElsAccount1 = chatMessageVO.getToElsAccount() == null
							|| "".equals(chatMessageVO.getToElsAccount()) ? "-" : chatMessageVO.getToElsAccount();
					String toElsSubAccount1 = chatMessageVO.getToElsSubAccount() == null
							|| "".equals(chatMessageVO.getToElsSubAccount()) ? "-" : chatMessageVO.getToElsSubAccount();

					int chatID = chatMessageVO.getChatID() == null ? 0 : chatMessageVO.getChatID().intValue();
					// msgKey00 ("fromAcc;fromSub") is a per-sender marker. msgKey is the full
					// record, e.g. "A;1;-;-;<time>;100000;2001;0".
					String msgKey00 = chatMessageVO.getFromElsAccount() + ";" + chatMessageVO.getFromElsSubAccount();
					String msgKey = chatMessageVO.getFromElsAccount() + ";" + chatMessageVO.getFromElsSubAccount() + ";"
							+ fromName + ";" + companyShortName + ";" + dataStr + ";" + toElsAccount1 + ";"
							+ toElsSubAccount1 + ";" + chatID;
					// The record is pushed onto the "chatMessageVO" list only while the sender's
					// marker is absent or empty. Later messages from the same sender are not
					// pushed again as long as the marker stays set.
					String chatMsgmsgKey = redisDao.get(msgKey00);
					// 如果redis中的消息体为空则表示需要更新redis中的数据
					if (chatMsgmsgKey == null || "".equals(chatMsgmsgKey)) {
						redisDao.set(msgKey00, msgKey);
						redisDao.lpush("chatMessageVO", msgKey);
					}
				}
				// 发消息提醒
				sendMsg(chatMessageVO);
			}
		}
		// Returns the VO in its final state: last recipient's sub-account, me=false and the
		// normalised channel.
		return getOkResponse(chatMessageVO);
	}

	/**
	 * Overload that queries unread messages addressed to the given account and sub-account.
	 */
	@Override
	public Response findMyUnreadChatMessage(String myElsAccount, String myElsSubAccount) {
		ChatMessageVO chatMessageVO = new ChatMessageVO();
		chatMessageVO.setToElsAccount(myElsAccount);
		chatMessageVO.setToElsSubAccount(myElsSubAccount);
		return findMyUnreadChatMessage(chatMessageVO);
	}
	
	
	/**
	 * Loads a conversation. It resolves recipients as sendMessage does, but without the friendship
	 * filter. It reads each pair's Redis list, refills empty lists from the database, then sorts
	 * the merged result and marks it read in the background.
	 */
	@Override
	public Response findMyChatMessage(ChatMessageVO chatMessageVO) {
		String fromElsAccount = chatMessageVO.getFromElsAccount();
		String fromElsSubAccount = chatMessageVO.getFromElsSubAccount();
		String toElsAccount = chatMessageVO.getToElsAccount();
		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		
		String fromStation = chatMessageVO.getFromStation();

		if (StringUtils.isEmpty(toElsSubAccount)) {
			StringBuffer toElsSubAccountList = new StringBuffer("");

			List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
			if (list != null && list.size() > 0) {
				for (SubAccountVO subVO : list) {
					String toStation = subVO.getStation();

					// The role constant is on the left of equals, so a null fromStation or station
					// simply fails to match instead of throwing.
					if (RoleEnum.PURCHASE.getValue().equals(fromStation) && RoleEnum.SALE.getValue().equals(toStation)) {
						toElsSubAccountList.append(subVO.getElsSubAccount()).append(",");
					}

					if (RoleEnum.SALE.getValue().equals(fromStation) && RoleEnum.PURCHASE.getValue().equals(toStation)) {
						toElsSubAccountList.append(subVO.getElsSubAccount()).append(",");
					}
				}
			}

			// Same default-admin fallback as sendMessage, so reading and sending resolve to the
			// same keys when no recipient matches.
			if (toElsSubAccountList.toString().length() == 0) {
				toElsSubAccountList.append(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
			}
			toElsSubAccount = toElsSubAccountList.toString();
		}

		List<ChatMessageVO> redisChatList = new ArrayList<ChatMessageVO>();
		String[] subAccountArray = toElsSubAccount.split(",");
		for (String subAccount : subAccountArray) {
			if (!StringUtils.isEmpty(subAccount)) {
				String key = new StringBuilder("chatRecord:").append(fromElsAccount).append("$")
						.append(fromElsSubAccount).append("#").append(toElsAccount).append("$").append(subAccount)
						.toString();
				if (!StringUtils.isEmpty(chatMessageVO.getBusinessType())
						&& !"person".equals(chatMessageVO.getBusinessType())
						&& !StringUtils.isEmpty(chatMessageVO.getBusinessID())) {
					key = new StringBuilder("chatRecord:").append(fromElsAccount).append("$").append(fromElsSubAccount)
							.append("#").append(toElsAccount).append("$").append(subAccount).append("#")
							.append(chatMessageVO.getBusinessType()).append("$")
							.append(chatMessageVO.getBusinessID()).toString();
				}

				// Reads at most 30 entries. An empty or missing list triggers a database query
				// with pageSize 30 using the incoming VO, and each row is pushed back under the
				// same key.
				List<ChatMessageVO> chatList = redisDao.getList(key, ChatMessageVO.class, CHAT_MESSAGE_SIZE);
				if (chatList == null || chatList.size() == 0) {
					chatMessageVO.setPageSize(CHAT_MESSAGE_SIZE);
					chatList = chatMessageMapper.findChatMessage(chatMessageVO);
					for (ChatMessageVO vo : chatList) {
						redisDao.lpush(key, vo);
					}
				}
				redisChatList.addAll(chatList);
			}
		}

		// Sorting uses ChatMessageVO's natural ordering. The sorted list is handed to
		// updateReaded, which edits these same objects on another thread, and is returned without
		// waiting.
		if (redisChatList.size() != 0) {
			List<ChatMessageVO> chatList = redisChatList;
			Collections.sort(chatList);				
			updateReaded(chatList);
			
			return Response.ok(chatList).build();
		}
		
		return Response.ok(new ArrayList<ChatMessageVO>()).build();
	}


	/**
	 * 异步更新信息状态
	 * @param chatList
	 */
	private void updateReaded(List<ChatMessageVO> chatList) {
		// The request and the session username are read on the calling thread before the worker
		// starts. Without a request, the name is empty and a fallback user string is used later.
		HttpServletRequest request = ContextFilter.context.get();
		String fromName = request != null ? (String) request.getSession().getAttribute("username") : "";
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// The worker waits 300 ms before updating. If interrupted, it logs, restores
					// the interrupt flag and still runs the updates.
					Thread.sleep(300);
				} catch (InterruptedException e1) {
					logger.error("task error!", e1);
					Thread.currentThread().interrupt();
				}
				for (int index= 0 ; index < chatList.size(); index++) {
				
					ChatMessageVO chatMessageVO  = chatList.get(index);
					// Only incoming unread messages change: entries already READ, and the caller's
					// own copies (me=true), are left as they are.
					if (MessageStatusEnum.READ.getValue().equals(chatMessageVO.getStatus()) || chatMessageVO.isMe()) {
						continue;
					}
					
					chatMessageVO.setLastUpdateDate(new Date());
					
					// Uses the session username when present, otherwise
					// "{toElsAccount}_{elsSubAccount}", e.g. "B_2".
					chatMessageVO.setLastUpdateUser(!StringUtils.isEmpty(fromName) ? fromName : chatMessageVO.getToElsAccount()+"_"+chatMessageVO.getElsSubAccount());
					chatMessageVO.setStatus(MessageStatusEnum.READ.getValue());
					
					// A failed update is logged and the loop moves on to the next message.
					try {
						chatMessageMapper.updateChatMessagerReaded(chatMessageVO);
					} catch (Exception e) {
						logger.error("updateReaded error",e);
					}
				}	
			}
			
		}).start();
		
	}

	/**
	 * 保存聊天信息
	 * @param chatMessageVO
	 */
	private void insertChatMessage(ChatMessageVO chatMessageVO) {
		// Errors are logged and not rethrown, so callers keep going with Redis writes and
		// notifications after a failed insert.
		ChatMessageVO chatVO = chatMessageVO;
		try {
			chatMessageMapper.insertChatMessage(chatVO);
		} catch (Exception e) {
			logger.error("insertChatMessage error",e);
		}
	}

	/**
	 * 根据账号和子账号查询未读信息
	 * @param chatMessageVO
	 * @return
	 */
	@Override
	public Response findMyUnreadChatMessage(ChatMessageVO chatMessageVO) {

		List<ChatMessageVO> list = new ArrayList<ChatMessageVO>();

		// Queries the database directly; Redis is not consulted for unread messages.
		list = chatMessageMapper.findMyUnreadChatMessage(chatMessageVO);

		return Response.ok(list).build();
	}
	
	
	/**
	 * Sends the same content to every account returned by findAllAccount, from a fixed sale sender
	 * "100000"/"2001". Each account is handled on its own thread. The caller waits 500 ms after
	 * each thread starts, so 200 accounts hold the request about 100 seconds.
	 */
	@Override
	public Response sendSaleMsg(ChatMessageVO chatMessageVO) {
		// Captured as final so every worker thread sends the same text.
		final String content = chatMessageVO.getContent();
		final ChatMessageVO chatMessageVoAll = new ChatMessageVO();
		
		List<SubAccountVO> list = accountMapper.findAllAccount();

		for (final SubAccountVO subAccountVO : list) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each thread builds its own VO, so the threads share no message state.
					ChatMessageVO chatMessageVoAll = new ChatMessageVO();
					String toElsSubAccount = subAccountVO.getElsSubAccount();
					String toElsAccount = subAccountVO.getElsAccount();
					chatMessageVoAll.setContent(content);
					
					String uuid = String.valueOf(IdWorker.getId());
					if (null == chatMessageVoAll.getChatDateTime()) {
						chatMessageVoAll.setChatDateTime(new Date());
					}
					if (null == chatMessageVoAll.getCreateDate()) {
						chatMessageVoAll.setCreateDate(new Date());
					}
					
					// Fixed sender identity; fromName becomes the company short name plus "_2001".
					chatMessageVoAll.setCompanyShortName("示例公司");
					chatMessageVoAll.setFromElsAccount("100000");
					chatMessageVoAll.setFromElsSubAccount("2001");
					chatMessageVoAll.setFromName(chatMessageVoAll.getCompanyShortName()+"_2001");
					chatMessageVoAll.setFromStation("sale");
					
					chatMessageVoAll.setToElsAccount(toElsAccount);
					chatMessageVoAll.setToElsSubAccount(toElsSubAccount);
					chatMessageVoAll.setCreateUser(chatMessageVoAll.getFromName());
					chatMessageVoAll.setStatus(MessageStatusEnum.UNREAD.getValue());
				
					// Accounts with an empty sub-account are skipped: nothing is written and no
					// notification is sent for them.
					if (!StringUtils.isEmpty(toElsSubAccount)) {
						chatMessageVoAll.setUuid(uuid);
						chatMessageVoAll.setToElsSubAccount(toElsSubAccount);
						// Same pair keys as sendMessage: the sender copy with me=true and the
						// recipient copy with me=false. The business suffix is added only when
						// both type and ID are set.
						String key = new StringBuilder("chatRecord:").append(chatMessageVoAll.getFromElsAccount()).append("$")
								.append(chatMessageVoAll.getFromElsSubAccount()).append("#").append(chatMessageVoAll.getToElsAccount())
								.append("$").append(toElsSubAccount).toString();
						chatMessageVoAll.setMe(true);
						redisDao.lpush(key, chatMessageVoAll);

						String key2 = new StringBuilder("chatRecord:").append(chatMessageVoAll.getToElsAccount()).append("$")
								.append(toElsSubAccount).append("#").append(chatMessageVoAll.getFromElsAccount()).append("$")
								.append(chatMessageVoAll.getFromElsSubAccount()).toString();
						if (!StringUtils.isEmpty(chatMessageVoAll.getBusinessType())
								&& !StringUtils.isEmpty(chatMessageVoAll.getBusinessID())) {
							key2 = new StringBuilder("chatRecord:").append(chatMessageVoAll.getToElsAccount()).append("$")
									.append(toElsSubAccount).append("#").append(chatMessageVoAll.getFromElsAccount()).append("$")
									.append(chatMessageVoAll.getFromElsSubAccount()).append("#")
									.append(chatMessageVoAll.getBusinessType()).append("$").append(chatMessageVoAll.getBusinessID())
									.toString();
						}
						chatMessageVoAll.setMe(false);
						redisDao.lpush(key2, chatMessageVoAll);

						// Non-app channels are normalised to "pc" and pushed over WebSocket, as in
						// sendMessage.
						if (!"app".equalsIgnoreCase(chatMessageVoAll.getFromChannel())) {
							chatMessageVoAll.setFromChannel("pc");
							// 通过websocket发送消息
							String fromElsAccount = chatMessageVoAll.getFromElsAccount();
							String fromElsSubAccount = chatMessageVoAll.getFromElsSubAccount();
							WebSocketChatServiceImpl.broadCast("person", "", fromElsAccount, fromElsSubAccount,
									chatMessageVoAll.getFromStation(), toElsAccount, toElsSubAccount, chatMessageVoAll);
						}else {
							chatMessageVoAll.setFromChannel("app");
						}
						insertChatMessage(chatMessageVoAll);
						// 将聊天记录保存到聊天记录列表
						if ("100000".equals(chatMessageVoAll.getToElsAccount())) {
							Date chatDateTime = chatMessageVoAll.getChatDateTime() == null ? new Date()
									: chatMessageVoAll.getChatDateTime();
							String fromName = chatMessageVoAll.getFromName() == null || "".equals(chatMessageVoAll.getFromName()) ? "-" : chatMessageVoAll.getFromName();
							String dataStr = DataFormatUtil.parseDateTimeString(chatDateTime);

							String companyShortName = chatMessageVoAll.getCompanyShortName() == null || "".equals(chatMessageVoAll.getCompanyShortName()) ? "-" : chatMessageVoAll.getCompanyShortName();
							String toElsAccount1 = chatMessageVoAll.getToElsAccount() == null || "".equals(chatMessageVoAll.getToElsAccount()) ? "-" : chatMessageVoAll.getToElsAccount();
							String toElsSubAccount1 = chatMessageVoAll.getToElsSubAccount() == null || "".equals(chatMessageVoAll.getToElsSubAccount()) ? "-" : chatMessageVoAll.getToElsSubAccount();

							int chatID = chatMessageVoAll.getChatID() == null ? 0 : chatMessageVoAll.getChatID().intValue();
							String msgKey00 = chatMessageVoAll.getFromElsAccount() + ";" + chatMessageVoAll.getFromElsSubAccount();
							String msgKey = chatMessageVoAll.getFromElsAccount() + ";" + chatMessageVoAll.getFromElsSubAccount() + ";" + fromName
									+ ";" + companyShortName + ";" + dataStr + ";" + toElsAccount1 + ";" + toElsSubAccount1 + ";" + chatID;
							String chatMsgmsgKey = redisDao.get(msgKey00);
							// 如果redis中的消息体为空则表示需要更新redis中的数据
							if (chatMsgmsgKey == null || "".equals(chatMsgmsgKey)) {
								redisDao.set(msgKey00, msgKey);
								redisDao.lpush("chatMessageVO", msgKey);
							}
						}
						// 发消息提醒
						sendSaleMessage(chatMessageVoAll);
					}
				}
			}).start();
			// Spaces out thread starts by 500 ms per account. If interrupted, the flag is restored
			// and the loop continues with the next account.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				logger.error("sendSaleMsg error!", e);
			}
		}
		return getOkResponse(chatMessageVoAll);
	}
	
	
	/**
	 * 发送系统消息
	 * @param chatVO
	 */
	private void sendSaleMessage(ChatMessageVO chatVO) {
		// Builds a plain chat notification with fixed content and the chat page link, with from/to
		// swapped so it opens from the recipient's side. Business-specific links are not built
		// here.
		MsgVO msgVO = new MsgVO();
		
		msgVO.setMsgId(chatVO.getUuid());
		msgVO.setFromName(chatVO.getFromName());
		msgVO.setElsAccount(chatVO.getFromElsAccount());
		msgVO.setElsSubAccount(chatVO.getFromElsSubAccount());
		msgVO.setToElsAccount(chatVO.getToElsAccount());
		msgVO.setToElsSubAccount(chatVO.getToElsSubAccount());
		msgVO.setModule(MSG_MODULE);
		msgVO.setMsgContent("即时聊天消息");
		
		String businessId = chatVO.getBusinessID();
		msgVO.setBusinessID(businessId);
		
		msgVO.setMsgType(MSG_TYPE);
		msgVO.setModule(MSG_MODULE);
		msgVO.setMsgUrl(
				MSG_URL + "?fromElsAccount=" + chatVO.getToElsAccount() + "&fromElsSubAccount=" + chatVO.getToElsSubAccount()
						+ "&toElsAccount=" + chatVO.getFromElsAccount() + "&toElsSubAccount=" + chatVO.getFromElsSubAccount()
		);
		
		msgService.sendMsg(msgVO);
	}

	/**
	 * 消息提醒
	 * 
	 */
	private void sendMsg(ChatMessageVO chatVO) {
		
		// Builds the notification for one delivered message. It starts from the plain chat
		// defaults and replaces the content, type and link when the sender's station and the
		// business type match one of the branches below.
		MsgVO msgVO = new MsgVO();
		
		msgVO.setMsgId(chatVO.getUuid());
		msgVO.setFromName(chatVO.getFromName());
		msgVO.setElsAccount(chatVO.getFromElsAccount());
		msgVO.setElsSubAccount(chatVO.getFromElsSubAccount());
		msgVO.setToElsAccount(chatVO.getToElsAccount());
		msgVO.setToElsSubAccount(chatVO.getToElsSubAccount());
		msgVO.setModule(MSG_MODULE);
		msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_im", "即时聊天消息"));
		
		
		// fbk1 and fbk2 are filled by the send methods. For order chats, sendOrderMessage stores
		// the raw business JSON in fbk1 and "businessObj" or "peopleObj" in fbk2; nulls become "".
		String q = chatVO.getFbk1() == null ? "" : chatVO.getFbk1();
		String flag = chatVO.getFbk2() == null ? "" : chatVO.getFbk2();
		StringBuffer qStr = new StringBuffer("");
				
		String businessId = chatVO.getBusinessID();
		msgVO.setBusinessID(businessId);
		
		 ObjectMapper mapper = new ObjectMapper();
		 String order = "order";
		 // Only order chats with fbk1 build qStr. When a business ID is present, qStr collects
		 // every order-number key, e.g. [{"PO1":""},{"PO2":"7_x"}] gives "PO1,PO2," in no fixed
		 // order. Otherwise qStr is fbk3.
		 if (!StringUtils.isEmpty(q) && order.equals(chatVO.getBusinessType())) {
			try {
				List<Map<String,String>> mapList = mapper.readValue(q, List.class);
				if (businessId != null && !"".equals(businessId)) {
					// Passing the maps through a HashSet drops duplicate entries before the keys
					// are collected.
					List<Map<String, String>> bMapList = new ArrayList<Map<String,String>>(new HashSet<Map<String,String>>(mapList));
					for (int i = 0 ; i < bMapList.size() ; i++) {
						Map<String, String> m = bMapList.get(i);
						Set<String> keys = m.keySet();
				       for (String key : keys) {
				    	   qStr.append(key).append(",");
				       }
					}
				} else {
					qStr.append(chatVO.getFbk3());
				}
			} catch (Exception e) {
				// On a JSON parse failure, the error is logged and qStr keeps whatever was
				// appended so far.
				logger.error("sendMsg error!", e);
			}
		 }
		 
		String purchase = "purchase";
		String strOrder = "order";
		String sale = "sale";
		String designDoc = "designDoc";
		String enquiry = "enquiry";
		String str = "_";
		String additionCost = "additionCost";
		String busrecon = "busrecon";
		String quotation = "quotation";
		String deliveryNote = "deliveryNote";
		String c2fo = "c2fo";
		String str1 = "-";
		
		// The link points to the counterpart's page: a purchase sender on an order leads to the
		// sale order page, and a sale sender leads to the purchase order page. The q and flag
		// parameters come from above.
		if (purchase.equals(chatVO.getFromStation()) && strOrder.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_order", "聊天消息[订单]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("order-sendPurchaseOrder");
			msgVO.setMsgUrl("ordermanage/saleorder/saleOrderBatchManager.jsp"+ "?fromElsAccount=" + chatVO.getToElsAccount()
					+ "&fromElsSubAccount=" + chatVO.getToElsSubAccount()
					+ "&toElsAccount=" + chatVO.getFromElsAccount() 
					+ "&toCompanyName=" + chatVO.getFromName() 
					+ "&q=" + qStr 
					+ "&flag=" + flag);
		} else if (sale.equals(chatVO.getFromStation()) && strOrder.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_order", "聊天消息[订单]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("order-sendSaleOrder");
			msgVO.setMsgUrl("ordermanage/purchaseorder/purchaseOrderBatchManage.jsp"+ "?fromElsAccount=" + chatVO.getToElsAccount()
					+ "&fromElsSubAccount=" + chatVO.getToElsSubAccount()
					+ "&toElsAccount=" + chatVO.getFromElsAccount() 
					+ "&toCompanyName=" + chatVO.getFromName() 
					+ "&q=" + qStr 
					+ "&flag=" + flag);
		} else if (purchase.equals(chatVO.getFromStation()) && designDoc.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent("聊天消息[设计文档]");
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("designDoc-saleConfirmDesignDoc");
			msgVO.setMsgUrl("designdoc/saleConfirmDesignDoc.jsp"+ "?toElsAccount=" + chatVO.getFromElsAccount()
					+ "&designNumber=" + chatVO.getBusinessID() + "&toCompanyName=" + chatVO.getFromName());
		} else if (sale.equals(chatVO.getFromStation()) && designDoc.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent("聊天消息[设计文档]");
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("designDoc-sendDesignDoc");
			msgVO.setMsgUrl("designdoc/assignDesignDoc.jsp" + "?designNumber=" + chatVO.getBusinessID() + "&toCompanyName=" + chatVO.getFromName());
		} else if (purchase.equals(chatVO.getFromStation()) && enquiry.equals(chatVO.getBusinessType())) {
			// orderType is split on "_": "A_2" gives enquiryType "A" and tempVersion "2", and
			// "A_2_3" also gives "A" and "2". Without an underscore, the defaults "" and "1" stay.
			String orderType = chatVO.getOrderType();
			String enquiryType = "";
			String tempVersion = "1";
			if (StringUtils.isNotEmpty(orderType) && orderType.split(str).length > 1) {
				enquiryType = orderType.split("_")[0];
				tempVersion = orderType.split("_")[1];
			}
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_enquiry", "聊天消息[询报价]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("bargain-sendBargainEnquiry");
			msgVO.setMsgUrl("enquiryManageNew/sale/quoteEnquiry.jsp" + "?toElsAccount=" + chatVO.getFromElsAccount() + "&enquiryNumber="
					+ chatVO.getBusinessID() + "&toCompanyName=" + chatVO.getFromName() + "&enquiryType=" + enquiryType
					+ "&tempVersion=" + tempVersion);
		} else if (sale.equals(chatVO.getFromStation()) && enquiry.equals(chatVO.getBusinessType())) {
			String orderType = chatVO.getOrderType();
			String enquiryType = "";
			String tempVersion = "1";
			if (StringUtils.isNotEmpty(orderType) && orderType.split(str).length > 1) {
				enquiryType = orderType.split("_")[0];
				tempVersion = orderType.split("_")[1];
			}
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_enquiry", "聊天消息[询报价]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("sale-sendSaleEnquiry");
			msgVO.setMsgUrl("enquiryManageNew/purchase/bargainEnquiry.jsp" + "?enquiryNumber=" + chatVO.getBusinessID()
					+ "&enquiryType=" + enquiryType + "&tempVersion=" + tempVersion + "&toCompanyName=" + chatVO.getFromName());
		} else if (purchase.equals(chatVO.getFromStation()) && additionCost.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_additionCost", "聊天消息[附加费用]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("additionCost-sendToSaleAdditionCost");
			msgVO.setMsgUrl("busreconmanage/sale/saleAdditionCostManage.jsp" + "?additionCostNumber=" + chatVO.getBusinessID()+ "&toElsAccount=" + chatVO.getFromElsAccount());
		} else if (sale.equals(chatVO.getFromStation()) && additionCost.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_additionCost", "聊天消息[附加费用]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("additionCost-sendToPurchaseAdditionCost");
			msgVO.setMsgUrl("busreconmanage/purchase/purchaseAdditionCostManage.jsp" + "?additionCostNumber=" + chatVO.getBusinessID()+ "&toElsAccount=" + chatVO.getFromElsAccount());
		} else if (purchase.equals(chatVO.getFromStation()) && busrecon.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_busrecon", "聊天消息[业务对账]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("busRecon-replySaleBusRecon");
			msgVO.setMsgUrl("busreconmanage/sale/saleBusReconManage.jsp" + "?busReconNumber=" + chatVO.getBusinessID());
		} else if (sale.equals(chatVO.getFromStation()) && busrecon.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_busrecon", "聊天消息[业务对账]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("busRecon-replySaleBusRecon");
			msgVO.setMsgUrl("busreconmanage/purchase/purchaseBusReconManage.jsp" + "?busReconNumber=" + chatVO.getBusinessID());
		} else if (purchase.equals(chatVO.getFromStation()) && quotation.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_quotation", "聊天消息[供应商自助报价]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("quotation-replySaleQuotation");
			msgVO.setMsgUrl("quotation/sale/editSaleQuotation.jsp" + "?quotationNumber=" + chatVO.getBusinessID());
		} else if (sale.equals(chatVO.getFromStation()) && quotation.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_quotation", "聊天消息[供应商自助报价]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("quotation-replyPurchaseQuotation");
			msgVO.setMsgUrl("quotation/purchase/editPurchaseQuotation.jsp" + "?quotationNumber=" + chatVO.getBusinessID()+ "&toElsAccount=" + chatVO.getFromElsAccount());
		} else if (purchase.equals(chatVO.getFromStation()) && deliveryNote.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_deliveryNote", "聊天消息[送货通知单]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("deliveryNote-replySaleDeliveryNote");
			msgVO.setMsgUrl("deliveryNote/sale/saleDeliveryNoteManager.jsp" + "?deliveryNoteNo=" + chatVO.getBusinessID());
		} else if (sale.equals(chatVO.getFromStation()) && deliveryNote.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_deliveryNote", "聊天消息[送货通知单]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("deliveryNote-replyPurchaseDeliveryNote");
			msgVO.setMsgUrl("deliveryNote/deliveryNoteList.jsp" + "?deliveryNoteNo=" + chatVO.getBusinessID()+ "&toElsAccount=" + chatVO.getFromElsAccount());
		} else if (purchase.equals(chatVO.getFromStation()) && c2fo.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_c2fo", "聊天消息[企利通]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("c2fo-msg");
			// The business ID is split on "-" into order and agreement numbers, e.g. "X-Y" gives
			// orderNumber X and agreementNumber Y. The link is prefixed with the finance_url
			// system property; with fewer than two parts, no link is set.
			if (chatVO.getBusinessID().split(str1).length > 1) {
				Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
				String financePath = sysProperties.getProperty("finance_url");
				msgVO.setMsgUrl(financePath+"c2fo/index.jsp#/c2fo/saleEdit"+ "?elsAccount=" + chatVO.getFromElsAccount()+"&orderNumber="+chatVO.getBusinessID().split("-")[0]+"&agreementNumber="+chatVO.getBusinessID().split("-")[1]);
			}
		} else if (sale.equals(chatVO.getFromStation()) && c2fo.equals(chatVO.getBusinessType())) {
			msgVO.setMsgContent(getI18n("i18n_chat_lable_chatmessage_c2fo", "聊天消息[企利通]"));
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgType("c2fo-msg");
			if (chatVO.getBusinessID().split(str1).length > 1) {
				Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
				String financePath = sysProperties.getProperty("finance_url");
				msgVO.setMsgUrl(financePath + "c2fo/index.jsp#/c2fo/purchaseEdit" + "?elsAccount=" + chatVO.getToElsAccount() + "&orderNumber="+ chatVO.getBusinessID().split("-")[0] + "&agreementNumber=" + chatVO.getBusinessID().split("-")[1]+"&toElsAccount="+chatVO.getFromElsAccount());
			}
		} else {
			// Fallback for a plain chat or an unmatched station/type pair: the default chat page
			// link with from/to swapped.
			msgVO.setMsgType(MSG_TYPE);
			msgVO.setModule(MSG_MODULE);
			msgVO.setMsgUrl(MSG_URL + "?fromElsAccount=" + chatVO.getToElsAccount()
					+ "&fromElsSubAccount=" + chatVO.getToElsSubAccount()
					+ "&toElsAccount=" + chatVO.getFromElsAccount() 
					+ "&toElsSubAccount=" + chatVO.getFromElsSubAccount());
		}
		// Hands the finished notification to the message service; every branch above ends here.
		msgService.sendMsg(msgVO);
	}

	/**
	 * Loads order-related chats in one of two modes. With no business ID, recipients come from
	 * JSON in toElsSubAccount. Otherwise the URL-encoded business ID maps order numbers to people.
	 * Keys match those written by sendOrderMessage. Any exception returns a failure response and
	 * drops the results collected so far.
	 */
	@Override
	public Response findOrderChatMessage(ChatMessageVO chatMessageVO) {

		String toElsAccount = chatMessageVO.getToElsAccount();
		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		String businessId = chatMessageVO.getBusinessID();
		String fromStation = chatMessageVO.getFromStation();
		ObjectMapper mapper = new ObjectMapper();
		
		List<ChatMessageVO> redisChatList = new ArrayList<ChatMessageVO>();
		try {
			String empty = "empty";
			if (StringUtils.isEmpty(businessId) || empty.equals(businessId)) {
				// Expects a JSON array of objects with a "name" field such as "2001_xx"; the part
				// before the first "_" is the sub-account.
				List<Map<String,String>> pMapList = mapper.readValue(toElsSubAccount, List.class);
				
				List<Map<String, String>> peopleList = new ArrayList<Map<String,String>>(new HashSet<Map<String,String>>(pMapList));
				
				for (int i = 0 ; i < peopleList.size() ; i++) {
					Map<String, String> m = peopleList.get(i);
					String toPeople = m.get("name");
					if (!StringUtils.isEmpty(toPeople)) {
						toPeople = toPeople.split("_")[0];
						chatMessageVO.setToElsSubAccount(toPeople);
						// People-mode key "chatRecord:{from}${fromSub}#{toAcc}${people}${type}"
						// uses "$" before the type, unlike the "#" suffix in sendMessage. It
						// matches the people branch of sendOrderMessage.
						String key = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
								.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
								.append("$").append(toPeople).append("$").append(chatMessageVO.getBusinessType()).toString();
								List<ChatMessageVO> chatList = redisDao.getList(key, ChatMessageVO.class, CHAT_MESSAGE_SIZE);
						if (chatList == null || chatList.size() == 0) {
							chatMessageVO.setPageSize(CHAT_MESSAGE_SIZE);
							chatList = chatMessageMapper.findChatMessage(chatMessageVO);
							for (ChatMessageVO vo : chatList) {
								redisDao.lpush(key, vo);
							}
						}
						redisChatList.addAll(chatList);
					}
				}
			} else {
				// The business ID arrives URL-encoded and is decoded as UTF-8 before being parsed
				// as a JSON array of {orderNumber: person} maps.
				businessId = URLDecoder.decode(businessId, "utf-8");
				List<Map<String,String>> mapList =  mapper.readValue(businessId, List.class);
				for (int i = 0 ; i < mapList.size() ; i++) {
					Map<String, String> m = mapList.get(i);
					 Set<String> keys = m.keySet();
		                for (String key : keys) {
		                	String orderNumber = key;
		                	String toPeople = m.get(key);
		                	List<String> peopleList = new ArrayList<String>();
		                	// An empty person value means all opposite-role sub-accounts of the
		                	// target account, with no friendship check, or the default admin when
		                	// none qualify.
		                	if (StringUtils.isEmpty(toPeople)) {
		                		List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
		            			if (list != null && list.size() > 0) {
		            				for (SubAccountVO subVO : list) {
		            					String toStation = subVO.getStation();
		            					if (fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())) {
		            						peopleList.add(subVO.getElsSubAccount());
		            					}

		            					if (fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())) {
		            						peopleList.add(subVO.getElsSubAccount());
		            					}
		            				}
		            			}

		            			if (peopleList.size() == 0) {
		            				peopleList.add(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
		            			}
		                	} else {
		                		toPeople = toPeople.split("_")[0];
		                		peopleList.add(toPeople);
		                	}
		                	for (String people : peopleList) {
		                		// The VO's recipient and business ID are overwritten for each
		                		// pair, so a database fallback queries that specific person and
		                		// order.
		                		chatMessageVO.setToElsSubAccount(people);
			                	chatMessageVO.setBusinessID(orderNumber);
								// Order key "...${people}${type}${orderNumber}", e.g.
								// "chatRecord:A$1#B$2$order$PO1".
								String rkey = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
										.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
										.append("$").append(people).append("$").append(chatMessageVO.getBusinessType()).append("$").append(orderNumber)
										.toString();
								List<ChatMessageVO> chatList = redisDao.getList(rkey, ChatMessageVO.class, CHAT_MESSAGE_SIZE);
								if (chatList == null || chatList.size() == 0) {
									chatMessageVO.setPageSize(CHAT_MESSAGE_SIZE);
									chatList = chatMessageMapper.findChatMessage(chatMessageVO);
									for (ChatMessageVO vo : chatList) {
										redisDao.lpush(rkey, vo);
									}
								}
								redisChatList.addAll(chatList);	
		                	}
		                }
					
				}
			}
		} catch (Exception e) {
			logger.error("findOrderChatMessage error!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询聊天记录失败!");
		}
		
		List<ChatMessageVO> chatList = redisChatList;
		// 设置参数使java调用的new的是JDK6的Arrays.mergeSort
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// Sorted before updateReaded is started.
		Collections.sort(chatList);
		updateReaded(chatList);
		
		return Response.ok(chatList).build();
	}

	/**
	 * Sends order-style chats. Only the types order, quotation, c2fo, deliveryNote and
	 * additionCost are processed. Any other type writes nothing and still returns OK with the VO
	 * unchanged. Timestamps are always reset to now, and one id is shared by every recipient.
	 */
	@Override
	public Response sendOrderMessage(ChatMessageVO chatMessageVO) {
		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		String toElsAccount = chatMessageVO.getToElsAccount();
		String fromStation = chatMessageVO.getFromStation();
		String fromElsAccount =  chatMessageVO.getFromElsAccount();
		String content = chatMessageVO.getContent();
		int i1000000 = 1000000;
		if (content != null && content.length() > i1000000) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "消息长度超出限制!");
		}

		String order = "order";
		String quotation = "quotation";
		if (order.equals(chatMessageVO.getBusinessType()) || quotation.equals(chatMessageVO.getBusinessType())
				|| "c2fo".equals(chatMessageVO.getBusinessType()) || "deliveryNote".equals(chatMessageVO.getBusinessType())
				|| "additionCost".equals(chatMessageVO.getBusinessType())) {
			try {
				chatMessageVO.setChatDateTime(new Date());
				chatMessageVO.setCreateDate(new Date());
				chatMessageVO.setCreateUser(chatMessageVO.getFromName());
				chatMessageVO.setStatus(MessageStatusEnum.UNREAD.getValue());
				
				String uuid = String.valueOf(IdWorker.getId());
				String businessId = chatMessageVO.getBusinessID();
				ObjectMapper mapper = new ObjectMapper();
				
				// Business mode: fbk1 keeps the raw JSON, fbk2 is "businessObj" and fbk3 is the
				// current sub-account. sendMsg later turns these into the order link's q and flag.
				if (!StringUtils.isEmpty(businessId) && !"empty".equals(businessId)) {
					chatMessageVO.setFbk1(businessId);
					chatMessageVO.setFbk2("businessObj");
					chatMessageVO.setFbk3(getCurrentSubAccount());
					List<Map<String,String>> mapList = mapper.readValue(businessId, List.class);
					
					// Equal maps in the JSON collapse into one through the HashSet, so a repeated
					// {order: person} entry is sent once.
					List<Map<String, String>> bMapList = new ArrayList<Map<String,String>>(new HashSet<Map<String,String>>(mapList));
					
					for (int i = 0 ; i < bMapList.size() ; i++) {
						Map<String, String> m = bMapList.get(i);
						Set<String> keys = m.keySet();
						
						for (String key : keys) {
							String orderNumber = key;
							String toPeople = m.get(key);
							List<String> peopleList = new ArrayList<String>();
							if (StringUtils.isEmpty(toPeople)) {
								List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
								if (list != null && list.size() > 0) {
									for (SubAccountVO subVO : list) {
										String toStation = subVO.getStation();
										// Unlike sendMessage, a friendship lookup error is not
										// caught per sub-account. It reaches the outer catch and
										// fails the whole send, after any earlier recipients were
										// already written.
										boolean friend = friendsService.isMyfriend(toElsAccount, subVO.getElsSubAccount(), fromElsAccount);
										if (!friend) {
											continue;
										}
										if (fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())) {
											peopleList.add(subVO.getElsSubAccount());
										}

										if (fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())) {
											peopleList.add(subVO.getElsSubAccount());
										}
									}
								}

								if (peopleList.size() == 0) {
									peopleList.add(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
								}
							} else {
								toPeople = toPeople.split("_")[0];
								peopleList.add(toPeople);

							}
							for (String people : peopleList) {
								chatMessageVO.setToElsSubAccount(people);
								chatMessageVO.setBusinessID(orderNumber);
								chatMessageVO.setUuid(uuid);
								// Sender key "chatRecord:A$1#B$2$order$PO1" and mirror key
								// "chatRecord:B$2#A$1$order$PO1" for sender A/1, recipient B/2 and
								// order PO1.
								String rkey = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
										.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
										.append("$").append(people).append("$").append(chatMessageVO.getBusinessType()).append("$")
										.append(orderNumber).toString();

								chatMessageVO.setMe(true);
								redisDao.lpush(rkey, chatMessageVO);

								String rkey2 = new StringBuilder("chatRecord:").append(chatMessageVO.getToElsAccount()).append("$")
										.append(people).append("#").append(chatMessageVO.getFromElsAccount()).append("$")
										.append(chatMessageVO.getFromElsSubAccount()).append("$").append(chatMessageVO.getBusinessType())
										.append("$").append(orderNumber).toString();
								chatMessageVO.setMe(false);
								redisDao.lpush(rkey2, chatMessageVO);

								if (!"app".equalsIgnoreCase(chatMessageVO.getFromChannel())) {
									chatMessageVO.setFromChannel("pc");
									// 通过websocket发送消息
									String fromElsSubAccount = chatMessageVO.getFromElsSubAccount();
									// The broadcast receives the business type, the raw business
									// JSON and the original toElsSubAccount, not the per-recipient
									// values.
									WebSocketChatServiceImpl.broadCast(chatMessageVO.getBusinessType(), businessId,
											fromElsAccount, fromElsSubAccount, fromStation, toElsAccount, toElsSubAccount,
											chatMessageVO);
								}else {
									chatMessageVO.setFromChannel("app");
								}
								insertChatMessage(chatMessageVO);
								sendMsg(chatMessageVO);
							}
						}
					}
				} else {
					// People mode: fbk1 keeps the recipient JSON and fbk2 is "peopleObj". This
					// branch writes Redis and the database but neither broadcasts nor calls
					// sendMsg.
					chatMessageVO.setFbk1(toElsSubAccount);
					chatMessageVO.setFbk2("peopleObj");
					chatMessageVO.setFbk3(getCurrentSubAccount());
					List<Map<String,String>> pMapList = mapper.readValue(toElsSubAccount, List.class);
					
					List<Map<String, String>> peopleList = new ArrayList<Map<String,String>>(new HashSet<Map<String,String>>(pMapList));
					for (int i = 0 ; i < peopleList.size() ; i++) {
						Map<String, String> m = peopleList.get(i);
						String toPeople = m.get("name");
						if (!StringUtils.isEmpty(toPeople)) {
							toPeople = toPeople.split("_")[0];
							chatMessageVO.setToElsSubAccount(toPeople);
							chatMessageVO.setUuid(uuid);
							// Keys carry the business type but no order number, matching the
							// people-mode reads in findOrderChatMessage.
							String key = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
									.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
									.append("$").append(toPeople).append("$").append(chatMessageVO.getBusinessType()).toString();
							chatMessageVO.setMe(true);
							redisDao.lpush(key, chatMessageVO);
						
							String key2 = new StringBuilder("chatRecord:").append(chatMessageVO.getToElsAccount()).append("$")
									.append(toPeople).append("#").append(chatMessageVO.getFromElsAccount()).append("$")
									.append(chatMessageVO.getFromElsSubAccount()).append("$").append(chatMessageVO.getBusinessType())
									.toString();
							chatMessageVO.setMe(false);
							redisDao.lpush(key2, chatMessageVO);
							insertChatMessage(chatMessageVO);
						}
					}
				}
			} catch (Exception e) {
				logger.error("sendOrderMessage",e);
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "消息发送失败!");
			}
		}
		// Returns the VO as left by the last recipient processed.
		return getOkResponse(chatMessageVO);
	}

	
	/**
	 * Loads enquiry chats. toElsSubAccount is a JSON array of maps keyed "account-name", each
	 * holding a list of "sub_name" entries. The account is the part before the first "-". Errors
	 * are logged and whatever was collected is still returned.
	 */
	@Override
	public Response findEnquiryChatMessage(ChatMessageVO chatMessageVO) {

		String businessId = chatMessageVO.getBusinessID();
		
		String fromStation = chatMessageVO.getFromStation();
		
		ObjectMapper mapper = new ObjectMapper();

		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		
		List<ChatMessageVO> redisChatList = new ArrayList<ChatMessageVO>();
		try {
				List<Map<String, List<String>>> mapList = mapper.readValue(toElsSubAccount, List.class);
				
				List<Map<String, List<String>>> bMapList = new ArrayList<Map<String,List<String>>>(new HashSet<Map<String,List<String>>>(mapList));
				
				for (int i = 0 ; i < bMapList.size() ; i++) {
					
						Map<String, List<String>> m = bMapList.get(i);
						
		                Set<String> keys = m.keySet();
		                
                        for (String key : keys) {
                        	String toElsAccount = key.split("-")[0];
                        	List<String> peopleList = m.get(key);
                        	List<String> chargeList = new ArrayList<String>();
                        	// Listed people are reduced to the part before "_". An empty or
                        	// missing list falls back to opposite-role sub-accounts, with no
                        	// friendship check, and then to the default admin.
                        	if (peopleList != null && peopleList.size() != 0) {
                        		for (String p : peopleList) {
                        			if (!StringUtils.isEmpty(p)) {
                        				chargeList.add(p.split("_")[0]);
                        			}
                        		}
                        	} else {
								List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
								if (list != null && list.size() > 0) {
									for (SubAccountVO subVO : list) {
										String toStation = subVO.getStation();
										
										if (fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())) {
											chargeList.add(subVO.getElsSubAccount());
										}

										if (fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())) {
											chargeList.add(subVO.getElsSubAccount());
										}
									}
								}

								if (chargeList.size() == 0) {
									chargeList.add(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
								}
                        	}
                        	for (String people : chargeList) {
		                		chatMessageVO.setToElsSubAccount(people);
								// The key ends with the whole business ID, e.g.
								// "chatRecord:A$1#B$2$enquiry$E1". This matches
								// sendEnquiryMessage, which also uses the whole ID.
								String rkey = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
										.append(chatMessageVO.getFromElsSubAccount()).append("#").append(toElsAccount)
										.append("$").append(people).append("$").append(chatMessageVO.getBusinessType()).append("$")
										.append(businessId).toString();
								List<ChatMessageVO> chatList = redisDao.getList(rkey, ChatMessageVO.class, CHAT_MESSAGE_SIZE);
								if (chatList == null || chatList.size() == 0) {
									chatMessageVO.setPageSize(CHAT_MESSAGE_SIZE);
									chatList = chatMessageMapper.findChatMessage(chatMessageVO);
									for (ChatMessageVO vo : chatList) {
										redisDao.lpush(rkey, vo);
									}
								}
								redisChatList.addAll(chatList);
                        	}
                        }
				}
		} catch (Exception e) {
			logger.error("findEnquiryChatMessage error!", e);
		}
		
		List<ChatMessageVO> chatList = redisChatList;
		// Here updateReaded receives the list before it is sorted. Its worker reads the same list
		// by index after its 300 ms wait.
		updateReaded(chatList);
		// 设置参数使java调用的new的是JDK6的Arrays.mergeSort
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(chatList);
		
		return Response.ok(chatList).build();
	}
	
	
	/**
	 * Sends enquiry chats to the companies and people encoded in toElsSubAccount, in the same JSON
	 * shape as findEnquiryChatMessage. Each recipient gets two Redis entries, a database row and a
	 * notification; there is no WebSocket push.
	 */
	@Override
	public Response sendEnquiryMessage(ChatMessageVO chatMessageVO) {
		String toElsSubAccount = chatMessageVO.getToElsSubAccount();
		String fromElsAccount =  chatMessageVO.getFromElsAccount();
		String fromStation = chatMessageVO.getFromStation();
		String businessId = chatMessageVO.getBusinessID();
		String orderType = chatMessageVO.getOrderType();
		String beginDate = chatMessageVO.getBeginDate();
		String endDate = chatMessageVO.getEndDate();
		String selectType = chatMessageVO.getSelectType();
		String content = chatMessageVO.getContent();
		int i1000000 = 1000000;
		if (content != null && content.length() > i1000000) {
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "消息长度超出限制!");
		}
		
		try {
				chatMessageVO.setChatDateTime(new Date());
				chatMessageVO.setCreateDate(new Date());
				chatMessageVO.setCreateUser(chatMessageVO.getFromName());
				chatMessageVO.setStatus(MessageStatusEnum.UNREAD.getValue());
				// Non-empty order type, begin date and end date are kept in fbk1 to fbk3; empty
				// ones leave those fields as they were.
				if (!StringUtils.isEmpty(orderType)) {
					chatMessageVO.setFbk1(orderType);
				} 
				if (!StringUtils.isEmpty(beginDate)) {
					chatMessageVO.setFbk2(beginDate);
				}
				if (!StringUtils.isEmpty(endDate)) {
					chatMessageVO.setFbk3(endDate);
				}
				
				String uuid = String.valueOf(IdWorker.getId());
				ObjectMapper mapper = new ObjectMapper();
				List<Map<String, List<String>>> mapList = mapper.readValue(toElsSubAccount, List.class);
				List<Map<String, List<String>>> bMapList = new ArrayList<Map<String,List<String>>>(new HashSet<Map<String,List<String>>>(mapList));
				for (int i = 0 ; i < bMapList.size() ; i++) {
					Map<String, List<String>> m = bMapList.get(i);
					Set<String> keys = m.keySet();
					for (String key : keys) {
						String toCompanyName = key;
						String toElsAccount = key.split("-")[0];
						List<String> peopleList = m.get(key);
						List<String> chargeList = new ArrayList<String>();
						if (peopleList != null && peopleList.size() != 0) {
							for (String p : peopleList) {
								if (!StringUtils.isEmpty(p)) {
									chargeList.add(p.split("_")[0]);
								}
							}
						} else {
							// The fallback recipients are friends of the sender with the opposite
							// role; a lookup error fails the whole send through the outer catch.
							List<SubAccountVO> list = accountService.findSubAccountList(toElsAccount);
							if (list != null && list.size() > 0) {
								for (SubAccountVO subVO : list) {
									String toStation = subVO.getStation();
									boolean friend = friendsService.isMyfriend(toElsAccount, subVO.getElsSubAccount(), fromElsAccount);
									if (!friend) {
										continue;
									}
									if (fromStation.equals(RoleEnum.PURCHASE.getValue()) && toStation.equals(RoleEnum.SALE.getValue())) {
										chargeList.add(subVO.getElsSubAccount());
									}

									if (fromStation.equals(RoleEnum.SALE.getValue()) && toStation.equals(RoleEnum.PURCHASE.getValue())) {
										chargeList.add(subVO.getElsSubAccount());
									}
								}
							}

							if (chargeList.size() == 0) {
								chargeList.add(CommonEnum.DEFAULT_ACCOUNT_ADMIN.getValue());
							}
						}
						for (String people : chargeList) {
							chatMessageVO.setToElsSubAccount(people);
							// The target account is taken from the map key, so one send can reach
							// several companies.
							chatMessageVO.setToElsAccount(toElsAccount);
							// fbk4 records the audience: "All" when the caller selected everyone,
							// otherwise the company key such as "B-Name".
							if ("select_all".equals(selectType)) {
								chatMessageVO.setFbk4("All");
							} else {	
								chatMessageVO.setFbk4(toCompanyName);
							}
							chatMessageVO.setUuid(uuid);
							String rkey = new StringBuilder("chatRecord:").append(chatMessageVO.getFromElsAccount()).append("$")
									.append(chatMessageVO.getFromElsSubAccount()).append("#").append(chatMessageVO.getToElsAccount())
									.append("$").append(people).append("$").append(chatMessageVO.getBusinessType()).append("$")
									.append(businessId).toString();
							chatMessageVO.setMe(true);
							redisDao.lpush(rkey, chatMessageVO);

							String rkey2 = new StringBuilder("chatRecord:").append(chatMessageVO.getToElsAccount()).append("$")
									.append(people).append("#").append(chatMessageVO.getFromElsAccount()).append("$")
									.append(chatMessageVO.getFromElsSubAccount()).append("$").append(chatMessageVO.getBusinessType())
									.append("$").append(businessId).toString();
							chatMessageVO.setMe(false);
							redisDao.lpush(rkey2, chatMessageVO);
							insertChatMessage(chatMessageVO);
							sendMsg(chatMessageVO);
						}
					}
				}
		} catch (Exception e) {
			logger.error("sendEnquiryMessage error!", e);
			// A failure returns an error, but recipients handled before it already have Redis
			// entries, rows and notifications.
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "消息发送失败!");
		}
		return getOkResponse(chatMessageVO);
	}


	@Override
	public Response findNewestChatRecord(String fromElsAccount, String fromElsSubAccount, String pageSize) {
		ChatMessageVO chatMessageVO = new ChatMessageVO();
		chatMessageVO.setFromElsAccount(fromElsAccount);
		chatMessageVO.setFromElsSubAccount(fromElsSubAccount);
		// A non-numeric pageSize throws NumberFormatException from this method, since nothing
		// catches it.
		chatMessageVO.setPageSize(Integer.parseInt(pageSize));
		List<ChatMessageVO> list = chatMessageMapper.findNewestChatRecord(chatMessageVO);
		return Response.ok(list).build();
	}


	@Override
	public Response findChatMessage(ChatMessageVO chatMessageVO) {
		PageListVO pageListVO = new PageListVO();
		// Zero-based row offset, e.g. page 3 with size 20 gives 40; rows and the total count come
		// from two separate queries.
		chatMessageVO.setFromIndex((chatMessageVO.getCurrentPage() - 1) * chatMessageVO.getPageSize());
		List<ChatMessageVO> lstData = chatMessageMapper.getChatList(chatMessageVO);
		int totalCount = chatMessageMapper.getChatCount(chatMessageVO);

		pageListVO.setRows(lstData);
		pageListVO.setTotal(totalCount);
		return Response.ok(pageListVO).build();
	}


	/**
	 * Returns the caller's history for the given business IDs in both directions, sorted. The
	 * caller's identity comes from the session and overrides any from fields in the request.
	 */
	@Override
	public Response findMyChatMessageHis(ChatMessageVO chatMessageVO) {
		
		HttpServletRequest request = ContextFilter.context.get();
		String elsAccount = request.getSession().getAttribute("elsAccount").toString();
		
		chatMessageVO.setFromElsAccount(elsAccount);
		// Without a business ID, the list stays empty and an empty sorted list is returned.
		chatMessageVO.setFromElsSubAccount(getCurrentSubAccountPrefix());
		
		List<ChatMessageVO> chatList =  new  ArrayList<ChatMessageVO>();
		if (!StringUtils.isEmpty(chatMessageVO.getBusinessID())) {
	        try {
	        	// The business ID is URL-decoded UTF-8 JSON; each map key is one business ID to
	        	// query.
	        	String businessId = URLDecoder.decode(chatMessageVO.getBusinessID(),"utf-8");
	        	
	        	ObjectMapper mapper = new ObjectMapper();
	        	List<Map<String, String>> bMapList = mapper.readValue(businessId, List.class);
	        	for (int i = 0 ; i < bMapList.size() ; i++) {
	        		Map<String, String> m = bMapList.get(i);
	        		Set<String> keys = m.keySet();
	        		for (String key : keys) {
	        			chatMessageVO.setBusinessID(key);
	        			// The first query uses the caller as sender. newChat sets only the caller
	        			// as recipient plus the same business ID, so replies addressed to the
	        			// caller are added too.
	        			chatList.addAll(chatMessageMapper.findChatMessageHis(chatMessageVO));
	        			ChatMessageVO newChat = new ChatMessageVO();
	        			newChat.setToElsSubAccount(chatMessageVO.getFromElsSubAccount());
	        			newChat.setToElsAccount(chatMessageVO.getFromElsAccount());
	        			newChat.setBusinessID(chatMessageVO.getBusinessID());
	        			System.out.println(newChat);
	        			chatList.addAll(chatMessageMapper.findChatMessageHis(newChat));
	        		}
	        	}
	        } catch (Exception e) {
	            // Parse or query errors are logged, and the entries gathered before the error are
	            // still returned.
	            logger.error("findMyChatMessageHis error!", e);
	        }
		}
	    
        // 设置参数使java调用的new的是JDK6的Arrays.mergeSort
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sorted by ChatMessageVO's natural ordering; the response body is the list itself.
        Collections.sort(chatList);
        
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(chatList);
        return Response.ok(chatList).build();
	}
}
