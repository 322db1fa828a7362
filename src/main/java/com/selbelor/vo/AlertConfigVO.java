/*
 * Describes one configured alert and adds its schedule, status, conditions, content, parameters
 * and assignment list to the type data inherited from AlertTypeVO. It redeclares businessType,
 * alertType and alertDesc and overrides their accessors. On this class those values therefore live
 * in its own fields, and the accessors do not reach AlertTypeVO's private fields of the same
 * names. initSql, alertUrl1 and alertUrl2 still come from AlertTypeVO through its inherited
 * accessors.
 */
package com.selbelor.vo;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AlertConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertConfigVO extends AlertTypeVO{
	
	private static final long serialVersionUID = 1L;
	
	private String alertId;
	
	private String elsAccount;
	
	private String businessType;
	
	private String alertType;
	
	private String alertDesc;
	
	private Integer alertStatus;
	
	private String alertConditions;
	
	private String alertTarget;
	
	private String startTime;
	
	/**
	 * Kept apart from frequencyUnit, and this class does no conversion, so a value such as 15
	 * means nothing without the unit stored beside it.
	 */
	private Integer frequency;
	
	private String frequencyUnit;
	
	private Date lastRunTime;
	
	private String alertContent;
	
	private String paramsJsonStr;
	
	/**
	 * The setter keeps the caller's list, so later changes to that list show up here.
	 */
	private List<AlertAssignVO> alertAssignList;
	
	public String getParamsJsonStr() {
		return paramsJsonStr;
	}

	public void setParamsJsonStr(String paramsJsonStr) {
		this.paramsJsonStr = paramsJsonStr;
	}

	public List<AlertAssignVO> getAlertAssignList() {
		return alertAssignList;
	}

	public void setAlertAssignList(List<AlertAssignVO> alertAssignList) {
		this.alertAssignList = alertAssignList;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	/**
	 * Overrides the accessor that BaseVO declares, reached through AlertTypeVO, and uses this
	 * class's own elsAccount field.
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
	 * Overrides AlertTypeVO's accessor, so the value goes into this class's field and
	 * AlertTypeVO's private businessType is left untouched.
	 */
	@Override
	public String getBusinessType() {
		return businessType;
	}

	@Override
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	@Override
	public String getAlertType() {
		return alertType;
	}

	@Override
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	@Override
	public String getAlertDesc() {
		return alertDesc;
	}

	@Override
	public void setAlertDesc(String alertDesc) {
		this.alertDesc = alertDesc;
	}

	public Integer getAlertStatus() {
		return alertStatus;
	}

	public void setAlertStatus(Integer alertStatus) {
		this.alertStatus = alertStatus;
	}

	public String getAlertConditions() {
		return alertConditions;
	}

	public void setAlertConditions(String alertConditions) {
		this.alertConditions = alertConditions;
	}

	public String getAlertTarget() {
		return alertTarget;
	}

	public void setAlertTarget(String alertTarget) {
		this.alertTarget = alertTarget;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Integer getFrequency() {
		return frequency;
	}

	public void setFrequency(Integer frequency) {
		this.frequency = frequency;
	}

	public String getFrequencyUnit() {
		return frequencyUnit;
	}

	public void setFrequencyUnit(String frequencyUnit) {
		this.frequencyUnit = frequencyUnit;
	}

	public Date getLastRunTime() {
		return lastRunTime;
	}

	public void setLastRunTime(Date lastRunTime) {
		this.lastRunTime = lastRunTime;
	}

	public String getAlertContent() {
		return alertContent;
	}

	public void setAlertContent(String alertContent) {
		this.alertContent = alertContent;
	}

	public String getAssignPerson() {
		return assignPerson;
	}

	public void setAssignPerson(String assignPerson) {
		this.assignPerson = assignPerson;
	}

	/**
	 * Declared after its accessors; the position of a field in the source does not affect access,
	 * but toString prints this field first.
	 */
	private String assignPerson;

	@Override
	public String toString() {
		// Lists only this class's fields, so initSql, alertUrl1 and alertUrl2 from AlertTypeVO are
		// left out; alertAssignList is appended through the list's own toString.
		return "AlertConfigVO{" +
				"assignPerson='" + assignPerson + '\'' +
				", alertId='" + alertId + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", businessType='" + businessType + '\'' +
				", alertType='" + alertType + '\'' +
				", alertDesc='" + alertDesc + '\'' +
				", alertStatus=" + alertStatus +
				", alertConditions='" + alertConditions + '\'' +
				", alertTarget='" + alertTarget + '\'' +
				", startTime='" + startTime + '\'' +
				", frequency=" + frequency +
				", frequencyUnit='" + frequencyUnit + '\'' +
				", lastRunTime=" + lastRunTime +
				", alertContent='" + alertContent + '\'' +
				", paramsJsonStr='" + paramsJsonStr + '\'' +
				", alertAssignList=" + alertAssignList +
				'}';
	}
}
