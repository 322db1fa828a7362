/*
 * Holds the head of an 8D quality report together with all of its sections. The team, the
 * temporary measures, the cause analysis, the permanent and preventive measures, the effect
 * confirmation, the quality expectations and the attachments each come as a separate list of row
 * objects. Row classes such as QualityReportMemberVO carry their own headNo of the same kind,
 * which links them to this head. The scalar fields describe the customer, the part, when the
 * problem occurred, the batch size and the problem text. JAXB and Jackson bind the whole tree
 * through the accessors, so one object can carry a complete report.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 8D报告头. fbk5 is the publish date; fbk19 the status, fbk20 the supplier-edit lock, fbk2 the
 * open/closed flag, fbk1 the quality-abnormality notice it came from, fbk10/fbk11 mail addresses and
 * fbk12/fbk13 "subAccount_name" of the people to notify.
 */
@XmlRootElement(name = "QualityReportHeadVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityReportHeadVO extends BaseVO {

	/**
	 * Java serialization checks this fixed id when it reads a stream back, so it must stay 1L for
	 * earlier stored or sent forms to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主-虚拟主键
	 */
	private String headNo;

	/**
	 * 采购商账户ID
	 */
	private String toElsAccount;

	/**
	 * 客户
	 */
	private String customer;

	/**
	 * 客户料号
	 */
	private String customerNo;

	/**
	 * 发生时间
	 */
	private Date occurrenceTime;

	/**
	 * 批量总数
	 */
	private BigDecimal totalBatchQuantity;

	/**
	 * 问题描述
	 */
	private String problemDescription;

	/**
	 * 创建时间
	 */
	private Date createDatetime;

	/**
	 * 最后更新时间
	 */
	private Date lastUpdateDatetime;

	/**
	 * 备用字段1
	 */
	private String fbk1;

	/**
	 * 备用字段2
	 */
	private String fbk2;

	/**
	 * 备用字段3
	 */
	private String fbk3;

	/**
	 * 备用字段4
	 */
	private String fbk4;

	/**
	 * 备用字段5(发布日期)
	 */
	private Date fbk5;

	/**
	 * 备用字段6
	 */
	private String fbk6;

	/**
	 * 备用字段7
	 */
	private String fbk7;

	/**
	 * 备用字段8
	 */
	private String fbk8;

	/**
	 * 备用字段9
	 */
	private String fbk9;

	/**
	 * 备用字段10
	 */
	private String fbk10;

	/**
	 * 备用字段11
	 */
	private String fbk11;

	/**
	 * 备用字段12
	 */
	private String fbk12;

	/**
	 * 备用字段13
	 */
	private String fbk13;

	/**
	 * 备用字段14
	 */
	private String fbk14;

	/**
	 * 备用字段15
	 */
	private String fbk15;

	/**
	 * 备用字段16
	 */
	private String fbk16;

	/**
	 * 备用字段17
	 */
	private String fbk17;

	/**
	 * 备用字段18
	 */
	private String fbk18;

	/**
	 * 备用字段19
	 */
	private String fbk19;

	/**
	 * 备用字段20
	 */
	private String fbk20;

	/**
	 * 小组成员
	 */
	private List<QualityReportMemberVO> itemList;

	/**
	 * 临时纠错措施
	 */
	private List<QualityReportTmpCorrectMistakeVO> tmpList;

	/**
	 * 原因分析
	 */
	private List<QualityReportReasonAnalysisVO> reasonList;

	/**
	 * 永久措施
	 */
	private List<QualityReportPermanentSchemeVO> measureList;

	/**
	 * 预防措施
	 */
	private List<QualityReportPreventiveMeasureVO> preList;

	/**
	 * 效果确认
	 */
	private List<QualityReportEffectMeasureVO> affectList;

	/**
	 * 对质量方面的期望
	 */
	private List<QualityReportCongratulationsFutureVO> futureList;

	/**
	 * 附件列表
	 */
	private List<ElsAttachmentVO> attachmentVOList;

	public String getHeadNo() {
		return headNo;
	}

	public void setHeadNo(String headNo) {
		this.headNo = headNo;
	}

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	/**
	 * occurrenceTime is a java.util.Date, and this getter returns the same object, so a caller who
	 * changes it also changes this head.
	 */
	public Date getOccurrenceTime() {
		return occurrenceTime;
	}

	public void setOccurrenceTime(Date occurrenceTime) {
		this.occurrenceTime = occurrenceTime;
	}

	/**
	 * totalBatchQuantity is a BigDecimal, so 1000.5 stays exactly 1000.5 rather than a binary
	 * double approximation. Compare values with compareTo, because equals also checks scale, and
	 * under equals 1000.50 does not equal 1000.5.
	 */
	public BigDecimal getTotalBatchQuantity() {
		return totalBatchQuantity;
	}

	public void setTotalBatchQuantity(BigDecimal totalBatchQuantity) {
		this.totalBatchQuantity = totalBatchQuantity;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	public void setProblemDescription(String problemDescription) {
		this.problemDescription = problemDescription;
	}

	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public Date getLastUpdateDatetime() {
		return lastUpdateDatetime;
	}

	public void setLastUpdateDatetime(Date lastUpdateDatetime) {
		this.lastUpdateDatetime = lastUpdateDatetime;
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
	 * Unlike every other spare field here, fbk5 is a Date, so JSON and XML must supply a date
	 * value for it; by default Jackson writes it as epoch milliseconds, while the other fbk fields
	 * stay plain strings.
	 */
	public Date getFbk5() {
		return fbk5;
	}

	public void setFbk5(Date fbk5) {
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

	public String getFbk11() {
		return fbk11;
	}

	public void setFbk11(String fbk11) {
		this.fbk11 = fbk11;
	}

	/**
	 * fbk12 and fbk13 each pack a sub-account and a name into one string joined by an underscore,
	 * and nothing in this class checks or splits that format.
	 */
	public String getFbk12() {
		return fbk12;
	}

	public void setFbk12(String fbk12) {
		this.fbk12 = fbk12;
	}

	public String getFbk13() {
		return fbk13;
	}

	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}

	public String getFbk14() {
		return fbk14;
	}

	public void setFbk14(String fbk14) {
		this.fbk14 = fbk14;
	}

	public String getFbk15() {
		return fbk15;
	}

	public void setFbk15(String fbk15) {
		this.fbk15 = fbk15;
	}

	public String getFbk16() {
		return fbk16;
	}

	public void setFbk16(String fbk16) {
		this.fbk16 = fbk16;
	}

	public String getFbk17() {
		return fbk17;
	}

	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}

	public String getFbk18() {
		return fbk18;
	}

	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}

	/**
	 * fbk19 and fbk20 hold their flags as free strings, and this class enforces no set of allowed
	 * values.
	 */
	public String getFbk19() {
		return fbk19;
	}

	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	public String getFbk20() {
		return fbk20;
	}

	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}

	/**
	 * The section lists start as null, not as empty lists, so a head built with the no-argument
	 * constructor, or read from JSON without a given section, returns null here.
	 */
	public List<QualityReportMemberVO> getItemList() {
		return itemList;
	}

	/**
	 * Like the other list setters, this stores the caller's list reference, so later edits to that
	 * list show through the head.
	 */
	public void setItemList(List<QualityReportMemberVO> itemList) {
		this.itemList = itemList;
	}

	public List<QualityReportTmpCorrectMistakeVO> getTmpList() {
		return tmpList;
	}

	public void setTmpList(List<QualityReportTmpCorrectMistakeVO> tmpList) {
		this.tmpList = tmpList;
	}

	public List<QualityReportReasonAnalysisVO> getReasonList() {
		return reasonList;
	}

	public void setReasonList(List<QualityReportReasonAnalysisVO> reasonList) {
		this.reasonList = reasonList;
	}

	public List<QualityReportPermanentSchemeVO> getMeasureList() {
		return measureList;
	}

	public void setMeasureList(List<QualityReportPermanentSchemeVO> measureList) {
		this.measureList = measureList;
	}

	public List<QualityReportPreventiveMeasureVO> getPreList() {
		return preList;
	}

	public void setPreList(List<QualityReportPreventiveMeasureVO> preList) {
		this.preList = preList;
	}

	/**
	 * affectList carries QualityReportEffectMeasureVO rows, and Jackson uses this generic element
	 * type to build each entry of the JSON array as that class.
	 */
	public List<QualityReportEffectMeasureVO> getAffectList() {
		return affectList;
	}

	public void setAffectList(List<QualityReportEffectMeasureVO> affectList) {
		this.affectList = affectList;
	}

	public List<QualityReportCongratulationsFutureVO> getFutureList() {
		return futureList;
	}

	public void setFutureList(List<QualityReportCongratulationsFutureVO> futureList) {
		this.futureList = futureList;
	}

	/**
	 * attachmentVOList holds ElsAttachmentVO entries and, like the other sections, stays null
	 * until it is set.
	 */
	public List<ElsAttachmentVO> getAttachmentVOList() {
		return attachmentVOList;
	}

	public void setAttachmentVOList(List<ElsAttachmentVO> attachmentVOList) {
		this.attachmentVOList = attachmentVOList;
	}
}
