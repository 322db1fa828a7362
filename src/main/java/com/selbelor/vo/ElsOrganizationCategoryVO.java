/*
 * Describes an organisation category and its parent by id, as plain string fields with getters and
 * setters that do no checks.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An organisation category. orgCategoryDesc may be "default:i18nKey"; operationType is add, upd or del.
 */
@XmlRootElement(name = "ElsOrganizationCategoryVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsOrganizationCategoryVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String orgCategoryId;

	private String orgCategoryDesc;

	/**
	 * Only the parent's id is kept, not a reference to its object, so walking up the tree means
	 * looking up each parent by this id.
	 */
	private String parentOrgCategoryId;

	/**
	 * multiselect is a string flag, and nothing here limits its values.
	 */
	private String multiselect;

	/**
	 * Stored as given; this class does not act on it, so any dispatch on its value happens in the
	 * code that reads it.
	 */
	private String operationType;

	public String getOrgCategoryId() {
		return orgCategoryId;
	}

	public void setOrgCategoryId(String orgCategoryId) {
		this.orgCategoryId = orgCategoryId;
	}

	public String getOrgCategoryDesc() {
		return orgCategoryDesc;
	}

	public void setOrgCategoryDesc(String orgCategoryDesc) {
		this.orgCategoryDesc = orgCategoryDesc;
	}

	public String getParentOrgCategoryId() {
		return parentOrgCategoryId;
	}

	public void setParentOrgCategoryId(String parentOrgCategoryId) {
		this.parentOrgCategoryId = parentOrgCategoryId;
	}

	public String getMultiselect() {
		return multiselect;
	}

	public void setMultiselect(String multiselect) {
		this.multiselect = multiselect;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}
}
