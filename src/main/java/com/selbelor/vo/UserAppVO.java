/*
 * Carries a user's app assignment data for one account and role as a serializable bean. It has
 * fields for a single app and its category, plus two multi-app forms: a raw appIds string and an
 * appIdList. The account accessors override BaseVO's, so the values are kept in this class's own
 * fields. The class never converts between appIds and appIdList, so whoever builds the object must
 * fill each one. Only appIdList has a starting value, and toString prints every field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "UserAppVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAppVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String elsAccount;

    private String elsSubAccount;

    private String roleCode;

    /**
     * appId is an Integer while appIdList holds Strings, so comparing an id against the list needs
     * a conversion.
     */
    private Integer appId;

    private String appName;

    private String appCategoryName;

    private Integer appCategoryId;

    /**
     * Kept as a raw string. Unlike TableColumnVO's itemIds, no method in this class splits it.
     */
    private String appIds;

    /**
     * Free-form string that nothing in this class reads or checks.
     */
    private String operateType;

    /**
     * Starts as an empty ArrayList, so getAppIdList returns a usable list on a fresh object. It
     * becomes null only if setAppIdList(null) is called.
     */
    private List<String> appIdList = new ArrayList<>();

    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppCategoryName() {
        return appCategoryName;
    }

    public void setAppCategoryName(String appCategoryName) {
        this.appCategoryName = appCategoryName;
    }

    public Integer getAppCategoryId() {
        return appCategoryId;
    }

    public void setAppCategoryId(Integer appCategoryId) {
        this.appCategoryId = appCategoryId;
    }

    public String getAppIds() {
        return appIds;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's state.
     */
    public List<String> getAppIdList() {
        return appIdList;
    }

    public void setAppIdList(List<String> appIdList) {
        this.appIdList = appIdList;
    }

    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    @Override
    public String toString() {
        // Prints appIdList through the list's own toString, for example [3, 7], next to the raw
        // appIds string. The two can differ because nothing keeps them in sync.
        return "UserAppVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", appId=" + appId +
                ", appName='" + appName + '\'' +
                ", appCategoryName='" + appCategoryName + '\'' +
                ", appCategoryId=" + appCategoryId +
                ", appIds='" + appIds + '\'' +
                ", operateType='" + operateType + '\'' +
                ", appIdList=" + appIdList +
                '}';
    }
}
