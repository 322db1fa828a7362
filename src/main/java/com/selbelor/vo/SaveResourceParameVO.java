/*
 * Groups one list of account-resource entries and one list of role-resource entries with a single
 * ConditionVO, for JAXB/JSON binding. It implements Serializable directly instead of extending
 * BaseVO, so it inherits none of that class's members. Its methods only store or return
 * references, apart from toString.
 */
package com.selbelor.vo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "SaveResourceParameVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveResourceParameVO implements Serializable {
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>accountResourceVOs</code>
     */
    private List<AccountResourceVO> accountResourceVOs;
    /**
     * Instance variable <code>roleResourceVOs</code>
     */
    private List<RoleResourceVO> roleResourceVOs;

    /**
     * Stays null until setCondition is called; nothing here requires it to be present alongside
     * the lists.
     */
    private ConditionVO condition;

    public List<RoleResourceVO> getRoleResourceVOs() {
        return roleResourceVOs;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setRoleResourceVOs(List<RoleResourceVO> roleResourceVOs) {
        this.roleResourceVOs = roleResourceVOs;
    }

    /**
     * 
     * @return 返回 accountResourceVOs
     */
    public List<AccountResourceVO> getAccountResourceVOs() {
        return accountResourceVOs;
    }
    
    /**
     * @param accountResourceVOs 设置 accountResourceVOs
     */
    public void setAccountResourceVOs(List<AccountResourceVO> accountResourceVOs) {
        this.accountResourceVOs = accountResourceVOs;
    }

    public ConditionVO getCondition() {
        return condition;
    }

    public void setCondition(ConditionVO condition) {
        this.condition = condition;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists and the condition print through their own toString, and a null field prints as
        // null; unlike RoleVO, no quotes are added around values.
        return new StringBuilder("SaveResourceParameVO{")
                .append("accountResourceVOs=").append(accountResourceVOs)
                .append(", roleResourceVOs=").append(roleResourceVOs)
                .append(", condition=").append(condition)
                .append('}').toString();
    }
}
