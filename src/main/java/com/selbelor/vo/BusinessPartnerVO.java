/*
 * Holds a partner account reference and a validity date on top of what BaseVO carries. Unknown
 * JSON properties are ignored when it is read.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A business partner of an account (toElsAccount) and how long the partner account stays valid.
 */
@XmlRootElement(name = "BusinessPartnerVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessPartnerVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String toElsAccount;

	/**
	 * The class never compares this date with the current time. The getter and setter hand over
	 * the same mutable Date object, so changing a returned date changes this bean.
	 */
	private Date accountValidityDate;

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public Date getAccountValidityDate() {
		return accountValidityDate;
	}

	public void setAccountValidityDate(Date accountValidityDate) {
		this.accountValidityDate = accountValidityDate;
	}
}
