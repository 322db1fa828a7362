/*
 * Carries the record of one message sent from one account and sub-account to another. The record
 * holds the message's content, title, link, module, type, related business document and send time,
 * plus a delivery status for each of four channels: SMS, email, enterprise WeChat and WeChat. The
 * class is a plain holder: each setter stores its argument unchanged and each getter returns it,
 * with no derived values and no checks. The length limits apply only when a Bean Validation
 * validator runs on the object, and null passes every limit. Unknown JSON properties are skipped
 * during binding.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name="ElsMessageSendingSummaryVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class ElsMessageSendingSummaryVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Limited to 19 characters when validated; the field is a String, so no numeric range or
	 * format is checked here.
	 */
	@Length(max=19, message="长度不能超过19")
	private String msgId;

	/**
	 * The sender account, whose getter and setter override BaseVO's, so code that holds a BaseVO
	 * reference reads and writes this field.
	 */
	@Length(max=64, message="消息发送方ELS号长度不能超过64")
	private String elsAccount;

	@Length(max=64, message="长度不能超过64")
	private String elsSubAccount;

	/**
	 * The recipient account and sub-account mirror the sender pair with the same 64-character
	 * limit, but their accessors override nothing in BaseVO.
	 */
	@Length(max=64, message="长度不能超过64")
	private String toElsAccount;

	@Length(max=64, message="长度不能超过64")
	private String	toElsSubAccount;

	/**
	 * Content and URL share the widest limit here, 512 characters; content longer than that fails
	 * validation instead of being cut.
	 */
	@Length(max=512, message="消息内容长度不能超过512")
	private String	msgContent;

	@Length(max=512, message="长度不能超过512")
	private String	msgUrl;

	@Length(max=64, message="长度不能超过64")
	private String	msgModule;

	@Length(max=64, message="消息分类长度不能超过64")
	private String	msgType;

	
	/**
	 * Has no length or other constraint and may be null; the setter keeps the caller's Date
	 * object, so changing that object afterwards changes the stored send time.
	 */
	private Date sendTime;

	@Length(max=128, message="消息标题长度不能超过128")
	private String	msgTitle;

	@Length(max=256, message="消息发送方名称长度不能超过256")
	private String	fromName;

	@Length(max=64, message="单据类型长度不能超过64")
	private String businessType;

	/**
	 * Each channel status is a String of at most two characters, checked only at validation;
	 * nothing here ties the four statuses together or requires any of them to be set.
	 */
	@Length(max=2, message="sms消息发送情况 0:成功 1失败长度不能超过2")
	private String	smsMessageStatus;

	@Length(max=2, message="邮件消息发送情况 0:成功 1失败长度不能超过2")
	private String	emailMessageStatus;

	@Length(max=2, message="企业微信消息发送情况 0:成功 1失败长度不能超过2")
	private String	qyWechatMessageStatus;

	@Length(max=2, message="微信消息发送情况 0:成功 1失败长度不能超过2")
	private String	wechatMessageStatus;

	/**
	 * Free text up to 128 characters; no format is checked.
	 */
	@Length(max=128, message="单据号长度不能超过128")
	private String	businessID;

	/**
	 * The ten fbk fields share a 255-character limit, wider than the 45 used by the fields of the
	 * same names in ElsInterfaceStructVO.
	 */
	@Length(max=255, message="长度不能超过255")
	private String	fbk1;

	@Length(max=255, message="长度不能超过255")
	private String	fbk2;

	@Length(max=255, message="长度不能超过255")
	private String	fbk3;

	@Length(max=255, message="长度不能超过255")
	private String	fbk4;

	@Length(max=255, message="长度不能超过255")
	private String	fbk5;

	@Length(max=255, message="长度不能超过255")
	private String	fbk6;

	@Length(max=255, message="长度不能超过255")
	private String	fbk7;

	@Length(max=255, message="长度不能超过255")
	private String	fbk8;

	@Length(max=255, message="长度不能超过255")
	private String	fbk9;

	@Length(max=255, message="长度不能超过255")
	private String	fbk10;


	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * Overrides BaseVO's accessor so that the value lives in this class's own field; a caller
	 * using a BaseVO reference still reaches it through dynamic dispatch.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	@Override
	public String getElsSubAccount() {
		return elsSubAccount;
	}

	@Override
	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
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

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}

	public String getMsgModule() {
		return msgModule;
	}

	public void setMsgModule(String msgModule) {
		this.msgModule = msgModule;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getSmsMessageStatus() {
		return smsMessageStatus;
	}

	public void setSmsMessageStatus(String smsMessageStatus) {
		this.smsMessageStatus = smsMessageStatus;
	}

	public String getEmailMessageStatus() {
		return emailMessageStatus;
	}

	public void setEmailMessageStatus(String emailMessageStatus) {
		this.emailMessageStatus = emailMessageStatus;
	}

	public String getQyWechatMessageStatus() {
		return qyWechatMessageStatus;
	}

	public void setQyWechatMessageStatus(String qyWechatMessageStatus) {
		this.qyWechatMessageStatus = qyWechatMessageStatus;
	}

	public String getWechatMessageStatus() {
		return wechatMessageStatus;
	}

	public void setWechatMessageStatus(String wechatMessageStatus) {
		this.wechatMessageStatus = wechatMessageStatus;
	}

	public String getBusinessID() {
		return businessID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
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

	public String getFbk5() {
		return fbk5;
	}

	public void setFbk5(String fbk5) {
		this.fbk5 = fbk5;
	}

	public String getFbk6() {
		return fbk6;
	}

	public void setFbk6(String fbk6) {
		this.fbk6 = fbk6;
	}

	public String getFbk7() {
		return fbk7;
	}

	public void setFbk7(String fbk7) {
		this.fbk7 = fbk7;
	}

	public String getFbk8() {
		return fbk8;
	}

	public void setFbk8(String fbk8) {
		this.fbk8 = fbk8;
	}

	public String getFbk9() {
		return fbk9;
	}

	public void setFbk9(String fbk9) {
		this.fbk9 = fbk9;
	}

	public String getFbk10() {
		return fbk10;
	}

	public void setFbk10(String fbk10) {
		this.fbk10 = fbk10;
	}

	@Override
	public String toString() {
		// Unlike ElsInterfaceStructVO, this leaves out BaseVO's toString, so only the fields
		// declared here appear; sendTime prints through Date.toString, and null fields print as
		// null.
		return "ElsMessageSendingSummaryVO{" +
				"msgId='" + msgId + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", toElsAccount='" + toElsAccount + '\'' +
				", toElsSubAccount='" + toElsSubAccount + '\'' +
				", msgContent='" + msgContent + '\'' +
				", msgUrl='" + msgUrl + '\'' +
				", msgModule='" + msgModule + '\'' +
				", msgType='" + msgType + '\'' +
				", sendTime=" + sendTime +
				", msgTitle='" + msgTitle + '\'' +
				", fromName='" + fromName + '\'' +
				", businessType='" + businessType + '\'' +
				", smsMessageStatus='" + smsMessageStatus + '\'' +
				", emailMessageStatus='" + emailMessageStatus + '\'' +
				", qyWechatMessageStatus='" + qyWechatMessageStatus + '\'' +
				", wechatMessageStatus='" + wechatMessageStatus + '\'' +
				", businessID='" + businessID + '\'' +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				", fbk6='" + fbk6 + '\'' +
				", fbk7='" + fbk7 + '\'' +
				", fbk8='" + fbk8 + '\'' +
				", fbk9='" + fbk9 + '\'' +
				", fbk10='" + fbk10 + '\'' +
				'}';
	}
}
