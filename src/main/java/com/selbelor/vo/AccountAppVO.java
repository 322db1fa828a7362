/*
 * Holds application data for an account and sub-account as a get/set bean bound to XML and JSON.
 * Alongside the single-app fields it carries a list of app id strings, a string of ids, and a
 * nested list of the same type, so one instance can wrap several others. The account accessors
 * override BaseVO's and keep their values in this class's own fields. toString prepends BaseVO's
 * text and prints the nested list through each element's own toString.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson's ignoreUnknown lets JSON that carries extra properties still bind. JAXB uses
 * AccountAppVO as the root element name.
 */
@XmlRootElement(name = "AccountAppVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountAppVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String elsAccount;
    private String elsSubAccount;
    /**
     * The numeric app fields are boxed Integers, so null means not set, and unboxing a null one
     * into int throws NullPointerException.
     */
    private Integer appId;
    private String appCode;
    private String appName;
    private Integer appCategoryId;
    private String appCategoryName;
    private String appIcon;
    private String appUrl;
    private String appSource;
    private Integer appStatus;
    /**
     * This flag is a String rather than a boolean, and the class places no restriction on its
     * values.
     */
    private String isPublic;
    private Integer sortOrder;
    private String operateType;
    /**
     * Starts as an empty ArrayList, so getAppIds returns a non-null list unless setAppIds was
     * given null. The getter hands out the list itself, not a copy.
     */
    private List<String> appIds = new ArrayList<String>();
    /**
     * Kept separately from appIds; nothing in this class converts between the two forms.
     */
    private String strAppIds;
    private String roleCode;
    private String params;
    private String fbk4;
    private String groupCode;
    private String groupName;
    /**
     * Unlike appIds, this list starts null, so callers must check it before iterating.
     */
    private List<AccountAppVO> accountApps;

    public List<AccountAppVO> getAccountApps() {
        return accountApps;
    }

    public void setAccountApps(List<AccountAppVO> accountApps) {
        this.accountApps = accountApps;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getAppCategoryId() {
        return appCategoryId;
    }

    public void setAppCategoryId(Integer appCategoryId) {
        this.appCategoryId = appCategoryId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    /**
     * Overrides BaseVO's accessor. Code holding a BaseVO reference reaches this class's field
     * through dynamic dispatch.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public Integer getAppId() {
        return appId;
    }

    public List<String> getAppIds() {
        return appIds;
    }

    /**
     * Replaces the list reference and discards the initial empty list. Passing null makes
     * getAppIds return null.
     */
    public void setAppIds(List<String> appIds) {
        this.appIds = appIds;
    }

    public String getAppCategoryName() {
        return appCategoryName;
    }

    public void setAppCategoryName(String appCategoryName) {
        this.appCategoryName = appCategoryName;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getStrAppIds() {
        return strAppIds;
    }

    public void setStrAppIds(String strAppIds) {
        this.strAppIds = strAppIds;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Override
    public String toString() {
        // Begins with super.toString(), then prints this class's fields. accountApps prints via
        // List.toString, which calls each nested element's toString, giving for example
        // accountApps=[...] or accountApps=null. An empty appIds shows as appIds=[].
        return super.toString() +
                "AccountAppVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", appId=" + appId +
                ", appCode='" + appCode + '\'' +
                ", appName='" + appName + '\'' +
                ", appCategoryId=" + appCategoryId +
                ", appCategoryName='" + appCategoryName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", appSource='" + appSource + '\'' +
                ", appStatus=" + appStatus +
                ", isPublic='" + isPublic + '\'' +
                ", sortOrder=" + sortOrder +
                ", operateType='" + operateType + '\'' +
                ", appIds=" + appIds +
                ", strAppIds='" + strAppIds + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", params='" + params + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", groupName='" + groupName + '\'' +
                ", accountApps=" + accountApps +
                '}';
    }
}
