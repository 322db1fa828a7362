/*
 * Records an app position for one account and sub-account, together with twenty free-form text
 * fields fbk1 to fbk20 and a log time. JAXB can marshal it and Jackson can read it while ignoring
 * unknown JSON properties. The account accessors override BaseVO's and use this class's own
 * fields. No setter trims, checks or converts, so empty strings, spaces and nulls are all kept as
 * given.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AppPositionVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppPositionVO extends BaseVO{

	/**
	 * A fixed ID stops Java serialization, where it applies, from deriving one from this long
	 * field list, so older streams can still be read after a field is added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String elsAccount;
    
    private String elsSubAccount;
    
    /**
     * Stored as a plain string; this class places no format rule on it.
     */
    private String appPosition;
    
    /**
     * fbk1 to fbk20 are untyped slots whose getters and setters pass values straight through, so
     * any meaning comes from the code that fills them.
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
    
    private Date logtime;
    
    /**
     * Overrides BaseVO's accessor, so calls through a BaseVO reference read this class's
     * elsAccount field.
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

	public String getAppPosition() {
		return appPosition;
	}

	public void setAppPosition(String appPosition) {
		this.appPosition = appPosition;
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

	public Date getLogtime() {
		return logtime;
	}

	/**
	 * The setter keeps the caller's Date object and the getter returns it as is, so changing that
	 * Date elsewhere changes this record.
	 */
	public void setLogtime(Date logtime) {
		this.logtime = logtime;
	}

	@Override
	public String toString() {
		// Prints all twenty-four fields in declaration order, quotes the strings and shows nulls
		// as null, so the output grows with the length of every fbk value.
		return "AppPositionVO{" +
				"elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", appPosition='" + appPosition + '\'' +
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
				", logtime=" + logtime +
				'}';
	}
}
