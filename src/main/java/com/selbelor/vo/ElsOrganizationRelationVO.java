/*
 * Describes one placement of an organization unit in a hierarchy for an account: the unit's id,
 * description and category, the same three for its parent, a UUID for the relation and one for the
 * parent relation, an assignment status, ten spare fbk slots and an extendFields string. Parent
 * data is held as plain copied strings, not as a link to another instance of this class, so a
 * parent's description here is whatever was set on this object. Accessors are direct field reads
 * and writes, and toString prints all twenty-three fields in declaration order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The XML root element is OrganizationRelationVO, without the Els prefix, so XML produced or read
 * for this class must use that element name.
 */
@XmlRootElement(name = "OrganizationRelationVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsOrganizationRelationVO extends BaseVO {
    /**
     * Serialization version fixed at 1; changing it breaks reading of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    //组织机构关系UUID
    private String orgUuid;

    //上级组织机构关系UUID
    private String parentOrgUuid;

    //账号编码
    private String elsAccount;
    
    //组织机构类型码
    private String orgCategoryId;
    
    //组织机构类型描述
    private String orgCategoryDesc;

    //组织机构编码
    private String orgId;
    
    //组织机构描述
    private String orgDesc;
    
    //上级组织机构编码
    private String parentOrgId;
    
    //上级组织机构描述
    private String parentOrgDesc;
  
    //上级组织机构类型码
    private String parentOrgCategoryId;
    
    //上级组织机构类型描述
    private String parentOrgCategoryDesc;
    //分配状态
    private String assignStatus;
    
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
    
    //扩展字段
    private String extendFields;

	/**
	 * Overrides the BaseVO accessor, reading the account from the field declared in this class.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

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

	/**
	 * Only the parent's id is stored, with no check that it differs from orgId, so a row naming
	 * itself as parent is accepted as is.
	 */
	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public String getParentOrgDesc() {
		return parentOrgDesc;
	}

	public void setParentOrgDesc(String parentOrgDesc) {
		this.parentOrgDesc = parentOrgDesc;
	}

	public String getParentOrgCategoryId() {
		return parentOrgCategoryId;
	}

	public void setParentOrgCategoryId(String parentOrgCategoryId) {
		this.parentOrgCategoryId = parentOrgCategoryId;
	}

	public String getParentOrgCategoryDesc() {
		return parentOrgCategoryDesc;
	}

	public void setParentOrgCategoryDesc(String parentOrgCategoryDesc) {
		this.parentOrgCategoryDesc = parentOrgCategoryDesc;
	}

	/**
	 * assignStatus is a free string; no values are defined or checked here.
	 */
	public String getAssignStatus() {
		return assignStatus;
	}

	public void setAssignStatus(String assignStatus) {
		this.assignStatus = assignStatus;
	}

	public String getFbk1() {
		return fbk1;
	}

	/**
	 * Each fbk setter here names its parameter after the field; the behaviour is a plain
	 * assignment, null included.
	 */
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

	/**
	 * Overrides BaseVO's extendFields accessor, so the string comes from this class's field; its
	 * content is never parsed or validated here.
	 */
	@Override
	public String getExtendFields() {
		return extendFields;
	}

	@Override
	public void setExtendFields(String extendFields) {
		this.extendFields = extendFields;
	}

	/**
	 * orgUuid identifies this relation row, apart from the business orgId; the two are set
	 * independently and nothing ties them together.
	 */
	public String getOrgUuid() {
		return orgUuid;
	}

	public void setOrgUuid(String orgUuid) {
		this.orgUuid = orgUuid;
	}

	/**
	 * Stored independently of parentOrgId; setting one never updates the other.
	 */
	public String getParentOrgUuid() {
		return parentOrgUuid;
	}

	public void setParentOrgUuid(String parentOrgUuid) {
		this.parentOrgUuid = parentOrgUuid;
	}

	@Override
	public String toString() {
		// Every field is quoted, so nulls print as 'null'; for example orgId "A1" with no
		// description or parent gives ..., orgId='A1', orgDesc='null', parentOrgId='null', ....
		final StringBuilder sb = new StringBuilder("ElsOrganizationRelationVO{");
		sb.append("orgUuid='").append(orgUuid).append('\'');
		sb.append(", parentOrgUuid='").append(parentOrgUuid).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", orgCategoryId='").append(orgCategoryId).append('\'');
		sb.append(", orgCategoryDesc='").append(orgCategoryDesc).append('\'');
		sb.append(", orgId='").append(orgId).append('\'');
		sb.append(", orgDesc='").append(orgDesc).append('\'');
		sb.append(", parentOrgId='").append(parentOrgId).append('\'');
		sb.append(", parentOrgDesc='").append(parentOrgDesc).append('\'');
		sb.append(", parentOrgCategoryId='").append(parentOrgCategoryId).append('\'');
		sb.append(", parentOrgCategoryDesc='").append(parentOrgCategoryDesc).append('\'');
		sb.append(", assignStatus='").append(assignStatus).append('\'');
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
		sb.append(", extendFields='").append(extendFields).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
