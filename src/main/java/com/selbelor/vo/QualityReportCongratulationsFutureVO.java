/*
 * Carries one entry that links an order number and line number to two accounts, together with who
 * entered and who confirmed it, a logtime, create and update stamps, and ten String slots fbk1
 * through fbk10. It extends BaseVO and is Serializable. Its accessors only store and return
 * fields, and six of them override accessors declared in the supertype, so this class's own fields
 * back those values.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;
import java.util.Date;

/**
 * Because Serializable is declared here, Java serialization writes every non-transient field
 * below. Fields held by BaseVO are written only if BaseVO is itself serializable; otherwise, on
 * reading, BaseVO's no-argument constructor runs.
 */
public class QualityReportCongratulationsFutureVO extends BaseVO implements Serializable {

    /**
     * 订单行号
     */
    
    private String itemNo;
    
    /**
     * 订单号
     */
    
    private String headNo;
    
    /**
     * 采购商
     */
    
    private String elsAccount;
    
    /**
     * 销售商
     */
    
    private String toElsAccount;
    
    /**
     * 对质量方面的期望
     */
    
    private String congratulationsFuture;
    
    /**
     * 录入人
     */
    
    private String producer;
    
    /**
     * 确认人
     */
    
    private String confirmer;
    
    /**
     * logtime
     */
    
    private Date logtime;
    
    /**
     * 创建时间
     */
    
    private Date createDatetime;
    
    /**
     * 创建人
     */
    
    private String createUser;
    
    /**
     * 更新时间
     */
    
    private Date lastUpdateDatetime;
    
    /**
     * 更新人
     */
    
    private String lastUpdateUser;
    
    /**
     * 备用字段1
     */
    
    private String fbk1;
    
    /**
     * 备用字段2
     */
    
    private String fbk2;
    
    /**
     * 备用字段3
     */
    
    private String fbk3;
    
    /**
     * 备用字段4
     */
    
    private String fbk4;
    
    /**
     * 备用字段5
     */
    
    private String fbk5;
    
    /**
     * 备用字段6
     */
    
    private String fbk6;
    
    /**
     * 备用字段7
     */
    
    private String fbk7;
    
    /**
     * 备用字段8
     */
    
    private String fbk8;
    
    /**
     * 备用字段9
     */
    
    private String fbk9;
    
    /**
     * 备用字段10
     */
    
    private String fbk10;
    
    /**
     * Fixed at 1L, so streams written before a field is added or removed still read back instead
     * of failing with InvalidClassException. Fields missing from the stream take null, and fields
     * the class no longer has are dropped.
     */
    private static final long serialVersionUID = 1L;

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getHeadNo() {
        return headNo;
    }

    public void setHeadNo(String headNo) {
        this.headNo = headNo;
    }

    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getCongratulationsFuture() {
        return congratulationsFuture;
    }

    public void setCongratulationsFuture(String congratulationsFuture) {
        this.congratulationsFuture = congratulationsFuture;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getConfirmer() {
        return confirmer;
    }

    public void setConfirmer(String confirmer) {
        this.confirmer = confirmer;
    }

    /**
     * No method here sets logtime from createDatetime or lastUpdateDatetime, and the getter
     * returns the stored mutable Date itself.
     */
    public Date getLogtime() {
        return logtime;
    }

    public void setLogtime(Date logtime) {
        this.logtime = logtime;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    @Override
    public String getCreateUser() {
        return createUser;
    }

    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getLastUpdateDatetime() {
        return lastUpdateDatetime;
    }

    public void setLastUpdateDatetime(Date lastUpdateDatetime) {
        this.lastUpdateDatetime = lastUpdateDatetime;
    }

    @Override
    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    @Override
    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * Each of the ten fbk accessors that follow reads or writes one String, applies no logic and
     * stores null as given.
     */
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

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6;
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7;
    }

    public String getFbk8() {
        return fbk8;
    }

    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8;
    }

    public String getFbk9() {
        return fbk9;
    }

    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9;
    }

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10;
    }
}
