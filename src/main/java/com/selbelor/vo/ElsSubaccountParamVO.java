/*
 * Holds one parameter setting for a sub-account (its parameter id, enterprise account, sub-account
 * and value) for JSON or XML transfer; unknown JSON properties are skipped when it is read, and
 * three of its accessor pairs replace those of ElsParamVO.
 */
package com.selbelor.vo;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name ="ElsSubaccountParamVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSubaccountParamVO  extends ElsParamVO{
	
	 private static final long serialVersionUID = 1L;
    /**
     * paramId:参数编号
     */
	 private String paramId;

    /**
     * elsAccount:企业账号
     */
	 private String elsAccount;

    /**
     * elsSubAccount:子账号
     */
	 private String elsSubAccount;

    /**
     * paramValue:参数值
     */
	 private String paramValue;

	 	/**
	 	 * ElsParamVO's versions of these accessors are replaced, so reads and writes made through
	 	 * an ElsParamVO reference use the fields declared here.
	 	 */
	 	@Override
	public String getParamId() {
		return paramId;
	}

	@Override
	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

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

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	@Override
	public String toString() {
		// Does not call super.toString, so anything held by ElsParamVO is left out of the text.
		return "ElsSubaccountParamVO{" +
				"paramId='" + paramId + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", paramValue='" + paramValue + '\'' +
				'}';
	}
}
