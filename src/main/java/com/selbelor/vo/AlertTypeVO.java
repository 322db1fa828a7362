/*
 * Describes an alert type as a bean that JAXB and Jackson can bind. It holds the business type and
 * alert type, a description, a stored initSql string and two URLs. AlertConfigVO extends it and
 * overrides the first three accessors with its own fields.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AlertTypeVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertTypeVO extends BaseVO{

	private static final long serialVersionUID = 1L;
	
	private String businessType;
	
	private String alertType;
	
	private String alertDesc;
	
	/**
	 * Kept as text only; nothing in this class runs or checks it.
	 */
	private String initSql;
	
	private String alertUrl1;
	
	private String alertUrl2;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public String getAlertDesc() {
		return alertDesc;
	}

	public void setAlertDesc(String alertDesc) {
		this.alertDesc = alertDesc;
	}

	public String getInitSql() {
		return initSql;
	}

	public void setInitSql(String initSql) {
		this.initSql = initSql;
	}

	public String getAlertUrl2() {
		return alertUrl2;
	}

	public void setAlertUrl2(String alertUrl2) {
		this.alertUrl2 = alertUrl2;
	}

	public String getAlertUrl1() {
		return alertUrl1;
	}

	public void setAlertUrl1(String alertUrl1) {
		this.alertUrl1 = alertUrl1;
	}

	@Override
	public String toString() {
		// Prints all six fields; AlertConfigVO replaces this method, so its output omits initSql
		// and both URLs.
		return "AlertTypeVO{" +
				"businessType='" + businessType + '\'' +
				", alertType='" + alertType + '\'' +
				", alertDesc='" + alertDesc + '\'' +
				", initSql='" + initSql + '\'' +
				", alertUrl1='" + alertUrl1 + '\'' +
				", alertUrl2='" + alertUrl2 + '\'' +
				'}';
	}
}
