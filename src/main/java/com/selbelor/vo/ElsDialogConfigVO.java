/*
 * Describes a dialog by id, name, description and business account, and carries the page configs
 * and formula configs that belong to it, for transfer as JAXB XML or Jackson JSON. Both lists
 * start empty, and their setters replace the reference, so the getters return live lists. Most
 * String setters trim their input and pass null through, but setBusinessElsAccount stores its
 * value as given. toString prints every field and expands each list through the toString of its
 * elements.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Same binding setup as ElsCustomPageConfigVO: a fixed JAXB root element name, and Jackson ignores
 * unknown JSON keys when it reads.
 */
@XmlRootElement(name = "ElsDialogConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsDialogConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Each entry can carry its own child page, column and formula lists, so a single dialog holds
	 * a whole config tree.
	 */
	private List<ElsCustomPageConfigVO> customPageConfigList = new ArrayList<ElsCustomPageConfigVO>();

	/**
	 * Formula configs held at dialog level, separate from the formula lists inside each page
	 * config; the list starts empty.
	 */
	private List<ElsFormulaInvokeConfigVO> formulaInvokeConfigList = new ArrayList<ElsFormulaInvokeConfigVO>();

	private String dialogId;

	private String dialogName;

	private String dialogDesc;

	/**
	 * Its setter does not trim, unlike dialogId, dialogName and dialogDesc.
	 */
	private String businessElsAccount ;




	/**
	 * fbk1 to fbk20 have no fixed meaning in this class. Each has a trimming setter and appears in
	 * toString.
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

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        // " D1 " is stored as "D1", and an all-space id becomes "" rather than null, so callers
        // that test for a missing id must check for both.
        this.dialogId = dialogId == null ? null : dialogId.trim();
    }

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName == null ? null : dialogName.trim();
    }

    public String getDialogDesc() {
        return dialogDesc;
    }

    public void setDialogDesc(String dialogDesc) {
        this.dialogDesc = dialogDesc == null ? null : dialogDesc.trim();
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

    /**
     * Returns the live list, so callers can add page configs without calling the setter.
     */
    public List<ElsCustomPageConfigVO> getCustomPageConfigList() {
		return customPageConfigList;
	}

	/**
	 * Stores the caller's list by reference; passing null makes later getter calls return null
	 * instead of an empty list.
	 */
	public void setCustomPageConfigList(List<ElsCustomPageConfigVO> customPageConfigList) {
		this.customPageConfigList = customPageConfigList;
	}

	public List<ElsFormulaInvokeConfigVO> getFormulaInvokeConfigList() {
		return formulaInvokeConfigList;
	}

	public void setFormulaInvokeConfigList(List<ElsFormulaInvokeConfigVO> formulaInvokeConfigList) {
		this.formulaInvokeConfigList = formulaInvokeConfigList;
	}

	public String getBusinessElsAccount() {
		return businessElsAccount;
	}

	/**
	 * Stored untrimmed, so " A " stays " A ", whereas the other identifier setters in this class
	 * trim.
	 */
	public void setBusinessElsAccount(String businessElsAccount) {
		this.businessElsAccount = businessElsAccount;
	}

	/**
	 * Quotes each String field and prints both lists in full through their elements' toString, so
	 * output grows with the size of the config tree.
	 */
	@Override
	public String toString() {
		return "ElsDialogConfigVO{" +
				"customPageConfigList=" + customPageConfigList +
				", formulaInvokeConfigList=" + formulaInvokeConfigList +
				", dialogId='" + dialogId + '\'' +
				", dialogName='" + dialogName + '\'' +
				", dialogDesc='" + dialogDesc + '\'' +
				", businessElsAccount='" + businessElsAccount + '\'' +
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
