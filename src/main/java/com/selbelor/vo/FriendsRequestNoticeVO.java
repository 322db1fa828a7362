/*
 * Carries one friend request notice: who sent it (account and sub-account), who is to receive it,
 * the notice text and when it was sent. Each instance field is a plain property with a getter and
 * setter, so Jackson and JAXB bind it through those accessors. Unknown JSON keys are skipped on
 * read, and the XML root element takes the class name.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * New control create FOR：友谊请求通知
 */
@XmlRootElement(name="FriendsRequestNoticeVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class FriendsRequestNoticeVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    //通知ID
    private Integer notifyId;

    //请求发送者的账号
    private String fromElsAccount;

    //请求发送者的子账号
    private String fromElsSubAccount;

    //请求接受者的账号
    private String toElsAccount;

    //请求接收者的子账号
    private String toElsSubAccount;

    //通知内容
    private String notifyContent;

    //发送请求的时间
    private Date logtime;


    /**
     * Boxed Integer, so it stays null until set, for example on a notice that has no id yet;
     * callers that unbox it must check for null first.
     */
    public Integer getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(Integer notifyId) {
        this.notifyId = notifyId;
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

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    /**
     * Returns the stored Date reference itself rather than a copy, so a caller that mutates it
     * also changes this notice's time.
     */
    public Date getLogtime() {
        return logtime;
    }

    public void setLogtime(Date logtime) {
        this.logtime = logtime;
    }

    @Override
    public String toString() {
        // Starts with BaseVO's own toString output and then appends this class's fields, so
        // inherited state comes first and the notice fields follow; a null field prints as null.
        return super.toString()+"FriendsRequestNoticeVO{" +
                "notifyId=" + notifyId +
                ", fromElsAccount='" + fromElsAccount + '\'' +
                ", fromElsSubAccount='" + fromElsSubAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", toElsSubAccount='" + toElsSubAccount + '\'' +
                ", notifyContent='" + notifyContent + '\'' +
                ", logtime=" + logtime +
                '}';
    }
}
