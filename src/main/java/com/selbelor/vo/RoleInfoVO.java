/*
 * Bundles one RoleVO with three lists tied to it (sub-account roles, role resources and role apps)
 * so they travel together as a single JAXB/JSON object. Every field starts as null and holds
 * whatever reference its setter receives, and toString is the only method that does more than read
 * or write a field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "RoleInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfoVO extends BaseVO {
    //~ Instance fields ===============================================================================================
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>roleVO</code>
     */
    private RoleVO roleVO;
    
    /**
     * Instance variable <code>subAccountRoleList</code>
     */
    private List<SubAccountRoleVO> subAccountRoleList;
    /**
     * Instance variable <code>roleResourceList</code>
     */
    private List<RoleResourceVO> roleResourceList;

    /**
     * Has no initializer, so getRoleAppList returns null until it is set; callers must check
     * before iterating.
     */
    private List<RoleAppVO> roleAppList;

    public List<RoleAppVO> getRoleAppList() {
        return roleAppList;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list later are visible here.
     */
    public void setRoleAppList(List<RoleAppVO> roleAppList) {
        this.roleAppList = roleAppList;
    }

    //~ Methods ======================================================================================================
    /**
     * 
     * @return 返回 subAccountRoleList
     */
    public List<SubAccountRoleVO> getSubAccountRoleList() {
        return subAccountRoleList;
    }
    
    /**
     *
     * @return roleResourceList
     */
    public List<RoleResourceVO> getRoleResourceList() {
        return roleResourceList;
    }

    /**
     * @param roleResourceList 设置 roleResourceList
     */
    public void setRoleResourceList(List<RoleResourceVO> roleResourceList) {
        this.roleResourceList = roleResourceList;
    }

    /**
     * @param subAccountRoleList 设置 subAccountRoleList
     */
    public void setSubAccountRoleList(List<SubAccountRoleVO> subAccountRoleList) {
        this.subAccountRoleList = subAccountRoleList;
    }
    
    /**
     * 
     * @return 返回 roleVO
     */
    public RoleVO getRoleVO() {
        return roleVO;
    }
    
    /**
     * @param roleVO 设置 roleVO
     */
    public void setRoleVO(RoleVO roleVO) {
        this.roleVO = roleVO;
    }
    
    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each field goes through StringBuilder.append(Object), so null prints as null and lists
        // print through their elements' own toString. For example, with roleVO unset and an empty
        // ArrayList in each list, the result is RoleInfoVO{roleVO=null, subAccountRoleList=[],
        // roleResourceList=[], roleAppList=[]}.
        return new StringBuilder("RoleInfoVO{")
                .append("roleVO=").append(roleVO).append(", subAccountRoleList=").append(subAccountRoleList)
                .append(", roleResourceList=").append(roleResourceList).append(", roleAppList=").append(roleAppList).append('}').toString();
    }
    
}
