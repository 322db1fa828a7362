/*
 * Holds one friend request from a sender account and sub-account to a receiver account and
 * sub-account. It carries the company name, request note, verification status, time sent,
 * rejection reason, and a group id for each side. It is a BaseVO that JAXB maps to the
 * FriendsRequestMsgVO element and that Jackson reads while skipping unknown properties. The field
 * comments name rules, such as a required note and a reason required when verifyStatus is 2, but
 * nothing in this class enforces them; any check has to happen outside it. Unlike the other VOs,
 * none of its accessors override BaseVO.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name="FriendsRequestMsgVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsRequestMsgVO extends BaseVO{

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so a request not yet saved holds null rather than 0.
	 */
	private Integer requestId;				//索引主键，自增
	private String fromElsAccount;			//发送方商务账号（请求方）
	private String fromElsSubAccount;		//发送方子账号（请求方）
	private String companyName;				//企业朋友名称
	private String toElsAccount;			//接受方商务账号（被请求方）
	private String toElsSubAccount;			//接受方子账号（被请求方）
	private String requestContent;			//请求备注（必输）
	/**
	 * Boxed Integer, so a new object holds null until it is set, which is a different value from 0
	 * for pending; the setter does not limit the value to the four codes.
	 */
	private Integer verifyStatus;			//请求状态 0 待验证 1 验证成功 2 验证失败  3忽略验证
	/**
	 * The getter and setter share one Date instance without copying it, so later changes to that
	 * Date show up here.
	 */
	private Date requestDateTime;			//请求发出时间
	/**
	 * The setter stores a reason whatever verifyStatus holds, and storing a status does not clear
	 * an old reason.
	 */
	private String rejectReason;			//拒绝理由 （当 verifyStatus为2时 必输）
	/**
	 * Both ids are boxed and may stay null; FriendsRelationshipVO has fields with the same names
	 * and types.
	 */
	private Integer groupIdA;//发送方分组id
	private Integer groupIdB;//接收方分组id
	public Integer getRequestId() {
		return requestId;
	}
	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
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
	public String getRequestContent() {
		return requestContent;
	}
	public void setRequestContent(String requestContent) {
		this.requestContent = requestContent;
	}
	public Integer getVerifyStatus() {
		return verifyStatus;
	}
	public void setVerifyStatus(Integer verifyStatus) {
		this.verifyStatus = verifyStatus;
	}
	public Date getRequestDateTime() {
		return requestDateTime;
	}
	public void setRequestDateTime(Date requestDateTime) {
		this.requestDateTime = requestDateTime;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Integer getGroupIdA() {
		return groupIdA;
	}
	public void setGroupIdA(Integer groupIdA) {
		this.groupIdA = groupIdA;
	}
	public Integer getGroupIdB() {
		return groupIdB;
	}
	public void setGroupIdB(Integer groupIdB) {
		this.groupIdB = groupIdB;
	}

	@Override
	public String toString() {
		// Prints all twelve data fields and leaves out the BaseVO part. Strings appear in quotes,
		// so a missing note shows as requestContent='null'; Integers and the Date appear bare.
		final StringBuilder sb = new StringBuilder("FriendsRequestMsgVO{");
		sb.append("requestId=").append(requestId);
		sb.append(", fromElsAccount='").append(fromElsAccount).append('\'');
		sb.append(", fromElsSubAccount='").append(fromElsSubAccount).append('\'');
		sb.append(", companyName='").append(companyName).append('\'');
		sb.append(", toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", toElsSubAccount='").append(toElsSubAccount).append('\'');
		sb.append(", requestContent='").append(requestContent).append('\'');
		sb.append(", verifyStatus=").append(verifyStatus);
		sb.append(", requestDateTime=").append(requestDateTime);
		sb.append(", rejectReason='").append(rejectReason).append('\'');
		sb.append(", groupIdA=").append(groupIdA);
		sb.append(", groupIdB=").append(groupIdB);
		sb.append('}');
		return sb.toString();
	}
}
