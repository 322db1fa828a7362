/*
 * Describes one uploaded attachment: who owns and receives it, which business module, record and
 * item it belongs to, and its file name, description, size, type, URL, status, upload time and
 * version. The business record and item references are kept both as comma-separated strings and as
 * lists. The list getters build their result from the string when it is set and return the stored
 * list only when it is not. Jackson 1.x reads JSON into it with unknown properties ignored, and
 * uploadTime passes through a custom date deserializer. The remaining members are plain accessors
 * plus a toString that appends these fields to BaseVO's own text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;
import com.selbelor.util.CustomJsonDateDeserializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement(name = "ElsAttachmentVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsAttachmentVO extends  BaseVO{

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty and non-null. getBusinessIdList returns it only while businessId is blank, so
     * setting it has no visible effect through the getter otherwise.
     */
    private List<String> businessIdList=new ArrayList<String>();

    private List<String> businessItemIdList=new ArrayList<String>();

    private Integer attachmentId;

    private String elsAccount;

    private String elsSubAccount;

    private String toElsAccount;

    private String businessModule;

    private String businessElsAccount;

    private String businessId;

    private String businessItemId;

    private String attachmentName;

    private String attachmentDesc;

    private String attachmentSize;

    private String attachmentType;

    private String attachmentUrl;

    /**
     * Boxed Integer that stays null when unset; this class never interprets its values.
     */
    private Integer attachmentStatus;

    private Date uploadTime;

    private String versionCode;

    private Date logtime;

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

    public List<String> getBusinessIdList() {
        // A non-blank businessId wins over the stored list, so "A,B,C" yields [A, B, C].
        // String.split keeps empty middle parts and drops trailing ones, so "A,,B," yields [A, ,
        // B]. Nothing is trimmed, so "A, B" yields a second entry with a leading space.
        if(StringUtils.isNotBlank(this.businessId)){
            // Arrays.asList returns a fixed-size view that is built again on every call. Calling
            // add or remove on it throws UnsupportedOperationException, and edits to it never
            // reach businessId.
            return Arrays.asList(businessId.split(","));
        }
        // Reached when businessId is null, empty or whitespace-only. It returns the stored list
        // reference itself, which is null if the setter was given null.
        return businessIdList;
    }

    public void setBusinessIdList(List<String> businessIdList) {
        this.businessIdList = businessIdList;
    }

    public List<String> getBusinessItemIdList() {
        // Applies the same rule as getBusinessIdList to businessItemId: "10,20" yields [10, 20],
        // and a blank string falls back to businessItemIdList.
        if(StringUtils.isNotBlank(this.businessItemId)){
            return Arrays.asList(businessItemId.split(","));
        }
        return businessItemIdList;
    }

    public void setBusinessItemIdList(List<String> businessItemIdList) {
        this.businessItemIdList = businessItemIdList;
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

    /**
     * Overrides the BaseVO accessor with this class's own field, and the elsSubAccount accessors
     * below do the same. The values set here are the ones these getters and toString report.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getBusinessModule() {
        return businessModule;
    }

    public void setBusinessModule(String businessModule) {
        this.businessModule = businessModule;
    }

    public String getBusinessElsAccount() {
        return businessElsAccount;
    }

    public void setBusinessElsAccount(String businessElsAccount) {
        this.businessElsAccount = businessElsAccount;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(String businessItemId) {
        this.businessItemId = businessItemId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public Integer getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(Integer attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public Date getUploadTime() {
        return uploadTime;
    }
    /**
     * JSON values for uploadTime are converted by CustomJsonDateDeserializer. logtime has no such
     * annotation, so Jackson's default Date handling applies to it.
     */
    @JsonDeserialize(using = CustomJsonDateDeserializer.class)
    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Date getLogtime() {
        return logtime;
    }

    public void setLogtime(Date logtime) {
        this.logtime = logtime;
    }

    public String getAttachmentDesc() {
        return attachmentDesc;
    }

    public void setAttachmentDesc(String attachmentDesc) {
        this.attachmentDesc = attachmentDesc;
    }

    /**
     * The size is kept as a String, so no unit or numeric range is enforced here.
     */
    public String getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    @Override
    public String toString() {
        // Appends directly to super.toString() with no separator. It prints the stored
        // businessIdList and businessItemIdList fields, not the lists derived from the comma
        // strings, so the two can differ: with businessId "A,B" and an untouched list, it shows
        // businessIdList=[].
        return super.toString() + "ElsAttachmentVO{" +
                "businessIdList=" + businessIdList +
                ", businessItemIdList=" + businessItemIdList +
                ", attachmentId=" + attachmentId +
                ", elsAccount='" + elsAccount + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", businessModule='" + businessModule + '\'' +
                ", businessElsAccount='" + businessElsAccount + '\'' +
                ", businessId='" + businessId + '\'' +
                ", businessItemId='" + businessItemId + '\'' +
                ", attachmentName='" + attachmentName + '\'' +
                ", attachmentDesc='" + attachmentDesc + '\'' +
                ", attachmentSize='" + attachmentSize + '\'' +
                ", attachmentType='" + attachmentType + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' +
                ", attachmentStatus=" + attachmentStatus +
                ", uploadTime=" + uploadTime +
                ", versionCode='" + versionCode + '\'' +
                ", logtime=" + logtime +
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
                '}';
    }
}
