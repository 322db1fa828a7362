/*
 * Plain bean for one supplier access organisation record, and the record type
 * AccessOrganizationMapper inserts. It holds paired code and description fields for organisation
 * and category, a template code, four fbk slots and a creation time. The JAXB root element name
 * lets it be marshalled as XML, and the Jackson 1 annotation makes JSON binding skip unknown
 * properties instead of failing.
 */
package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Access organisation of a supplier registered by invite code.
 */
@XmlRootElement(name = "AccessOrganizationVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessOrganizationVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Every setter below stores its argument unchanged, with no null check, trimming or
     * validation, and every getter returns the stored field.
     */
    private String toElsAccount;
    private String accessOrg;
    private String accessOrgDesc;
    private String accessCategory;
    private String accessCategoryDesc;
    private String templateCode;
    private String fbk1;
    private String fbk2;
    private String fbk3;
    private String fbk4;
    /**
     * java.util.Date is mutable, and the getter returns the stored instance itself, so a caller
     * that changes the returned date changes this bean's creation time.
     */
    private Date createTime;

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getAccessOrg() {
        return accessOrg;
    }

    public void setAccessOrg(String accessOrg) {
        this.accessOrg = accessOrg;
    }

    public String getAccessOrgDesc() {
        return accessOrgDesc;
    }

    public void setAccessOrgDesc(String accessOrgDesc) {
        this.accessOrgDesc = accessOrgDesc;
    }

    public String getAccessCategory() {
        return accessCategory;
    }

    public void setAccessCategory(String accessCategory) {
        this.accessCategory = accessCategory;
    }

    public String getAccessCategoryDesc() {
        return accessCategoryDesc;
    }

    public void setAccessCategoryDesc(String accessCategoryDesc) {
        this.accessCategoryDesc = accessCategoryDesc;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
