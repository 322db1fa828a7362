/*
 * Carries one workflow audit request as strings: the business record it concerns (type and id),
 * the process name, subject and description, the action and opinion, the process variables, and
 * the root process instance and task it acts on. The class only holds these values. It does not
 * check auditType and does not parse params, so code that acts on a request has to check both.
 * Unknown JSON properties are skipped when it is read.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An audit request for the workflow: params is a JSON object of process variables, auditType is
 * "start", "pass", "reject" or "cancel".
 */
@XmlRootElement(name = "CommonAuditVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonAuditVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String businessType;

	private String businessId;

	private String processName;

	private String auditSubject;

	private String auditDesc;

	/**
	 * Any string is stored as given. Nothing here checks it against the four actions, so case and
	 * spelling are the caller's concern.
	 */
	private String auditType;

	private String auditOpinion;

	/**
	 * Kept as raw text, so a malformed JSON object is found only when some caller parses it.
	 */
	private String params;

	/**
	 * Together with taskId and taskName, this names the process instance and step the request acts
	 * on. All three are null until set.
	 */
	private String rootProcessInstanceId;

	private String taskId;

	private String taskName;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getAuditSubject() {
		return auditSubject;
	}

	public void setAuditSubject(String auditSubject) {
		this.auditSubject = auditSubject;
	}

	public String getAuditDesc() {
		return auditDesc;
	}

	public void setAuditDesc(String auditDesc) {
		this.auditDesc = auditDesc;
	}

	public String getAuditType() {
		return auditType;
	}

	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getRootProcessInstanceId() {
		return rootProcessInstanceId;
	}

	public void setRootProcessInstanceId(String rootProcessInstanceId) {
		this.rootProcessInstanceId = rootProcessInstanceId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
