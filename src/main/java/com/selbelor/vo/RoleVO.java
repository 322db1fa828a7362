/*
 * Holds a role's account, name and code as strings for JAXB/JSON transfer, with setters that store
 * values as given and a toString that renders all three fields.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "RoleVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleVO extends BaseVO {
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>elsAccount</code>
     */
    private String elsAccount;
    
    /**
     * Instance variable <code>roleName</code>
     */
    private String roleName;
    
    /**
     * Instance variable <code>roleCode</code>
     */
    private String roleCode;
    
    /**
     * 
     * @return 返回 elsAccount
     */
    @Override
    public String getElsAccount() {
        // Overrides BaseVO's accessor to use this class's own field, so BaseVO code calling it
        // reads this value.
        return elsAccount;
    }
    
    /**
     * @param elsAccount 设置 elsAccount
     */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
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
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field appends the text null. For
        // example, elsAccount A1, roleName null and roleCode R1 give RoleVO{elsAccount='A1',
        // roleName='null', roleCode='R1'}, where the null looks the same as the string "null".
        return new StringBuilder("RoleVO{")
                .append("elsAccount='").append(elsAccount).append('\'')
                .append(", roleName='").append(roleName).append('\'')
                .append(", roleCode='").append(roleCode).append('\'')
                .append('}').toString();
    }
}
