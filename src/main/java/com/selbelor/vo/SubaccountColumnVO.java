package com.selbelor.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A column of a sub-account's grid template: an account column plus the sub-account it belongs to.
 * subaccountColumnList carries the columns of a save request.
 */
@XmlRootElement(name = "SubaccountColumnVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubaccountColumnVO extends AccountColumnVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 子账号
	 */
	private String elsSubAccount;

	/**
	 * 模板名称
	 */
	private String templateName;

	/**
	 * 模板的列
	 */
	private List<SubaccountColumnVO> subaccountColumnList;

	public String getElsSubAccount() {
		return elsSubAccount;
	}

	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public List<SubaccountColumnVO> getSubaccountColumnList() {
		return subaccountColumnList;
	}

	public void setSubaccountColumnList(List<SubaccountColumnVO> subaccountColumnList) {
		this.subaccountColumnList = subaccountColumnList;
	}
}
