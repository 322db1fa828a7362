/*
 * Extends a table-column bean with account-level data: the owning account, an account column name,
 * a user-defined flag, a target account and a template code, all bound to XML and JSON.
 */
package com.selbelor.vo;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AccountColumnVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountColumnVO extends TableColumnVO {

    private static final long   serialVersionUID = 1L;

    private String elsAccount;
    private String accountColumnName;
    /**
     * This flag is a String, and no values are checked here.
     */
    private String isUserDefine;
    private String toElsAccount;
    private String templateCode;

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getIsUserDefine() {
        return isUserDefine;
    }

    public void setIsUserDefine(String isUserDefine) {
        this.isUserDefine = isUserDefine;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    /**
     * Overrides TableColumnVO's accessor with a field of this class, so this value is what any
     * caller gets through a TableColumnVO reference.
     */
    @Override
    public String getTemplateCode() {
        return templateCode;
    }

    @Override
    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    @Override
    public String getAccountColumnName() {
        return accountColumnName;
    }

    @Override
    public void setAccountColumnName(String accountColumnName) {
        this.accountColumnName = accountColumnName;
    }

    @Override
    public String toString() {
        // Lists only the five fields declared here and does not call super.toString(), so
        // inherited column data does not appear.
        return "AccountColumnVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", accountColumnName='" + accountColumnName + '\'' +
                ", isUserDefine='" + isUserDefine + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", templateCode='" + templateCode + '\'' +
                '}';
    }
}
