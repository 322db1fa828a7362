/*
 * Carries one notice: its title, text, picture, type, status and audit codes, publishing window
 * and release details, audit timestamps, target accounts given both as toElsAccount and as a JSON
 * string, and twenty spare fbk slots. Two lists hang off it, content rows of ElsNoticeContentVO
 * and attachments of ElsAttachmentVO, and both are created empty with each instance. Every
 * accessor is a direct read or write of one field with no checks, so any rule linking fields, such
 * as which auditStatus goes with which noticeStatus, must be kept by the caller. toString lists
 * every scalar field and the content list for logging.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Decription: 通知表
 */
@XmlRootElement(name = "ElsNoticeVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsNoticeVO extends BaseVO {

	/**
	 * Fixed serialization version; changing it makes previously serialized notices unreadable by
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList so a freshly built notice reports no content rows instead of
	 * null; among the methods here, only setLstElsNoticeContent(null) can make it null.
	 */
	private List<ElsNoticeContentVO> lstElsNoticeContent = new ArrayList<ElsNoticeContentVO>();
	
	/**
	 * Returns the live list, not a copy, so adding or removing rows through the result changes
	 * this notice directly.
	 */
	public List<ElsNoticeContentVO> getLstElsNoticeContent() {
		return lstElsNoticeContent;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes the caller makes to that list
	 * show up in this notice, and passing null replaces the empty default with null.
	 */
	public void setLstElsNoticeContent(List<ElsNoticeContentVO> lstElsNoticeContent) {
		this.lstElsNoticeContent = lstElsNoticeContent;
	}

	/**
	 * Like the content list, returns the stored attachment list itself, so callers can append
	 * attachments in place.
	 */
	public List<ElsAttachmentVO> getAttachList() {
		return attachList;
	}

	/**
	 * Replaces the attachment list reference wholesale; null is accepted and is then what
	 * getAttachList returns.
	 */
	public void setAttachList(List<ElsAttachmentVO> attachList) {
		this.attachList = attachList;
	}

	/**
	 * Declared after its accessors but still set to an empty list when an instance is constructed,
	 * since field initializers run before the constructor body wherever they sit among the
	 * methods.
	 */
	private List<ElsAttachmentVO> attachList = new ArrayList<ElsAttachmentVO>();
	//通知图片
	private String picture;
	//账号id
	private String elsAccount;
	//有效负载编号
	private String noticeNumber;
	//通知类别
	private String noticeTypeNumber;
	//通知内容
	private String content;
	//通知标题
	private String title;
	//通知状态 0.发布中 1.发布完成
	private Integer noticeStatus;
	//语言
	private String language;
	//开始时间
	private Date startTime;
	//结束时间
	private Date endTime;
	//回执方式 0.必须回执 1.非回执
	private String receiptType;
	//创建时间
	private Date createTime;
	//创建人
	private String createBy;
	//更新时间
	private Date updateTime;
	//更新人
	private String updateBy;
	//发布策略代码
	private String stretegyCode;
	//审批流代码
	private String flowCode;
	//发布部门
	private String releaseDepartment;
	//发布人
	private String releasePeople;
	//通知业务范围
	private String businessObject;
	//通知业务范围json
	private String toElsAccountJson;
	//发布时间
	private Date releaseTime;
	//审核状态      noticeStatus = 0 为发布时需要      noticeStatus = 1 为保存 时需要
	private Integer auditStatus;
	//关联账号id
	private String toElsAccount;
	//分布式预留字段1
	private String fbk1;
	//分布式预留字段2
	private String fbk2;
	//分布式预留字段3
	private String fbk3;
	//分布式预留字段4
	private String fbk4;
	//分布式预留字段5
	private String fbk5;
	//分布式预留字段6
	private String fbk6;
	//分布式预留字段7
	private String fbk7;
	//分布式预留字段8
	private String fbk8;
	//分布式预留字段9
	private String fbk9;
	//分布式预留字段10
	private String fbk10;
	//分布式预留字段11
	private String fbk11;
	//分布式预留字段12
	private String fbk12;
	//分布式预留字段13
	private String fbk13;
	//分布式预留字段14
	private String fbk14;
	//分布式预留字段15
	private String fbk15;
	//分布式预留字段16
	private String fbk16;
	//分布式预留字段17
	private String fbk17;
	//分布式预留字段18
	private String fbk18;
	//分布式预留字段19
	private String fbk19;
	//分布式预留字段20
	private String fbk20;


	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Overrides the BaseVO accessor so the account comes from this class's own field, including
	 * for callers holding the notice as a BaseVO.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getNoticeNumber() {
		return noticeNumber;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}

	public String getNoticeTypeNumber() {
		return noticeTypeNumber;
	}

	public void setNoticeTypeNumber(String noticeTypeNumber) {
		this.noticeTypeNumber = noticeTypeNumber;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the noticeStatus
	 */
	public Integer getNoticeStatus() {
		// Integer rather than int, so an unset status is null and unboxing it, for example in a
		// switch or an int comparison, throws NullPointerException.
		return noticeStatus;
	}

	/**
	 * Accepts any Integer, not only the two values listed in the field comment.
	 */
	public void setNoticeStatus(Integer noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	/**
	 * @return the language
	 */
	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		// Hands out the stored Date object itself, so calling setTime on the result moves this
		// notice's start time; the other Date getters behave the same way.
		return startTime;
	}

	/**
	 * No ordering check is made against endTime, so a start later than the end is stored as given.
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the receiptType
	 */
	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the createBy
	 */
	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the updateBy
	 */
	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	/**
	 * @return the stretegyCode
	 */
	public String getStretegyCode() {
		return stretegyCode;
	}

	public void setStretegyCode(String stretegyCode) {
		this.stretegyCode = stretegyCode;
	}

	/**
	 * @return the flowCode
	 */
	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	/**
	 * @return the releaseDepartment
	 */
	public String getReleaseDepartment() {
		return releaseDepartment;
	}

	public void setReleaseDepartment(String releaseDepartmen) {
		this.releaseDepartment = releaseDepartmen;
	}

	/**
	 * @return the releasePeople
	 */
	public String getReleasePeople() {
		return releasePeople;
	}

	public void setReleasePeople(String releasePeople) {
		this.releasePeople = releasePeople;
	}

	/**
	 * @return the businessObject
	 */
	public String getBusinessObject() {
		return businessObject;
	}

	public void setBusinessObject(String businessObject) {
		this.businessObject = businessObject;
	}

	/**
	 * @return the toElsAccountJson
	 */
	public String getToElsAccountJson() {
		// Returns the stored JSON text unparsed; nothing in this class keeps it consistent with
		// toElsAccount, so the two can disagree.
		return toElsAccountJson;
	}

	public void setToElsAccountJson(String toElsAccountJson) {
		this.toElsAccountJson = toElsAccountJson;
	}

	/**
	 * @return the releaseTime
	 */
	public Date getReleaseTime() {
		// Release time is held apart from startTime; nothing here sets one from the other.
		return releaseTime;
	}

	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}

	/**
	 * @return the auditStatus
	 */
	public Integer getAuditStatus() {
		// Integer, so it reads null until set; the field comment ties whether it is needed to the
		// noticeStatus value, but no code here checks that pairing.
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * @return the fbk1
	 */
	public String getFbk1() {
		return fbk1;
	}

	/**
	 * Stores the argument as given, null included; every fbk setter up to setFbk20 works the same
	 * way.
	 */
	public void setFbk1(String inputField) {
		this.fbk1 = inputField;
	}

	/**
	 * @return the fbk2
	 */
	public String getFbk2() {
		return fbk2;
	}

	public void setFbk2(String inputField) {
		this.fbk2 = inputField;
	}

	/**
	 * @return the fbk3
	 */
	public String getFbk3() {
		return fbk3;
	}

	public void setFbk3(String inputField) {
		this.fbk3 = inputField;
	}

	/**
	 * @return the fbk4
	 */
	public String getFbk4() {
		return fbk4;
	}

	public void setFbk4(String inputField) {
		this.fbk4 = inputField;
	}

	/**
	 * @return the fbk5
	 */
	public String getFbk5() {
		return fbk5;
	}

	public void setFbk5(String inputField) {
		this.fbk5 = inputField;
	}

	/**
	 * @return the fbk6
	 */
	public String getFbk6() {
		return fbk6;
	}

	public void setFbk6(String inputField) {
		this.fbk6 = inputField;
	}

	/**
	 * @return the fbk7
	 */
	public String getFbk7() {
		return fbk7;
	}

	public void setFbk7(String inputField) {
		this.fbk7 = inputField;
	}

	/**
	 * @return the fbk8
	 */
	public String getFbk8() {
		return fbk8;
	}

	public void setFbk8(String inputField) {
		this.fbk8 = inputField;
	}

	/**
	 * @return the fbk9
	 */
	public String getFbk9() {
		return fbk9;
	}

	public void setFbk9(String inputField) {
		this.fbk9 = inputField;
	}

	/**
	 * @return the fbk10
	 */
	public String getFbk10() {
		return fbk10;
	}

	public void setFbk10(String inputField) {
		this.fbk10 = inputField;
	}

	/**
	 * @return the fbk11
	 */
	public String getFbk11() {
		return fbk11;
	}

	public void setFbk11(String inputField) {
		this.fbk11 = inputField;
	}

	/**
	 * @return the fbk12
	 */
	public String getFbk12() {
		return fbk12;
	}

	public void setFbk12(String inputField) {
		this.fbk12 = inputField;
	}

	/**
	 * @return the fbk13
	 */
	public String getFbk13() {
		return fbk13;
	}

	public void setFbk13(String inputField) {
		this.fbk13 = inputField;
	}

	/**
	 * @return the fbk14
	 */
	public String getFbk14() {
		return fbk14;
	}

	public void setFbk14(String inputField) {
		this.fbk14 = inputField;
	}

	/**
	 * @return the fbk15
	 */
	public String getFbk15() {
		return fbk15;
	}

	public void setFbk15(String inputField) {
		this.fbk15 = inputField;
	}

	/**
	 * @return the fbk16
	 */
	public String getFbk16() {
		return fbk16;
	}

	public void setFbk16(String inputField) {
		this.fbk16 = inputField;
	}

	/**
	 * @return the fbk17
	 */
	public String getFbk17() {
		return fbk17;
	}

	public void setFbk17(String inputField) {
		this.fbk17 = inputField;
	}

	/**
	 * @return the fbk18
	 */
	public String getFbk18() {
		return fbk18;
	}

	public void setFbk18(String inputField) {
		this.fbk18 = inputField;
	}

	/**
	 * @return the fbk19
	 */
	public String getFbk19() {
		return fbk19;
	}

	public void setFbk19(String inputField) {
		this.fbk19 = inputField;
	}

	/**
	 * @return the fbk20
	 */
	public String getFbk20() {
		return fbk20;
	}

	public void setFbk20(String inputField) {
		this.fbk20 = inputField;
	}

	/**
	 * @return the toElsAccount
	 */
	public String getToElsAccount() {
		return toElsAccount;
	}

	/**
	 * Plain string kept independently of toElsAccountJson; setting one does not update the other.
	 */
	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	@Override
	public String toString() {
		// Quoted string fields print null as 'null', while Integer and Date fields are unquoted;
		// for example noticeStatus 1 with no title yields ..., title='null', noticeStatus=1, ....
		final StringBuilder sb = new StringBuilder("ElsNoticeVO{");
		// Appends the list through its own toString, which prints each content row's toString
		// inside brackets, so an empty list shows as [] and notices with many rows give long
		// output; attachList is not printed.
		sb.append("lstElsNoticeContent=").append(lstElsNoticeContent);
		sb.append(", picture='").append(picture).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", noticeNumber='").append(noticeNumber).append('\'');
		sb.append(", noticeTypeNumber='").append(noticeTypeNumber).append('\'');
		sb.append(", content='").append(content).append('\'');
		sb.append(", title='").append(title).append('\'');
		sb.append(", noticeStatus=").append(noticeStatus);
		sb.append(", language='").append(language).append('\'');
		// Dates print through Date.toString, which formats them in the JVM's default time zone.
		sb.append(", startTime=").append(startTime);
		sb.append(", endTime=").append(endTime);
		sb.append(", receiptType='").append(receiptType).append('\'');
		sb.append(", createTime=").append(createTime);
		sb.append(", createBy='").append(createBy).append('\'');
		sb.append(", updateTime=").append(updateTime);
		sb.append(", updateBy='").append(updateBy).append('\'');
		sb.append(", stretegyCode='").append(stretegyCode).append('\'');
		sb.append(", flowCode='").append(flowCode).append('\'');
		// The label is spelled releaseDepartmen, so searches of log output must use that spelling.
		sb.append(", releaseDepartmen='").append(releaseDepartment).append('\'');
		sb.append(", releasePeople='").append(releasePeople).append('\'');
		sb.append(", businessObject='").append(businessObject).append('\'');
		sb.append(", toElsAccountJson='").append(toElsAccountJson).append('\'');
		sb.append(", releaseTime=").append(releaseTime);
		sb.append(", auditStatus=").append(auditStatus);
		sb.append(", toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", fbk1='").append(fbk1).append('\'');
		sb.append(", fbk2='").append(fbk2).append('\'');
		sb.append(", fbk3='").append(fbk3).append('\'');
		sb.append(", fbk4='").append(fbk4).append('\'');
		sb.append(", fbk5='").append(fbk5).append('\'');
		sb.append(", fbk6='").append(fbk6).append('\'');
		sb.append(", fbk7='").append(fbk7).append('\'');
		sb.append(", fbk8='").append(fbk8).append('\'');
		sb.append(", fbk9='").append(fbk9).append('\'');
		sb.append(", fbk10='").append(fbk10).append('\'');
		sb.append(", fbk11='").append(fbk11).append('\'');
		sb.append(", fbk12='").append(fbk12).append('\'');
		sb.append(", fbk13='").append(fbk13).append('\'');
		sb.append(", fbk14='").append(fbk14).append('\'');
		sb.append(", fbk15='").append(fbk15).append('\'');
		sb.append(", fbk16='").append(fbk16).append('\'');
		sb.append(", fbk17='").append(fbk17).append('\'');
		sb.append(", fbk18='").append(fbk18).append('\'');
		sb.append(", fbk19='").append(fbk19).append('\'');
		sb.append(", fbk20='").append(fbk20).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
