/*
 * Extends the base value object with only the company full name, stored and returned as given;
 * JAXB maps it as LoginRecordVO and Jackson skips unknown keys.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Logins of an account, with the company name.
 */
@XmlRootElement(name = "LoginRecordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRecordVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String fullName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
