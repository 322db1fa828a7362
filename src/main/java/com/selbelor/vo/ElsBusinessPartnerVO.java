/*
 * Holds one business-partner record as a plain value object with getters, setters and a toString.
 * JAXB can marshal it under an ElsBusinessPartnerVO root element, and Jackson can read it while
 * skipping JSON properties it does not know. Data enters only through the setters and leaves
 * through the getters and toString, and no method reads another field, so fields can be set in any
 * order. The setters differ: the notification, business, ERP, sub-account and remark setters trim
 * on write, while the four partner identity setters and the thirty fbk setters store values
 * exactly as passed.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The root element name fixes the XML tag for this class. ignoreUnknown lets a JSON payload carry
 * properties this class lacks without failing deserialization, and properties absent from the
 * payload simply leave their fields null.
 */
@XmlRootElement(name = "ElsBusinessPartnerVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsBusinessPartnerVO extends BaseVO {

    /**
     * A fixed serial version keeps Java serialization readable across recompiles while field
     * changes stay compatible; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 购买方代码A
     */
    private String groupIdAName;

    /**
     * els账号
     */
    private String friendElsAccount;

    /**
     * 供应商代码
     */
    private String vender;

    /**
     * 供应商名称
     */
    private String friendCompanyName;

    /**
     * 通知ID
     */
    private String toElsAccount;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 业务伙伴数量
     */
    private String businessNumber;


    /**
     * ERP传输过来的伙伴类型
     */
    private String erpPartnerType;

    /**
     * ERP传输过来的伙伴编码
     */
    private String erpPartnerCode;

    /**
     * ERP传过来的伙伴名称
     */
    private String erpPartnerName;

    /**
     * 确认日期
     */
    private Date confirmDate;

    /**
     * 通知的SN
     */
    private String toElsSubAccount;

    /**
     * 备注
     */
    private String toRemark;

    /**
     * These are thirty untyped text slots with no meaning inside this class. Their setters assign
     * without trimming, unlike the fbk slots of ElsCustomColumnConfigVO, so " x " is kept with its
     * spaces.
     */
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
    private String fbk11;
    private String fbk12;
    private String fbk13;
    private String fbk14;
    private String fbk15;
    private String fbk16;
    private String fbk17;
    private String fbk18;
    private String fbk19;
    private String fbk20;
    private String fbk21;
    private String fbk22;
    private String fbk23;
    private String fbk24;
    private String fbk25;
    private String fbk26;
    private String fbk27;
    private String fbk28;
    private String fbk29;
    private String fbk30;

    /**
     * Getters return the stored value directly, so what is read back is whatever the setter kept,
     * trimmed or not, and an unset field reads as null.
     */
    public String getToElsAccount() {
        return toElsAccount;
    }

    /**
     * Trims on write, so " 1001 " is stored as "1001" and null stays null. An all-blank input
     * becomes the empty string rather than null, so a check for absence has to handle both.
     */
    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount == null ? null : toElsAccount.trim();
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType == null ? null : businessType.trim();
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    /**
     * The value is kept as text and only trimmed, even though its field comment describes a count.
     * Nothing here checks that it is numeric, so "abc" is stored as given.
     */
    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber == null ? null : businessNumber.trim();
    }

    public String getErpPartnerType() {
        return erpPartnerType;
    }

    /**
     * The three ERP setters trim like the ones above, so a code such as "V01  " is stored and
     * later compared as "V01".
     */
    public void setErpPartnerType(String erpPartnerType) {
        this.erpPartnerType = erpPartnerType == null ? null : erpPartnerType.trim();
    }

    public String getErpPartnerCode() {
        return erpPartnerCode;
    }

    public void setErpPartnerCode(String erpPartnerCode) {
        this.erpPartnerCode = erpPartnerCode == null ? null : erpPartnerCode.trim();
    }

    public String getErpPartnerName() {
        return erpPartnerName;
    }

    public void setErpPartnerName(String erpPartnerName) {
        this.erpPartnerName = erpPartnerName == null ? null : erpPartnerName.trim();
    }

    public Date getConfirmDate() {
        return confirmDate;
    }

    /**
     * Stores the given Date reference itself, so later changes the caller makes to that Date
     * object show through this instance and in toString.
     */
    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getToElsSubAccount() {
        return toElsSubAccount;
    }

    public void setToElsSubAccount(String toElsSubAccount) {
        this.toElsSubAccount = toElsSubAccount == null ? null : toElsSubAccount.trim();
    }

    public String getToRemark() {
        return toRemark;
    }

    public void setToRemark(String toRemark) {
        this.toRemark = toRemark == null ? null : toRemark.trim();
    }

    public String getGroupIdAName() {
        return groupIdAName;
    }

    /**
     * This setter and the next three store the value untrimmed, so leading or trailing spaces
     * reach the getters, serialization and toString unchanged.
     */
    public void setGroupIdAName(String groupIdAName) {
        this.groupIdAName = groupIdAName;
    }

    public String getFriendElsAccount() {
        return friendElsAccount;
    }

    public void setFriendElsAccount(String friendElsAccount) {
        this.friendElsAccount = friendElsAccount;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getFriendCompanyName() {
        return friendCompanyName;
    }

    public void setFriendCompanyName(String friendCompanyName) {
        this.friendCompanyName = friendCompanyName;
    }

    public String getFbk1() {
        return fbk1;
    }

    /**
     * Plain assignment with no trim; every fbk setter through setFbk30 works the same way.
     */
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

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11;
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12;
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13;
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14;
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15;
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16;
    }

    public String getFbk17() {
        return fbk17;
    }

    public void setFbk17(String fbk17) {
        this.fbk17 = fbk17;
    }

    public String getFbk18() {
        return fbk18;
    }

    public void setFbk18(String fbk18) {
        this.fbk18 = fbk18;
    }

    public String getFbk19() {
        return fbk19;
    }

    public void setFbk19(String fbk19) {
        this.fbk19 = fbk19;
    }

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20;
    }

    public String getFbk21() {
        return fbk21;
    }

    public void setFbk21(String fbk21) {
        this.fbk21 = fbk21;
    }

    public String getFbk22() {
        return fbk22;
    }

    public void setFbk22(String fbk22) {
        this.fbk22 = fbk22;
    }

    public String getFbk23() {
        return fbk23;
    }

    public void setFbk23(String fbk23) {
        this.fbk23 = fbk23;
    }

    public String getFbk24() {
        return fbk24;
    }

    public void setFbk24(String fbk24) {
        this.fbk24 = fbk24;
    }

    public String getFbk25() {
        return fbk25;
    }

    public void setFbk25(String fbk25) {
        this.fbk25 = fbk25;
    }

    public String getFbk26() {
        return fbk26;
    }

    public void setFbk26(String fbk26) {
        this.fbk26 = fbk26;
    }

    public String getFbk27() {
        return fbk27;
    }

    public void setFbk27(String fbk27) {
        this.fbk27 = fbk27;
    }

    public String getFbk28() {
        return fbk28;
    }

    public void setFbk28(String fbk28) {
        this.fbk28 = fbk28;
    }

    public String getFbk29() {
        return fbk29;
    }

    public void setFbk29(String fbk29) {
        this.fbk29 = fbk29;
    }

    public String getFbk30() {
        return fbk30;
    }

    public void setFbk30(String fbk30) {
        this.fbk30 = fbk30;
    }

    /**
     * Lists the thirteen named fields and the thirty fbk slots in declaration order, with no call
     * to super.toString, so fields held by BaseVO do not appear.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ElsBusinessPartnerVO{");
        sb.append("groupIdAName='").append(groupIdAName).append('\'');
        sb.append(", friendElsAccount='").append(friendElsAccount).append('\'');
        sb.append(", vender='").append(vender).append('\'');
        sb.append(", friendCompanyName='").append(friendCompanyName).append('\'');
        sb.append(", toElsAccount='").append(toElsAccount).append('\'');
        sb.append(", businessType='").append(businessType).append('\'');
        sb.append(", businessNumber='").append(businessNumber).append('\'');
        sb.append(", erpPartnerType='").append(erpPartnerType).append('\'');
        sb.append(", erpPartnerCode='").append(erpPartnerCode).append('\'');
        sb.append(", erpPartnerName='").append(erpPartnerName).append('\'');
        // confirmDate is the only value left unquoted, because it is rendered by Date.toString. An
        // unset date prints as confirmDate=null.
        sb.append(", confirmDate=").append(confirmDate);
        sb.append(", toElsSubAccount='").append(toElsSubAccount).append('\'');
        sb.append(", toRemark='").append(toRemark).append('\'');
        sb.append(", fbk1='").append(fbk1).append('\'');
        sb.append(", fbk2='").append(fbk2).append('\'');
        sb.append(", fbk3='").append(fbk3).append('\'');
        sb.append(", fbk4='").append(fbk4).append('\'');
        sb.append(", fbk5='").append(fbk5).append('\'');
        sb.append(", fbk6='").append(fbk6).append('\'');
        sb.append(", fbk7='").append(fbk7).append('\'');
        sb.append(", fbk8='").append(fbk8).append('\'');
        sb.append(", fbk9='").append(fbk9).append('\'');
        sb.append(", fbk10='").append(fbk10).append('\'');
        sb.append(", fbk11='").append(fbk11).append('\'');
        sb.append(", fbk12='").append(fbk12).append('\'');
        sb.append(", fbk13='").append(fbk13).append('\'');
        sb.append(", fbk14='").append(fbk14).append('\'');
        sb.append(", fbk15='").append(fbk15).append('\'');
        sb.append(", fbk16='").append(fbk16).append('\'');
        sb.append(", fbk17='").append(fbk17).append('\'');
        sb.append(", fbk18='").append(fbk18).append('\'');
        sb.append(", fbk19='").append(fbk19).append('\'');
        sb.append(", fbk20='").append(fbk20).append('\'');
        sb.append(", fbk21='").append(fbk21).append('\'');
        sb.append(", fbk22='").append(fbk22).append('\'');
        sb.append(", fbk23='").append(fbk23).append('\'');
        sb.append(", fbk24='").append(fbk24).append('\'');
        sb.append(", fbk25='").append(fbk25).append('\'');
        sb.append(", fbk26='").append(fbk26).append('\'');
        sb.append(", fbk27='").append(fbk27).append('\'');
        sb.append(", fbk28='").append(fbk28).append('\'');
        sb.append(", fbk29='").append(fbk29).append('\'');
        sb.append(", fbk30='").append(fbk30).append('\'');
        // With every field unset, the output reads ElsBusinessPartnerVO{groupIdAName='null', ...
        // fbk30='null'}, because StringBuilder appends a null String as the four characters null.
        sb.append('}');
        return sb.toString();
    }
}
