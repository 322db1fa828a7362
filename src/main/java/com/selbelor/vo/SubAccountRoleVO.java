/*
 * Links an account and sub-account to roles, carrying both a single roleCode and roleName pair and
 * a roleCodes list, plus a list of SubAccountVO items, for JAXB/JSON binding. Nothing in the class
 * ties roleCode to roleCodes, so a caller may fill either one or both. Every method apart from
 * toString only reads or writes one field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ignoreUnknown lets Jackson 1.x skip JSON properties that have no setter here instead of failing
 * the whole read.
 */
@XmlRootElement(name = "SubAccountRoleVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubAccountRoleVO extends BaseVO {
    
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>elsAccount</code>
     */
    private String elsAccount;
    
    /**
     * Instance variable <code>elsSubAccount</code>
     */
    private String elsSubAccount;
    
    /**
     * Instance variable <code>roleCode</code>
     */
    private String roleCode;
    
    /**
     * Instance variable <code>roleName</code>
     */
    private String roleName;
    
    
    /**
     * Instance variable <code>roleCodes</code>
     */
    private List<String> roleCodes;
    
    /**
     * Has no initializer, so getItemList returns null until setItemList is called.
     */
    private List<SubAccountVO> itemList;

    /**
     * 
     * @return 返回 elsAccount
     */
    @Override
    public String getElsAccount() {
        // Overrides BaseVO's accessor with this class's own field; BaseVO code calling it gets
        // this value.
        return elsAccount;
    }
    
    /**
     *
     * see com.selbelor.common.BaseVO#setElsAccount(java.lang.String)
     */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }
    
    /**
     * 
     * @return 返回 elsSubAccount
     */
    @Override
    public String getElsSubAccount() {
        // Overridden the same way, so the sub-account is served from this class's field.
        return elsSubAccount;
    }
    
    /**
     * see com.selbelor.common.BaseVO#setElsSubAccount(java.lang.String)
     */
    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }
    
    /**
     * 
     * @return 返回 roleCode
     */
    public String getRoleCode() {
        return roleCode;
    }
    
    /**
     * @param roleCode 设置 roleCode
     */
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
    
    /**
     * 
     * @return 返回 roleName
     */
    public String getRoleName() {
        return roleName;
    }
    
    /**
     * @param roleName 设置 roleName
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    
    /**
     * 
     * @return 返回 roleCodes
     */
    public List<String> getRoleCodes() {
        // Returns the stored list itself, or null if it was never set; callers that add codes
        // alter this object.
        return roleCodes;
    }
    
    /**
     * @param roleCodes 设置 roleCodes
     */
    public void setRoleCodes(List<String> roleCodes) {
        // Keeps the given reference, so the caller and this object share one list.
        this.roleCodes = roleCodes;
    }

    /**
     *
     * @return itemList
     */
    public List<SubAccountVO> getItemList() {
        return itemList;
    }

    /**
     * @param itemList 设置 itemList
     */
    public void setItemList(List<SubAccountVO> itemList) {
        this.itemList = itemList;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Strings are single-quoted and lists are not. For example, elsAccount A1, elsSubAccount
        // 1001, roleCode null, roleName N1, roleCodes [R1, R2] and itemList unset give
        // SubAccountRoleVO{elsAccount='A1', elsSubAccount='1001', roleCode='null', roleName='N1',
        // roleCodes=[R1, R2], itemList=null}.
        return new StringBuilder("SubAccountRoleVO{")
                .append("elsAccount='").append(elsAccount).append('\'')
                .append(", elsSubAccount='").append(elsSubAccount).append('\'')
                .append(", roleCode='").append(roleCode).append('\'')
                .append(", roleName='").append(roleName).append('\'')
                .append(", roleCodes=").append(roleCodes)
                .append(", itemList=").append(itemList)
                .append('}').toString();
    }
}
