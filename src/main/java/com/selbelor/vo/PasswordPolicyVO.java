/*
 * Holds a user name with several counts, dates and extra text fields as a mutable bean that JAXB
 * binds under the root name PasswordPolicyVO and that Jackson reads while skipping unknown JSON
 * properties. Every String setter trims its input and keeps null as null, while the Integer and
 * Date setters store values unchanged. toString leaves out super.toString(), so BaseVO state is
 * not printed.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "PasswordPolicyVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordPolicyVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    private String userName;

    /**
     * The Integer fields passwordStation, passwordPeriod, changeTime, showTip and nextTip have no
     * range check, and an unset value stays null rather than 0.
     */
    private Integer passwordStation;

    private Integer passwordPeriod;

    /**
     * The Date setters keep the caller's object and the getters return it, so changing it with
     * setTime also changes this bean.
     */
    private Date passwordLastUpdateDate;

    private String passwordLastUpdateUser;

    private Date passwordCreateDate;

    private Integer changeTime;

    private Integer showTip;

    private Integer nextTip;

    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Trimming strips leading and trailing whitespace: " u1 " is stored as "u1", and a value
        // of only spaces becomes the empty string, not null. Because Jackson fills beans through
        // setters by default, JSON input gets the same trimming.
        this.userName = userName == null ? null : userName.trim();
    }

    public Integer getPasswordStation() {
        return passwordStation;
    }

    public void setPasswordStation(Integer passwordStation) {
        this.passwordStation = passwordStation;
    }

    public Integer getPasswordPeriod() {
        return passwordPeriod;
    }

    public void setPasswordPeriod(Integer passwordPeriod) {
        this.passwordPeriod = passwordPeriod;
    }

    public Date getPasswordLastUpdateDate() {
        return passwordLastUpdateDate;
    }

    public void setPasswordLastUpdateDate(Date passwordLastUpdateDate) {
        this.passwordLastUpdateDate = passwordLastUpdateDate;
    }

    public String getPasswordLastUpdateUser() {
        return passwordLastUpdateUser;
    }

    public void setPasswordLastUpdateUser(String passwordLastUpdateUser) {
        // Same trim rule as userName; null passes through unchanged.
        this.passwordLastUpdateUser = passwordLastUpdateUser == null ? null : passwordLastUpdateUser.trim();
    }

    public Date getPasswordCreateDate() {
        return passwordCreateDate;
    }

    public void setPasswordCreateDate(Date passwordCreateDate) {
        this.passwordCreateDate = passwordCreateDate;
    }

    public Integer getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Integer changeTime) {
        this.changeTime = changeTime;
    }

    public Integer getShowTip() {
        return showTip;
    }

    public void setShowTip(Integer showTip) {
        this.showTip = showTip;
    }

    public Integer getNextTip() {
        return nextTip;
    }

    public void setNextTip(Integer nextTip) {
        this.nextTip = nextTip;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        // The fbk setters apply the same trim, so reading back a value that was set with padding
        // returns it without that padding.
        this.fbk1 = fbk1 == null ? null : fbk1.trim();
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2 == null ? null : fbk2.trim();
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3 == null ? null : fbk3.trim();
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4 == null ? null : fbk4.trim();
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5 == null ? null : fbk5.trim();
    }

    @Override
    public String toString() {
        // Prints userName and the other Strings as already trimmed by their setters.
        return "PasswordPolicyVO{" +
                "userName='" + userName + '\'' +
                ", passwordStation=" + passwordStation +
                ", passwordPeriod=" + passwordPeriod +
                ", passwordLastUpdateDate=" + passwordLastUpdateDate +
                ", passwordLastUpdateUser='" + passwordLastUpdateUser + '\'' +
                ", passwordCreateDate=" + passwordCreateDate +
                ", changeTime=" + changeTime +
                ", showTip=" + showTip +
                ", nextTip=" + nextTip +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                '}';
    }
}
