/*
 * Carries one notice as a plain bean whose time fields are strings rather than dates, so parsing
 * and formatting are left to the caller. Status is a nullable Integer, while times is a primitive
 * int that reads 0 when never set. Apart from its getters and setters it has no behaviour.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A supplier notice. toElsAccount may be a comma-separated list of receivers. fbk1 is the publisher,
 * fbk2 the remaining "times" counter, fbk3 the publish time (or "N" to leave the counter alone).
 * Times are text ("yyyy-MM-dd HH:mm:ss").
 */
@XmlRootElement(name = "ElsNoticeNPSVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsNoticeNPSVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String noticeNumber;

	/**
	 * noticeStatus can be null, unlike times below.
	 */
	private Integer noticeStatus;

	private String type;

	private String title;

	private String content;

	/**
	 * toElsAccount is one string, so splitting it into receivers is left to the caller; this class
	 * keeps the text exactly as set.
	 */
	private String toElsAccount;

	/**
	 * A primitive int, so a new instance starts at 0 and the value can never be null; 0 and "never
	 * set" cannot be told apart.
	 */
	private int times;

	/**
	 * endTime, createTime and updateTime are strings, so ordering them with compareTo only matches
	 * time order when every value uses the same fixed-width format.
	 */
	private String endTime;

	private String createTime;

	private String createBy;

	private String updateTime;

	private String updateBy;

	private String fbk1;

	private String fbk2;

	private String fbk3;

	public String getNoticeNumber() {
		return noticeNumber;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}

	public Integer getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(Integer noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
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
}
