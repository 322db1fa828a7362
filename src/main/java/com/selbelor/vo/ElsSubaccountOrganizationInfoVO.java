/*
 * Carries one sub-account organisation row, and the same type also serves as a batch container
 * through its list of nested rows. The class only stores values: setters assign, getters return
 * the stored reference, and nothing is validated. JAXB uses the root element name
 * ElsSubaccountOrganizationInfoVO, and Jackson skips unknown JSON properties.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An organisation a sub-account belongs to. organizationInfoVOs carries the rows of a batch save.
 */
@XmlRootElement(name = "ElsSubaccountOrganizationInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSubaccountOrganizationInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String elsDesc;

	private String elsSubDesc;

	private String orgCategoryId;

	private String orgId;

	private String orgDesc;

	/**
	 * Starts as an empty ArrayList, so a fresh instance never returns null here; only
	 * setOrganizationInfoVOs(null) can make it null.
	 */
	private List<ElsSubaccountOrganizationInfoVO> organizationInfoVOs = new ArrayList<ElsSubaccountOrganizationInfoVO>();

	public String getElsDesc() {
		return elsDesc;
	}

	public void setElsDesc(String elsDesc) {
		this.elsDesc = elsDesc;
	}

	public String getElsSubDesc() {
		return elsSubDesc;
	}

	public void setElsSubDesc(String elsSubDesc) {
		this.elsSubDesc = elsSubDesc;
	}

	public String getOrgCategoryId() {
		return orgCategoryId;
	}

	public void setOrgCategoryId(String orgCategoryId) {
		this.orgCategoryId = orgCategoryId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgDesc() {
		return orgDesc;
	}

	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}

	public List<ElsSubaccountOrganizationInfoVO> getOrganizationInfoVOs() {
		// Returns the live list, not a copy, so adding rows through it changes this object.
		return organizationInfoVOs;
	}

	public void setOrganizationInfoVOs(List<ElsSubaccountOrganizationInfoVO> organizationInfoVOs) {
		this.organizationInfoVOs = organizationInfoVOs;
	}
}
