/*
 * Holds one message record as a mutable bean that JAXB and Jackson can bind, with a plain getter
 * and setter for every instance field, and the setters store values unchanged. Identity is
 * narrowed to three fields: equals and hashCode read only msgId, toElsAccount and toElsSubAccount,
 * so content, times and flags never change set or map membership. Two fields double as
 * comma-separated lists: getIdList splits msgId and getModuleList splits module, and each returns
 * an empty list when its field is blank. toString prints every field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The XML root element is named MsgVO, and ignoreUnknown makes Jackson skip JSON properties that
 * have no matching field here instead of failing the whole read.
 */
@XmlRootElement(name = "MsgVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgVO extends BaseVO{
    private static final long serialVersionUID = 1L;

    private Integer sendCount;

    /**
     * May hold several values joined by commas, which getModuleList splits apart; the setter
     * stores the text unchanged.
     */
    private String module;

    /**
     * Holds one id or several joined by commas, read as a list through getIdList; equals and
     * hashCode use the whole string, so "1,2" and "2,1" count as different identities.
     */
    private String msgId;

    private String elsAccount;

    private String elsSubAccount;

    /**
     * With toElsSubAccount and msgId, this is one of only three fields that equals and hashCode
     * read; the same msgId with two different toElsAccount values gives two distinct objects.
     */
    private String toElsAccount;

    private String toElsSubAccount;

    private String msgContent;

    private String msgUrl;

    private String msgType;

    private String msgTitle;

    private Integer handleFlag;

    private Date sendTime;

    private Date handleTime;

    private String fromName;

    private String businessType;

    private String businessID;

    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    private String fbk6;

    private String fbk7;

    private String fbk8;

    private String fbk9;

    private String fbk10;

    /**
     * Kept as raw text, unlike the Date-typed sendTime; nothing in this class parses them or
     * checks that the start comes before the end.
     */
    private String sendTimeStart;
    
    private String sendTimeEnd;

    private String userId;

    private String tagId;

    private String partyId;
    
    private Integer agentId;
    
    private String textMsg;



	public String getTextMsg() {
		return textMsg;
	}

	public void setTextMsg(String textMsg) {
		this.textMsg = textMsg;
	}

	public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects always share a hash, and
     * Objects.hash accepts null in any of them. Changing msgId or either to-account after the
     * object is stored in a HashSet or used as a HashMap key leaves it under its old hash, where
     * lookups no longer find it.
     */
    @Override
	public int hashCode() {
		return Objects.hash(msgId, toElsAccount, toElsSubAccount);
	}

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }


    /**
     * Blank means null, empty or only whitespace, and returns a new, modifiable ArrayList.
     * Otherwise String.split keeps inner empty pieces and surrounding spaces but drops trailing
     * empties: "a,,b" gives [a, , b] and "a, b," gives [a,  b]. That result is the fixed-size
     * Arrays.asList view, so add or remove on it throws UnsupportedOperationException.
     */
    public List<String> getIdList() {
        if(StringUtils.isBlank(msgId)){
            return new ArrayList<>();
        }
        return Arrays.asList(msgId.split(","));
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getSendTimeStart() {
        return sendTimeStart;
    }

    public void setSendTimeStart(String sendTimeStart) {
        this.sendTimeStart = sendTimeStart;
    }

    public String getSendTimeEnd() {
        return sendTimeEnd;
    }

    public void setSendTimeEnd(String sendTimeEnd) {
        this.sendTimeEnd = sendTimeEnd;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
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

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public Integer getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(Integer handleFlag) {
        this.handleFlag = handleFlag;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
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

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Applies the same split and blank rules as getIdList to module, with the test written as
     * isNotBlank; again only the non-blank result is fixed-size, e.g. "x,y" yields [x, y], which
     * cannot grow.
     */
    public List<String> getModuleList() {
        if(StringUtils.isNotBlank(module)){
            return Arrays.asList(module.split(","));
        }
        return new ArrayList<>();
    }

    /**
     * Comparing getClass instead of using instanceof means an instance of any subclass never
     * equals a plain MsgVO, even with matching fields.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj == null){
            return false;
        }
        if(getClass() != obj.getClass()){
            return false;
        }
        MsgVO target = (MsgVO)obj;
        // Apart from the same instance, returns false whenever the other object's msgId is null,
        // whatever this object's own msgId is.
        if(target == null || target.getMsgId() == null){
            return false;
        }
        // msgId goes through String.equals, so a null msgId on this side also yields false, while
        // the two account fields use Objects.equals, where null matches null. Example: two objects
        // that both have msgId "9", toElsAccount "A" and null sub-accounts are equal even if
        // msgContent, sendTime and every other field differ.
        if(target.getMsgId().equals(this.getMsgId())&&Objects.equals(target.getToElsAccount(), this.toElsAccount)&&Objects.equals(target.getToElsSubAccount(), this.toElsSubAccount)){
            return true;
        }
        return false;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    @Override
    public String toString() {
        // Begins with the superclass's string and then prints every field of this class, including
        // msgContent and textMsg in full, so the output grows with the message text.
        return super.toString() +
                "MsgVO{" +
                "sendCount=" + sendCount +
                ", module='" + module + '\'' +
                ", msgId='" + msgId + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", toElsSubAccount='" + toElsSubAccount + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgUrl='" + msgUrl + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", handleFlag=" + handleFlag +
                ", sendTime=" + sendTime +
                ", handleTime=" + handleTime +
                ", fromName='" + fromName + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessID='" + businessID + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                ", fbk6='" + fbk6 + '\'' +
                ", fbk7='" + fbk7 + '\'' +
                ", fbk8='" + fbk8 + '\'' +
                ", fbk9='" + fbk9 + '\'' +
                ", fbk10='" + fbk10 + '\'' +
                ", sendTimeStart='" + sendTimeStart + '\'' +
                ", sendTimeEnd='" + sendTimeEnd + '\'' +
                ", userId='" + userId + '\'' +
                ", tagId='" + tagId + '\'' +
                ", partyId='" + partyId + '\'' +
                ", agentId=" + agentId +
                ", textMsg='" + textMsg + '\'' +
                '}';
    }
}
