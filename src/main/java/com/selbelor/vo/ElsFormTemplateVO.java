/*
 * Carries one form template version for an ELS account: the template source, its parsed HTML,
 * extra script, the purchase, sale and logic field definitions, audit users and times, ten spare
 * text slots and a weight. Callers fill it through the setters and read it back through the
 * getters, and no method checks or changes a value on the way. It extends BaseVO and overrides
 * that class's account and user accessors, so those values live in fields declared here. toString
 * joins the inherited text with every field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JAXB writes this name as the outermost tag. Because of ignoreUnknown below, JSON input carrying
 * properties this class lacks is accepted and those properties are dropped.
 */
@XmlRootElement(name="ElsFormTemplateVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormTemplateVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String elsAccount;

    /**
     * ElsFormRelationVO carries fields with the same names and types, templateCode and
     * versionCode.
     */
    private String templateCode;

    private String versionCode;

    private String templateName;

    /**
     * The template content, parsed HTML and script are strings with no length check in this class.
     */
    private String templateContent;

    private String parseHtml;

    private String enhanceJs;

    private String purchaseFields;

    private String saleFields;

    private String logicFields;

    private String createUser;

    /**
     * java.util.Date is mutable and the getter returns the stored object itself, so a caller that
     * changes it also changes this VO. The same applies to lastUpdateTime.
     */
    private Date createTime;

    private String lastUpdateUser;

    private Date lastUpdateTime;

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

    /**
     * Stored as text like the weight in ElsFormRelationVO, so compare it numerically only after
     * parsing.
     */
    private String weight;   //权重

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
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

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getParseHtml() {
        return parseHtml;
    }

    public void setParseHtml(String parseHtml) {
        this.parseHtml = parseHtml;
    }

    public String getEnhanceJs() {
        return enhanceJs;
    }

    public void setEnhanceJs(String enhanceJs) {
        this.enhanceJs = enhanceJs;
    }

    public String getPurchaseFields() {
        return purchaseFields;
    }

    public void setPurchaseFields(String purchaseFields) {
        this.purchaseFields = purchaseFields;
    }

    public String getSaleFields() {
        return saleFields;
    }

    public void setSaleFields(String saleFields) {
        this.saleFields = saleFields;
    }

    public String getLogicFields() {
        return logicFields;
    }

    public void setLogicFields(String logicFields) {
        this.logicFields = logicFields;
    }

    /**
     * Overrides the BaseVO accessor, so the creating user is stored in this class's field. The
     * same holds for the lastUpdateUser pair below.
     */
    @Override
    public String getCreateUser() {
        return createUser;
    }

    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    @Override
    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The ten fbk slots have no validation or default here, and each starts as null.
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

    @Override
    public String toString() {
        // The output includes the full template content, parsed HTML and script text, so the
        // result grows with them. Date fields print through Date.toString, and null values print
        // as null.
        return super.toString()+"ElsFormTemplateVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", templateCode='" + templateCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", templateName='" + templateName + '\'' +
                ", templateContent='" + templateContent + '\'' +
                ", parseHtml='" + parseHtml + '\'' +
                ", enhanceJs='" + enhanceJs + '\'' +
                ", purchaseFields='" + purchaseFields + '\'' +
                ", saleFields='" + saleFields + '\'' +
                ", logicFields='" + logicFields + '\'' +
                ", createUser='" + createUser + '\'' +
                ", createTime=" + createTime +
                ", lastUpdateUser='" + lastUpdateUser + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                ", fbk6='" + fbk6 + '\'' +
                ", fbk7='" + fbk7 + '\'' +
                ", fbk8='" + fbk8 + '\'' +
                ", fbk9='" + fbk9 + '\'' +
                ", fbk10='" + fbk10 + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
