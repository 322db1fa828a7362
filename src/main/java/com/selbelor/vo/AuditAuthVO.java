/*
 * Carries one authorization record that links an account's sub-account to a target sub-account
 * over a start and end date window, together with the target's name, a remark and five spare text
 * fields. Spring form binding parses the two window dates with a year-month-day pattern. The class
 * annotations let instances travel as JSON or XML, and unknown JSON properties are ignored.
 * Records order by window start, so sorting a list of them puts the earliest-starting grant first.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 单据权限实体
 */
@XmlRootElement(name = "AuditAuthVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuditAuthVO extends BaseVO implements Comparable<AuditAuthVO> {

    /**
     * Orders records by startDate alone, so Collections.sort on a list gives ascending start
     * dates. Two records with the same start date compare as 0 even when every other field
     * differs. Both this record and the argument need a non-null startDate: the call is made on
     * this.startDate, and the other's value is passed straight into Date.compareTo.
     */
    @Override
    public int compareTo(AuditAuthVO o) {
        return  this.startDate.compareTo(o.getStartDate());
    }
    /**
     * A fixed serialization version keeps serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    //主键
    private String auditAuthId;
    //ELS账户
    private String elsAccount;
    //子账号
    private String elsSubAccount;
    //目标子账号
    private String targetElsSubAccount;
    //生效开始时间
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date startDate;
    //生效结束时间
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endDate;
    /**
     * Has no DateTimeFormat pattern, unlike startDate and endDate, so binding this field uses
     * whatever default Date conversion is configured.
     */
    private Date createTime;
    //目标子账号名称
    private String targetName;
    //描述
    private String remark;
    //扩展字段
    private String fbk1;
    private String fbk2;
    private String fbk3;
    private String fbk4;
    private String fbk5;

    public String getAuditAuthId() {
        return auditAuthId;
    }
    public void setAuditAuthId(String auditAuthId) {
        this.auditAuthId = auditAuthId;
    }
    /**
     * Overrides the BaseVO accessor, so a read through a BaseVO reference returns this class's own
     * elsAccount field.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }
    /**
     * The sub-account accessors are also overrides, and both point at the field declared in this
     * class.
     */
    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }
    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }
    public String getTargetElsSubAccount() {
        return targetElsSubAccount;
    }
    public void setTargetElsSubAccount(String targetElsSubAccount) {
        this.targetElsSubAccount = targetElsSubAccount;
    }
    public Date getStartDate() {
        return startDate;
    }
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    public Date getEndDate() {
        return endDate;
    }
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    public Date getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * Lists only the key, the three account fields and the three dates. targetName, remark and
     * fbk1 to fbk5 do not appear in log output built from this string.
     */
    @Override
    public String toString() {
        return "AuditAuthVO{" +
                "auditAuthId='" + auditAuthId + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", targetElsSubAccount='" + targetElsSubAccount + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", createTime=" + createTime +
                '}';
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
}
