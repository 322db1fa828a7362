/*
 * Holds a mail format record: title, content, description, remark, a logtime Date, an extendFields
 * string and twenty fbk slots. Every String setter trims before storing and passes null through as
 * null, so text stored through the setters never carries leading or trailing whitespace or control
 * characters. Getters return what is stored, and logtime is the one field kept exactly as passed.
 * JAXB marshals it under MailSendFormatVO, Jackson 1.x ignores unknown JSON properties, and
 * toString lists every field in declaration order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "MailSendFormatVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MailSendFormatVO extends BaseVO {

    private String formatId;

    private String mailTitle;

    private String mailContent;

    private String mailDesc;

    private String remark;

    /**
     * setLogtime keeps the caller's Date reference, so changing that Date object afterwards also
     * changes this record.
     */
    private Date logtime;

    /**
     * Nothing in this class parses extendFields; it is only trimmed like the other Strings.
     */
    private String extendFields;

    /**
     * fbk1 to fbk20 are twenty String slots, each with the same trimming setter and a plain
     * getter.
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

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        // String.trim strips every char up to U+0020 from both ends. So ' F01 ' becomes 'F01', a
        // blank '   ' becomes the empty string rather than null, and null stays null.
        this.formatId = formatId == null ? null : formatId.trim();
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public void setMailTitle(String mailTitle) {
        // A title padded with full-width spaces (U+3000) keeps them, because trim only removes
        // chars up to U+0020.
        this.mailTitle = mailTitle == null ? null : mailTitle.trim();
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        // Trimming also drops leading and trailing newlines and tabs from the body, so
        // '\n\tHello\n' is stored as 'Hello'; line breaks inside the text stay.
        this.mailContent = mailContent == null ? null : mailContent.trim();
    }

    public String getMailDesc() {
        return mailDesc;
    }

    public void setMailDesc(String mailDesc) {
        this.mailDesc = mailDesc == null ? null : mailDesc.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Date getLogtime() {
        return logtime;
    }

    public void setLogtime(Date logtime) {
        this.logtime = logtime;
    }

    public String getExtendFields() {
        return extendFields;
    }

    public void setExtendFields(String extendFields) {
        // Uses the same trim as the other setters, so a padded value read back will not equal the
        // padded text that was set.
        this.extendFields = extendFields == null ? null : extendFields.trim();
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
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

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6 == null ? null : fbk6.trim();
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7 == null ? null : fbk7.trim();
    }

    public String getFbk8() {
        return fbk8;
    }

    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8 == null ? null : fbk8.trim();
    }

    public String getFbk9() {
        return fbk9;
    }

    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9 == null ? null : fbk9.trim();
    }

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10 == null ? null : fbk10.trim();
    }

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11 == null ? null : fbk11.trim();
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12 == null ? null : fbk12.trim();
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13 == null ? null : fbk13.trim();
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14 == null ? null : fbk14.trim();
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15 == null ? null : fbk15.trim();
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16 == null ? null : fbk16.trim();
    }

    public String getFbk17() {
        return fbk17;
    }

    public void setFbk17(String fbk17) {
        this.fbk17 = fbk17 == null ? null : fbk17.trim();
    }

    public String getFbk18() {
        return fbk18;
    }

    public void setFbk18(String fbk18) {
        this.fbk18 = fbk18 == null ? null : fbk18.trim();
    }

    public String getFbk19() {
        return fbk19;
    }

    public void setFbk19(String fbk19) {
        this.fbk19 = fbk19 == null ? null : fbk19.trim();
    }

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20 == null ? null : fbk20.trim();
    }

	@Override
	public String toString() {
		// Appends each field in declaration order, quoting the Strings but not logtime; a null
		// String prints as 'null', the same as the text null. Example: formatId 'F01', mailTitle
		// 'Hi' and all else null yields MailSendFormatVO{formatId='F01', mailTitle='Hi',
		// mailContent='null', ...}.
		StringBuilder sb = new StringBuilder("MailSendFormatVO{");
		sb.append("formatId='").append(formatId).append('\'');
		sb.append(", mailTitle='").append(mailTitle).append('\'');
		// mailContent is appended in full, so the output grows with the length of the body.
		sb.append(", mailContent='").append(mailContent).append('\'');
		sb.append(", mailDesc='").append(mailDesc).append('\'');
		sb.append(", remark='").append(remark).append('\'');
		// logtime prints through Date.toString, using the JVM default time zone.
		sb.append(", logtime=").append(logtime);
		sb.append(", extendFields='").append(extendFields).append('\'');
		// All twenty fbk slots follow, null or not, so this string always names every field.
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
		sb.append('}');
		return sb.toString();
	}
}
