/*
 * Describes a resource tied to an account and sub-account as a get/set bean for XML and JSON. It
 * holds resource and app codes, module code and name, a numeric type, a role code, params, a
 * resourceCodes list and an operateType. The account accessors override BaseVO's with local
 * fields, and toString prefixes BaseVO's text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown lets Jackson skip JSON properties that have no setter here, instead of failing.
 */
@XmlRootElement(name = "AccountResourceVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountResourceVO extends BaseVO {

    private static final long   serialVersionUID = 1L;

    private String elsAccount;
    private String elsSubAccount;
    private String resourceCode;
    private String appCode;
    private String resourceName;
    private String moduleCode;
    private String moduleName;
    /**
     * This field is boxed, so null marks it unset, and unboxing a null value into int throws
     * NullPointerException.
     */
    private Integer resourceType;
    private String roleCode;
    private String params;
    /**
     * Starts null, unlike AccountAppVO.appIds, which starts empty. getResourceCodes can therefore
     * return null, and callers must check before iterating.
     */
    private List<String>        resourceCodes;
    private String operateType;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Overrides BaseVO's accessor. The value lives in this class's field and is reached through a
     * BaseVO reference by dynamic dispatch.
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

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<String> getResourceCodes() {
        return resourceCodes;
    }

    public void setResourceCodes(List<String> resourceCodes) {
        this.resourceCodes = resourceCodes;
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
        // Prefixes super.toString() and prints resourceCodes via List.toString, for example
        // resourceCodes=[a, b] or resourceCodes=null.
        return super.toString() +
                "AccountResourceVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", resourceCode='" + resourceCode + '\'' +
                ", appCode='" + appCode + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", moduleCode='" + moduleCode + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", resourceType=" + resourceType +
                ", roleCode='" + roleCode + '\'' +
                ", params='" + params + '\'' +
                ", resourceCodes=" + resourceCodes +
                ", operateType='" + operateType + '\'' +
                '}';
    }
}
