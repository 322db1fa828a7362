/*
 * Carries one relation record that ties an ELS account and a business group code to a form
 * template code and version and to a role, with an authorization type and a weight, so it can move
 * between layers and be written as XML or JSON. It only holds state: each method is a plain getter
 * or setter except toString, which appends the fields after the inherited BaseVO text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JAXB uses this name as the outermost tag. The Jackson annotation below makes JSON input with
 * extra properties bind instead of failing.
 */
@XmlRootElement(name="ElsFormRelationVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormRelationVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String relationId;

    private String elsAccount;

    private String groupCode;     //业务分工类型编码

    private String templateCode;

    private String versionCode;

    private String roleCode;

    /**
     * Boxed, so an unset authorization type stays null rather than 0.
     */
    private Integer authType;		//权限类型

    /**
     * Held as text, so any numeric use of the weight must parse it first.
     */
    private String weight;        //权重

    private String fbk1;

    private String fbk2;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * Overrides the BaseVO accessor, so the account is read from this class's own field.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and authType is not, so a null string field
        // prints as 'null' and a null authType prints as null.
        return super.toString()+"ElsFormRelationVO{" +
                "relationId='" + relationId + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", templateCode='" + templateCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", authType=" + authType +
                ", weight='" + weight + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                '}';
    }
}
