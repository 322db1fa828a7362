/*
 * A chat message bean with sender account, sub-account, name, station and channel, receiver
 * account and sub-account, content, time and status, plus business and query fields. Its natural
 * order puts messages oldest first: it compares chatDateTime and breaks ties with chatID, both
 * through compareNullable, so missing values sort first instead of throwing. Sorting a list of
 * these uses that order. In a TreeSet, two messages with the same time and chatID count as one,
 * because compareTo returns 0 for them.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One chat message. It travels as JSON (Jackson 1) over the chat socket, through Redis and the
 * REST service. Messages sort oldest first: by chatDateTime, then by chatID.
 */
@XmlRootElement(name = "ChatMessageVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessageVO extends BaseVO implements Comparable<ChatMessageVO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null. When times tie, a null chatID sorts before any set one.
	 */
	private Long chatID;

	private String uuid;

	private String fromElsAccount;

	private String fromElsSubAccount;

	private String fromName;

	private String fromStation;

	private String fromChannel;

	private String toElsAccount;

	private String toElsSubAccount;

	private String content;

	/**
	 * The first sort key. Messages with no time sort before every dated message. The getter
	 * returns the stored mutable Date itself.
	 */
	private Date chatDateTime;

	private String status;

	/**
	 * A primitive, so it reads false until it is set.
	 */
	private boolean me;

	private String businessType;

	private String businessID;

	private String orderType;

	private String costType;

	/**
	 * beginDate and endDate are kept as text. Nothing in this class parses them, so their format
	 * is whatever callers put in.
	 */
	private String beginDate;

	private String endDate;

	private String selectType;

	private String fbk1;

	private String fbk2;

	private String fbk3;

	private String fbk4;

	public Long getChatID() {
		return chatID;
	}

	public void setChatID(Long chatID) {
		this.chatID = chatID;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getFromElsAccount() {
		return fromElsAccount;
	}

	public void setFromElsAccount(String fromElsAccount) {
		this.fromElsAccount = fromElsAccount;
	}

	public String getFromElsSubAccount() {
		return fromElsSubAccount;
	}

	public void setFromElsSubAccount(String fromElsSubAccount) {
		this.fromElsSubAccount = fromElsSubAccount;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public String getFromChannel() {
		return fromChannel;
	}

	public void setFromChannel(String fromChannel) {
		this.fromChannel = fromChannel;
	}

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public String getToElsSubAccount() {
		return toElsSubAccount;
	}

	public void setToElsSubAccount(String toElsSubAccount) {
		this.toElsSubAccount = toElsSubAccount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getChatDateTime() {
		return chatDateTime;
	}

	public void setChatDateTime(Date chatDateTime) {
		this.chatDateTime = chatDateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isMe() {
		return me;
	}

	public void setMe(boolean me) {
		this.me = me;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessID() {
		return businessID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}

	public String getFbk2() {
		return fbk2;
	}

	public void setFbk2(String fbk2) {
		this.fbk2 = fbk2;
	}

	public String getFbk3() {
		return fbk3;
	}

	public void setFbk3(String fbk3) {
		this.fbk3 = fbk3;
	}

	public String getFbk4() {
		return fbk4;
	}

	public void setFbk4(String fbk4) {
		this.fbk4 = fbk4;
	}

	/**
	 * Oldest first: by chatDateTime, then by chatID; a missing value sorts before a present one.
	 */
	@Override
	public int compareTo(ChatMessageVO other) {
		// other must not be null, because reading other.chatDateTime would throw a
		// NullPointerException.
		int result = compareNullable(chatDateTime, other.chatDateTime);
		if (result == 0) {
			// Example: a is at 10:00 with chatID 7 and b is at 10:00 with chatID 5. The times tie,
			// so the IDs decide: a.compareTo(b) is positive and b sorts first. If both IDs are
			// also null, the result is 0.
			result = compareNullable(chatID, other.chatID);
		}
		return result;
	}

	/**
	 * Null equals null, null is less than any value, and otherwise the values' natural order
	 * decides. Date and Long each implement Comparable of themselves, so they meet the type bound.
	 */
	private static <T extends Comparable<T>> int compareNullable(T a, T b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		return b == null ? 1 : a.compareTo(b);
	}
}
