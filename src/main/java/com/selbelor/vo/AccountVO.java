/*
 * Holds a main account's identifier, password, status, dates and name as a get/set bean bound to
 * XML and JSON. Its toString leaves the password out.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AccountVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    private String elsAccount;
    /**
     * Stored and returned exactly as given; the class applies no hashing or masking, and only
     * toString leaves it out.
     */
    private String elsAccountPassword;
    /**
     * This is a boxed Integer, so null means no status was set.
     */
    private Integer status;
    /**
     * Date fields are stored by reference, so the getters return the same mutable Date object that
     * was set.
     */
    private Date regiterDate;
    private Date accountValidityDate;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overrides BaseVO's accessor with a local field, which BaseVO references reach by dynamic
     * dispatch.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getElsAccountPassword() {
        return elsAccountPassword;
    }

    public void setElsAccountPassword(String elsAccountPassword) {
        this.elsAccountPassword = elsAccountPassword;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getRegiterDate() {
        return regiterDate;
    }

    public void setRegiterDate(Date regiterDate) {
        this.regiterDate = regiterDate;
    }

    public Date getAccountValidityDate() {
        return accountValidityDate;
    }

    public void setAccountValidityDate(Date accountValidityDate) {
        this.accountValidityDate = accountValidityDate;
    }

    @Override
    public String toString() {
        // Reflection-based: every field of this object except the password is printed, so fields
        // added later appear without editing this method.
        return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .setExcludeFieldNames(new String[] {"elsAccountPassword"}).toString();
    }
}
