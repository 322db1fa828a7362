/*
 * Gathers the ids, state and follow-up tasks of one workflow step into a single result for
 * Swagger, JAXB and Jackson. All ids and the audit status are boxed, so a property the copy source
 * lacks stays null rather than 0. taskList keeps uflo Task objects as they are, so serializing a
 * result also serializes those Task beans.
 */
package com.selbelor.uflo.model;

import com.bstek.uflo.model.task.Task;
import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Outcome of a workflow operation, handed to the adapters. Spring BeanUtils.copyProperties fills it
 * from a uflo Task or a UfloTask, so the names and (boxed) types follow theirs: processId,
 * processInstanceId, rootProcessInstanceId (long on Task), assignee, businessId. taskId is text.
 */
@ApiModel
@XmlRootElement(name = "WorkFlowResult")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkFlowResult extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 流程定义id
	 */
	@ApiModelProperty(value = "流程定义id")
	private Long processId;

	/**
	 * 流程实例id
	 */
	@ApiModelProperty(value = "流程实例id")
	private Long processInstanceId;

	/**
	 * 根流程实例id
	 */
	@ApiModelProperty(value = "根流程实例id")
	private Long rootProcessInstanceId;

	/**
	 * 任务id
	 */
	@ApiModelProperty(value = "任务id")
	private String taskId;

	/**
	 * 业务id
	 */
	@ApiModelProperty(value = "业务id")
	private String businessId;

	/**
	 * 处理人 (elsAccount_subAccount)
	 */
	@ApiModelProperty(value = "处理人 (elsAccount_subAccount)")
	private String assignee;

	/**
	 * 审批状态 (AuditStatusEnum)
	 */
	@ApiModelProperty(value = "审批状态 (AuditStatusEnum)")
	private Integer auditStatus;

	/**
	 * 流程实例状态 (ProcessInstanceState name)
	 */
	@ApiModelProperty(value = "流程实例状态 (ProcessInstanceState name)")
	private String processInstanceState;

	/**
	 * 下一步任务
	 */
	@ApiModelProperty(value = "下一步任务")
	private List<Task> taskList;

	/**
	 * UfloTask declares no processId. A result filled from a UfloTask leaves this null unless it
	 * is set separately.
	 */
	public Long getProcessId() {
		return processId;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}

	public Long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(Long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public Long getRootProcessInstanceId() {
		return rootProcessInstanceId;
	}

	public void setRootProcessInstanceId(Long rootProcessInstanceId) {
		this.rootProcessInstanceId = rootProcessInstanceId;
	}

	/**
	 * taskId is text here, although both uflo Task and UfloTask carry a numeric task id. The
	 * conversion happens outside this class.
	 */
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	/**
	 * auditStatus is boxed, so null means that no status was set. UfloTask declares no auditStatus
	 * of its own.
	 */
	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * The state is kept as text rather than as an enum. It serializes as a plain string, and the
	 * setter accepts any value.
	 */
	public String getProcessInstanceState() {
		return processInstanceState;
	}

	public void setProcessInstanceState(String processInstanceState) {
		this.processInstanceState = processInstanceState;
	}

	/**
	 * Returns the list reference it was given, not a copy. Changes a caller makes to that list
	 * show up in this result.
	 */
	public List<Task> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<Task> taskList) {
		this.taskList = taskList;
	}
}
