/*
 * Records one usage event as an account description, a user name and a date, with no logic beyond
 * storing and returning them.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One use of the application by a sub-account.
 */
@XmlRootElement(name = "ElsUsageInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsUsageInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String elsDesc;

	private String userName;

	/**
	 * java.util.Date is mutable and the getter hands back this same instance, so changing the
	 * returned object changes the record.
	 */
	private Date useDate;

	public String getElsDesc() {
		return elsDesc;
	}

	public void setElsDesc(String elsDesc) {
		this.elsDesc = elsDesc;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getUseDate() {
		return useDate;
	}

	public void setUseDate(Date useDate) {
		this.useDate = useDate;
	}
}
