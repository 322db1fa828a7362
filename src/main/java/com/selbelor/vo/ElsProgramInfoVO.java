/*
 * Carries one scheme record, made of a code and a name, tied to a main account, a sub-account and
 * a column-customisation code, plus a state code and twenty spare string columns. It extends
 * BaseVO and overrides that class's account and sub-account accessors so they work on fields
 * declared here. Hibernate Validator @Length limits cap every string field except stateCode at 255
 * characters. These limits are checked only when a Bean Validation validator is run on the object.
 * JAXB and Jackson annotations let it be written and read as XML or JSON.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

/**
 * With ignoreUnknown set, a JSON property that matches no field is dropped silently instead of
 * causing a read error, so a misspelled property name arrives here as a null field.
 */
@XmlRootElement(name = "ElsProgramInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsProgramInfoVO extends BaseVO {

    /**
     * Java serialization checks this value against the stream, so it must stay unchanged for older
     * serialized objects to read back.
     */
    private static final long serialVersionUID = 1L;

    /** 主键id */
    @Length(max = 255, message = "长度不能超过255")
    private String id;

    /** 子账号 */
    @Length(max = 255, message = "子账号长度不能超过255")
    private String elsSubAccount;

    /** 列自定义编码 */
    @Length(max = 255, message = "列自定义编码长度不能超过255")
    private String tableCode;

    /** 方案编码 */
    @Length(max = 255, message = "方案编码长度不能超过255")
    private String programCode;

    /** 方案名 */
    @Length(max = 255, message = "方案名长度不能超过255")
    private String programName;

    /** 状态编码 */
    private String stateCode;

    /** 主账号 */
    @Length(max = 255, message = "账号长度不能超过255")
    private String elsAccount;

    /** 1-20备用字段 */
    @Length(max = 255, message = "长度不能超过255")
    private String fbk1;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk2;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk3;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk4;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk5;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk6;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk7;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk8;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk9;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk10;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk11;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk12;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk13;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk14;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk15;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk16;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk17;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk18;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk19;
    @Length(max = 255, message = "长度不能超过255")
    private String fbk20;

    /**
     * The key is held as a String here, not a number, and no format is checked beyond the
     * 255-character limit.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Because this overrides the BaseVO getter, code that holds the object as a BaseVO still reads
     * the elsSubAccount field declared in this class.
     */
    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    /**
     * Overriding the BaseVO setter routes writes made through a BaseVO reference into this class's
     * own field, matching the getter above.
     */
    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * The override sends every BaseVO-typed read of the main account to the field declared here,
     * which carries the 255-character limit.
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
     * The fbk accessors only store and return values. A setter never validates, so an over-long
     * value is rejected only when a validator later checks the whole object.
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

    @Override
    public String toString() {
        // Lists every field declared here in declaration order, including all twenty spare fields.
        // Nothing from BaseVO appears, because super.toString() is never called.
        return "ElsProgramInfoVO{" +
                "id='" + id + '\'' +
                ", elsSubAccount='" + elsSubAccount + '\'' +
                ", tableCode='" + tableCode + '\'' +
                ", programCode='" + programCode + '\'' +
                ", programName='" + programName + '\'' +
                ", stateCode='" + stateCode + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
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
                ", fbk16='" + fbk16 + '\'' +
                ", fbk17='" + fbk17 + '\'' +
                ", fbk18='" + fbk18 + '\'' +
                ", fbk19='" + fbk19 + '\'' +
                ", fbk20='" + fbk20 + '\'' +
                '}';
    }
}
