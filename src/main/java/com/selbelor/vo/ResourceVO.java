/*
 * Holds one resource record as plain getters and setters, along with a role code and an
 * unauthorized marker, for exchange as XML or JSON. Every setter stores its argument unchanged and
 * every getter returns it, so no field is checked, defaulted or derived here. toString is the only
 * method with logic: it prefixes the inherited text, then lists every instance field in
 * declaration order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The JAXB root tag is fixed as ResourceVO, and Jackson skips JSON properties this class lacks
 * instead of failing on them.
 */
@XmlRootElement(name = "ResourceVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceVO  extends BaseVO {

    private static final long serialVersionUID = 1L;
    /**
     * 资源编号
     */
    private String resourceCode;
    /**
     * 资源名称
     */
    private String resourceName;

    /**
     * 模块编号
     */
    private String moduleCode;

    /**
     * 资源类型 菜单、按钮
     */
    private String resourceType;
    /**
     * 资源路径
     */
    private String resourceUrl;
    /**
     * 资源级别，1级、2级、3级等
     */
    private String resourceLevel;
    /**
     * 排序号
     */
    private Integer sortOrder;
    /**
     * These two strings have no format rule here; they are only stored and printed by toString.
     */
    private String roleCode;
    private String unauthorized;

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

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceLevel() {
        return resourceLevel;
    }

    public void setResourceLevel(String resourceLevel) {
        this.resourceLevel = resourceLevel;
    }


    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 资源编号
     * 
     * @return resourceCode
     */
    public String getResourceCode() {
        return resourceCode;
    }

    /**
     * 资源编号
     * 
     * @param resourceCode
     */
    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getUnauthorized() {
        return unauthorized;
    }

    public void setUnauthorized(String unauthorized) {
        this.unauthorized = unauthorized;
    }

    @Override
    public String toString() {
        // String.valueOf guards the constructor, which would throw on a null string; the base text
        // is followed directly by ResourceVO{ with no separator.
        final StringBuilder sb = new StringBuilder(String.valueOf(super.toString()));
        sb.append("ResourceVO{");
        // A null field prints inside quotes as the word null, for example resourceCode='null'.
        sb.append("resourceCode='").append(resourceCode).append('\'');
        sb.append(", resourceName='").append(resourceName).append('\'');
        sb.append(", moduleCode='").append(moduleCode).append('\'');
        sb.append(", resourceType='").append(resourceType).append('\'');
        sb.append(", resourceUrl='").append(resourceUrl).append('\'');
        sb.append(", resourceLevel='").append(resourceLevel).append('\'');
        // sortOrder is the one unquoted value, so 3 prints as sortOrder=3 and null as
        // sortOrder=null.
        sb.append(", sortOrder=").append(sortOrder);
        sb.append(", roleCode='").append(roleCode).append('\'');
        sb.append(", unauthorized='").append(unauthorized).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
