/*
 * Carries one row of the effect-confirmation table of an 8D report. headNo links the row to its
 * report head and itemNo numbers it within that head, while the measure text, responsible
 * department, responsible person and completion time make up the row body. QualityReportHeadVO
 * collects these rows in affectList. The ten spare string columns, fbk1 to fbk10, have no fixed
 * meaning in this class, and JAXB and Jackson map every field through the getter and setter pairs.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 8D报告效果确认行 (D6). Same row shape as the preventive-measure row.
 */
@XmlRootElement(name = "QualityReportEffectMeasureVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityReportEffectMeasureVO extends BaseVO {

	/**
	 * Java serialization compares this fixed id when it reads a stream back, so it must stay 1L
	 * for earlier stored or sent forms to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 行　号
	 */
	private String itemNo;

	/**
	 * 主-虚拟主键
	 */
	private String headNo;

	/**
	 * 采购商账户ID
	 */
	private String toElsAccount;

	/**
	 * 效果确认(表3)
	 */
	private String effectMeasure;

	/**
	 * 责任部门(表3)
	 */
	private String department;

	/**
	 * 责任人(表3)
	 */
	private String responsible;

	/**
	 * 完成时间(表3)
	 */
	private Date completionTime;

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
	 * 备用字段5
	 */
	private String fbk5;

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
	 * itemNo is a String, so row numbers compare as text, and "10" comes before "2" unless callers
	 * pad them or convert them to numbers.
	 */
	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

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

	public String getEffectMeasure() {
		return effectMeasure;
	}

	public void setEffectMeasure(String effectMeasure) {
		this.effectMeasure = effectMeasure;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	/**
	 * completionTime and the two audit times below are java.util.Date values; by default Jackson
	 * writes them to JSON as epoch milliseconds and JAXB writes them to XML as xs:dateTime.
	 */
	public Date getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(Date completionTime) {
		this.completionTime = completionTime;
	}

	/**
	 * createDatetime and lastUpdateDatetime are kept separately, and nothing in this class sets
	 * either one, so the code that saves the row has to fill them.
	 */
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

	/**
	 * The spare fields are plain strings, and this class applies no validation or length limit to
	 * them.
	 */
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
}
