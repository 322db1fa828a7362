/*
 * Holds one change-log record as a plain bean. It records which account and business object
 * changed, which attribute, when, the content before and after, the reason and the maker. It also
 * carries fifteen reserved strings fbk1–fbk15 and an extension field. The class annotations let
 * JAXB write it under the root element ChangeLogVO and let Jackson read JSON carrying keys with no
 * matching property. Beyond the paired getters and setters, getFbk1List splits fbk1Str on commas,
 * and toString renders every field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The root element name is given explicitly, so renaming the class does not change the XML
 * element; ignoreUnknown makes Jackson skip, rather than fail on, JSON keys that match no
 * property.
 */
@XmlRootElement(name="ChangeLogVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class ChangeLogVO  extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer, so it can be null; code that unboxes a null getId() throws
	 * NullPointerException.
	 */
	private Integer id;
	private String elsAccount;
	private String businessType;
	private String businessId;
	private String businessObject;
	private String businessObjectId;
	private String businessObjectAttr;
	private Date changeTime;
	private String initContent;
	private String changeContent;
	private String changeReason;
	private String maker;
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

	 /**
     * 预留拓展字段
     */
    private String extendFields;

    /**
     * Extra strings beside the record's own fields; fbk1Str is the comma-separated text that
     * getFbk1List splits, and both are printed by toString.
     */
    private String elsAccountStr;
    private String fbk1Str;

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

    public String getFbk1Str() {
        return fbk1Str;
    }

    public void setFbk1Str(String fbk1Str) {
        this.fbk1Str = fbk1Str;
    }

    /**
     * Private, so Jackson's default detection, which looks at public getters, can set
     * elsAccountStr through the public setter but does not write it out; within this class only
     * toString reads the field.
     */
    private String getElsAccountStr() {
        return elsAccountStr;
    }

    public void setElsAccountStr(String elsAccountStr) {
        this.elsAccountStr = elsAccountStr;
    }


    /**
     * Returns a new empty ArrayList when fbk1Str is null, empty or only whitespace. Otherwise it
     * returns a fixed-size Arrays.asList view of the split parts, on which add or remove throw
     * UnsupportedOperationException. Parts are not trimmed and trailing empties are dropped: "a,
     * b,,c," gives ["a", " b", "", "c"].
     */
    private List<String> getFbk1List(){
        List<String> list = new ArrayList<>();
        if(StringUtils.isNotBlank(getFbk1Str())){
            list = Arrays.asList(getFbk1Str().split(","));
            return list;
        }
        return list;
    }
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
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

    public String getBusinessObject() {
        return businessObject;
    }

    public void setBusinessObject(String businessObject) {
        this.businessObject = businessObject;
    }

    public String getBusinessObjectId() {
        return businessObjectId;
    }

    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    public String getBusinessObjectAttr() {
        return businessObjectAttr;
    }

    public void setBusinessObjectAttr(String businessObjectAttr) {
        this.businessObjectAttr = businessObjectAttr;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference changes this record; setChangeTime likewise keeps the caller's instance.
     */
    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getInitContent() {
        return initContent;
    }

    public void setInitContent(String initContent) {
        this.initContent = initContent;
    }

    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    /**
     * fbk1 is kept as given; the comma-split list comes from fbk1Str, not from this field, so
     * setting fbk1 alone leaves getFbk1List empty.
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

    /**
     * Stored as one opaque string; nothing in this class parses it.
     */
    public String getExtendFields() {
        return extendFields;
    }

    public void setExtendFields(String extendFields) {
        this.extendFields = extendFields;
    }

    /**
     * id and changeTime are printed bare and strings inside single quotes, so a null string shows
     * as 'null', the same as the literal text null. changeTime uses Date.toString, whose output
     * follows the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "ChangeLogVO{" +
                "id=" + id +
                ", elsAccount='" + elsAccount + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessId='" + businessId + '\'' +
                ", businessObject='" + businessObject + '\'' +
                ", businessObjectId='" + businessObjectId + '\'' +
                ", businessObjectAttr='" + businessObjectAttr + '\'' +
                ", changeTime=" + changeTime +
                ", initContent='" + initContent + '\'' +
                ", changeContent='" + changeContent + '\'' +
                ", changeReason='" + changeReason + '\'' +
                ", maker='" + maker + '\'' +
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
                ", fbk11='" + fbk11 + '\'' +
                ", fbk12='" + fbk12 + '\'' +
                ", fbk13='" + fbk13 + '\'' +
                ", fbk14='" + fbk14 + '\'' +
                ", fbk15='" + fbk15 + '\'' +
                ", extendFields='" + extendFields + '\'' +
                ", elsAccountStr='" + elsAccountStr + '\'' +
                ", fbk1Str='" + fbk1Str + '\'' +
                '}';
    }
}
