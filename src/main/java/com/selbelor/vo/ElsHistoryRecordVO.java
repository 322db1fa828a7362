/*
 * Holds one change record as a plain bean whose accessors only read and write fields. Jackson
 * skips unknown properties when reading it.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A record that a business object was changed, by whom and when.
 */
@XmlRootElement(name = "ElsHistoryRecordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsHistoryRecordVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * An Integer rather than an int, so a record not yet saved can leave it null instead of 0.
	 */
	private Integer historyId;

	private String businessType;

	private String businessId;

	private String businessItemId;

	/**
	 * The setter stores the Date object passed in, not a copy, so changing that Date afterwards
	 * also changes this record's time.
	 */
	private Date modifyTime;

	private String modifier;

	public Integer getHistoryId() {
		return historyId;
	}

	public void setHistoryId(Integer historyId) {
		this.historyId = historyId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessItemId() {
		return businessItemId;
	}

	public void setBusinessItemId(String businessItemId) {
		this.businessItemId = businessItemId;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
}
