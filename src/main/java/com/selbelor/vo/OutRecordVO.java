/*
 * Carries one record as a mutable bean that JAXB binds under the root name OutRecordVO and that
 * Jackson reads while skipping unknown JSON properties. Every field has a plain getter and setter
 * that store and return values as given, with no validation or conversion. The class declares no
 * equals or hashCode of its own, so comparison and hashing are whatever BaseVO supplies. toString
 * prints the BaseVO text followed by each field here.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "OutRecordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OutRecordVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    /**
     * Integer rather than int, so an unset id reads as null, and unboxing it into an int while it
     * is unset throws NullPointerException.
     */
    private Integer recordId;

    private String elsAccount;

    private String toElsAccount;

    private String businessType;

    private String businessId;

    /**
     * No code here ties validDateStart to validDateEnd: either may be null and the start may fall
     * after the end, so any range check belongs to callers.
     */
    private Date validDateStart;

    private Date validDateEnd;

    private String outRecordArea;

    private String outRecordId;

    /**
     * Set only through its setter; nothing here refreshes it when other fields change.
     */
    private Date lastUpdateTime;

    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    /**
     * Nullable Integer; an unset status stays null rather than defaulting to 0.
     */
    private Integer validStatus;

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Returns the stored Date object itself, and the setter keeps the caller's object, so calling
     * setTime on either reference also changes this record; the same holds for validDateEnd and
     * lastUpdateTime.
     */
    public Date getValidDateStart() {
        return validDateStart;
    }

    public void setValidDateStart(Date validDateStart) {
        this.validDateStart = validDateStart;
    }

    public Date getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(Date validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public String getOutRecordArea() {
        return outRecordArea;
    }

    public void setOutRecordArea(String outRecordArea) {
        this.outRecordArea = outRecordArea;
    }

    public String getOutRecordId() {
        return outRecordId;
    }

    public void setOutRecordId(String outRecordId) {
        this.outRecordId = outRecordId;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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


    public Integer getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    @Override
    public String toString() {
        // Starts with super.toString() and then lists every field of this class, with each Date
        // shown through Date.toString in the JVM's default time zone.
        return super.toString() +
                "OutRecordVO{" +
                "recordId=" + recordId +
                ", elsAccount='" + elsAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessId='" + businessId + '\'' +
                ", validDateStart=" + validDateStart +
                ", validDateEnd=" + validDateEnd +
                ", outRecordArea='" + outRecordArea + '\'' +
                ", outRecordId='" + outRecordId + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                ", validStatus=" + validStatus +
                '}';
    }
}
