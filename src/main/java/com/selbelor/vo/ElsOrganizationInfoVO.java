/*
 * Describes one organisation inside a category as a plain bean, linked to its parent both by
 * parentOrgId and by parentOrgUuid. Besides seven named fields it has twenty extra string slots,
 * fbk1 to fbk20, which follow the same getter and setter pattern. Nothing here validates or
 * derives values, or keeps the two parent keys consistent; whatever callers set is stored. Jackson
 * ignores unknown properties when reading it.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An organisation of an account within a category. operationType is add, upd or del; fbk1 and fbk2
 * carry the parent organisation category id and description.
 */
@XmlRootElement(name = "ElsOrganizationInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsOrganizationInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * orgUuid and orgId are separate keys; this class does not derive one from the other, so
	 * callers must set both when both are needed.
	 */
	private String orgUuid;

	private String orgCategoryId;

	private String orgId;

	private String orgDesc;

	/**
	 * parentOrgId and parentOrgUuid point at the parent in two ways; if only one is updated, the
	 * two can disagree, because no setter touches the other.
	 */
	private String parentOrgId;

	private String parentOrgUuid;

	/**
	 * Stored as given; the class itself takes no action based on it.
	 */
	private String operationType;

	/**
	 * fbk1 to fbk20 are untyped strings whose accessors only read and write, so the meaning of
	 * each slot lies entirely in the code that fills and reads them.
	 */
	private String fbk1;

	private String fbk2;

	private String fbk3;

	private String fbk4;

	private String fbk5;

	private String fbk6;

	private String fbk7;

	private String fbk8;

	private String fbk9;

	private String fbk10;

	private String fbk11;

	private String fbk12;

	private String fbk13;

	private String fbk14;

	private String fbk15;

	private String fbk16;

	private String fbk17;

	private String fbk18;

	private String fbk19;

	private String fbk20;

	public String getOrgUuid() {
		return orgUuid;
	}

	public void setOrgUuid(String orgUuid) {
		this.orgUuid = orgUuid;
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

	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public String getParentOrgUuid() {
		return parentOrgUuid;
	}

	public void setParentOrgUuid(String parentOrgUuid) {
		this.parentOrgUuid = parentOrgUuid;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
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

	public String getFbk11() {
		return fbk11;
	}

	public void setFbk11(String fbk11) {
		this.fbk11 = fbk11;
	}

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

	public String getFbk19() {
		return fbk19;
	}

	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	public String getFbk20() {
		return fbk20;
	}

	/**
	 * The last of the twenty extra slots. Jackson maps each slot by the names of its getter and
	 * setter, so renaming one changes the JSON key it reads and writes.
	 */
	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}
}
