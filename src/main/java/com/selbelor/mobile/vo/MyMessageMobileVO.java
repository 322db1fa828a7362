/*
 * Serializable holder for one entry in a conversation list. It pairs the local and the receiving
 * account with the counterpart's names, unread count, last message time and text, logo, online
 * state and business reference. It has no base class and no JAXB or Jackson annotations. Every
 * field, including the count and the time, is a String that is stored exactly as set. Callers must
 * parse or format those values themselves.
 */
package com.selbelor.mobile.vo;

import java.io.Serializable;

/**
 * Implements Serializable directly, so default Java serialization writes all fourteen String
 * fields.
 */
public class MyMessageMobileVO implements Serializable {

    /**
     * Keeping this id at 1 lets earlier serialized forms of this class still load after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    //自己的ElsAccount
    private String fromElsAccount;
    //自己的SUb
    private String fromElsSubAccount;
    //接收方的ElsAccount
    private String toElsAccount;
    //接收方的SUb
    private String toElsSubAccount;
    //对方名称
    private String fromCompany;
    //对方简称
    private String fromUser;
    //未读数目
    private String unReadCount;
    //最后一次发送的日期
    private String lastChatDateTime;
    //最后一次发送的内容
    private String lastContent;
    //对方的头像
    private String logo;
    //是否在线
    private String online;
    //业务ID
    private String businessID;
    //业务类型
    private String businessType;

    /**
     * fbk1 is a single free-text slot with no role given in this class. It is still printed by
     * toString.
     */
    private String fbk1;


    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getToElsSubAccount() {
        return toElsSubAccount;
    }

    public void setToElsSubAccount(String toElsSubAccount) {
        this.toElsSubAccount = toElsSubAccount;
    }

    public String getFromElsAccount() {
        return fromElsAccount;
    }

    public void setFromElsAccount(String fromElsAccount) {
        this.fromElsAccount = fromElsAccount;
    }

    public String getFromElsSubAccount() {
        return fromElsSubAccount;
    }

    public void setFromElsSubAccount(String fromElsSubAccount) {
        this.fromElsSubAccount = fromElsSubAccount;
    }

    public String getFromCompany() {
        return fromCompany;
    }

    public void setFromCompany(String fromCompany) {
        this.fromCompany = fromCompany;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getUnReadCount() {
        return unReadCount;
    }

    /**
     * Takes the count as text with no check that it is numeric or non-negative. For example, "3",
     * "" and null are all stored unchanged.
     */
    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLastChatDateTime() {
        return lastChatDateTime;
    }

    /**
     * Stored unchanged, because this class fixes no date format. Ordering entries by this string
     * depends on the format the caller chose.
     */
    public void setLastChatDateTime(String lastChatDateTime) {
        this.lastChatDateTime = lastChatDateTime;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOnline() {
        return online;
    }

    /**
     * Any string is accepted, and no set of online values is enforced here.
     */
    public void setOnline(String online) {
        this.online = online;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    /**
     * Lists all fourteen fields in declaration order, each wrapped in single quotes, so a null
     * field prints as 'null'.
     */
    @Override
    public String toString() {
        return "MyMessageMobileVO{" +
                "fromElsAccount='" + fromElsAccount + '\'' +
                ", fromElsSubAccount='" + fromElsSubAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", toElsSubAccount='" + toElsSubAccount + '\'' +
                ", fromCompany='" + fromCompany + '\'' +
                ", fromUser='" + fromUser + '\'' +
                ", unReadCount='" + unReadCount + '\'' +
                ", lastChatDateTime='" + lastChatDateTime + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", logo='" + logo + '\'' +
                ", online='" + online + '\'' +
                ", businessID='" + businessID + '\'' +
                ", businessType='" + businessType + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                '}';
    }
}
