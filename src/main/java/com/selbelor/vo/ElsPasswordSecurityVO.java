/*
 * Holds one account's password-policy settings as a plain serializable bean that is filled and
 * read only through its getters and setters, with no checks on any value. The root-element
 * annotation lets JAXB write it as an XML element named ElsPasswordSecurityVO. The Jackson
 * annotation makes JSON reading skip properties the class does not declare instead of failing.
 * Unlike the other value objects here, it implements Serializable directly and does not extend
 * BaseVO.
 */
package com.selbelor.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 密码安全对象
 */
@XmlRootElement(name = "ElsPasswordSecurityVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsPasswordSecurityVO implements Serializable {

    /**
     * Java serialization compares this value with the one in a stored stream, so keeping it fixed
     * lets older serialized objects read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 平台账号
     */
    private String elsAccount;

    /**
     * 密码安全-复杂度
     */
    private String complexity;

    /**
     * 密码安全-最小长度
     */
    private Integer minLength;

    /**
     * 密码安全-最长修改时间(天)
     */
    private Integer modifyInterval;

    /**
     * 密码安全-错误锁定登录
     */
    private Integer errorLock;

    /** 1-5备用字段 */
    private String fbk1;
    /**
     * The spare fields fbk2 to fbk5 have no rule of their own; each setter stores exactly what it
     * is given, null included.
     */
    private String fbk2;
    private String fbk3;
    private String fbk4;
    private String fbk5;


    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getComplexity() {
        return complexity;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    /**
     * minLength, modifyInterval and errorLock are boxed Integers, so an unset value stays null and
     * any caller that unboxes one must check for null first.
     */
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getModifyInterval() {
        return modifyInterval;
    }

    public void setModifyInterval(Integer modifyInterval) {
        this.modifyInterval = modifyInterval;
    }

    public Integer getErrorLock() {
        return errorLock;
    }

    public void setErrorLock(Integer errorLock) {
        this.errorLock = errorLock;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    @Override
    public String toString() {
        // Null string fields print inside quotes as elsAccount='null', while the Integer fields
        // print bare, as in minLength=8.
        return "ElsPasswordSecurityVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", complexity='" + complexity + '\'' +
                ", minLength=" + minLength +
                ", modifyInterval=" + modifyInterval +
                ", errorLock=" + errorLock +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                '}';
    }
}
