/*
 * Serves both as one task record, with its process and business data, and as a query object. Its
 * four list fields carry filters for task lists. Its names match WorkFlowResult for
 * processInstanceId, rootProcessInstanceId, assignee and businessId, so a copy by name fills
 * those. taskId is a Long here but a String there, and UfloTask declares no processId, so neither
 * value reaches WorkFlowResult in the same way. Every property is boxed, a String or a List, so
 * anything not set stays null.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A uflo task row (uflo_task / uflo_his_task) with its process, and the filters of the task lists
 * (lstAssignee, lstState, lstTaskId, lstRootProcessInstanceId). Copied by name into WorkFlowResult.
 */
@ApiModel
@XmlRootElement(name = "UfloTask")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloTask extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 任务id
	 */
	@ApiModelProperty(value = "任务id")
	private Long taskId;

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
	 * 任务名称
	 */
	@ApiModelProperty(value = "任务名称")
	private String taskName;

	/**
	 * 流程名称
	 */
	@ApiModelProperty(value = "流程名称")
	private String processName;

	/**
	 * 处理人
	 */
	@ApiModelProperty(value = "处理人")
	private String assignee;

	/**
	 * 处理人名称
	 */
	@ApiModelProperty(value = "处理人名称")
	private String assigneeName;

	/**
	 * 状态
	 */
	@ApiModelProperty(value = "状态")
	private String state;

	/**
	 * 类型
	 */
	@ApiModelProperty(value = "类型")
	private String type;

	/**
	 * 审批意见
	 */
	@ApiModelProperty(value = "审批意见")
	private String opinion;

	/**
	 * 描述
	 */
	@ApiModelProperty(value = "描述")
	private String description;

	/**
	 * 业务id
	 */
	@ApiModelProperty(value = "业务id")
	private String businessId;

	/**
	 * 回调接口分组
	 */
	@ApiModelProperty(value = "回调接口分组")
	private String interfaceGroup;

	/**
	 * 处理人集合
	 */
	@ApiModelProperty(value = "处理人集合")
	private List<String> lstAssignee;

	/**
	 * 状态集合
	 */
	@ApiModelProperty(value = "状态集合")
	private List<String> lstState;

	/**
	 * 任务id集合
	 */
	@ApiModelProperty(value = "任务id集合")
	private List<Long> lstTaskId;

	/**
	 * 根流程实例id集合
	 */
	@ApiModelProperty(value = "根流程实例id集合")
	private List<Long> lstRootProcessInstanceId;

	/**
	 * Id getters return boxed Longs. An unset id reads as null, and auto-unboxing it into a long
	 * throws NullPointerException.
	 */
	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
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

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * assignee holds a single handler, while lstAssignee holds several for a list filter. The two
	 * are separate fields, and setting one never changes the other.
	 */
	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}

	/**
	 * state is one status string, and lstState is its list counterpart for filtering. Like
	 * assignee, the two are set independently.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getInterfaceGroup() {
		return interfaceGroup;
	}

	public void setInterfaceGroup(String interfaceGroup) {
		this.interfaceGroup = interfaceGroup;
	}

	/**
	 * Each list getter returns the stored list itself, not a copy. A caller who adds to the
	 * returned list changes this object's filter, and null comes back when no list was set.
	 */
	public List<String> getLstAssignee() {
		return lstAssignee;
	}

	public void setLstAssignee(List<String> lstAssignee) {
		this.lstAssignee = lstAssignee;
	}

	public List<String> getLstState() {
		return lstState;
	}

	public void setLstState(List<String> lstState) {
		this.lstState = lstState;
	}

	/**
	 * Task ids here are Longs. A value taken from WorkFlowResult, where taskId is a String, must
	 * be parsed before it can be added.
	 */
	public List<Long> getLstTaskId() {
		return lstTaskId;
	}

	public void setLstTaskId(List<Long> lstTaskId) {
		this.lstTaskId = lstTaskId;
	}

	/**
	 * Root instance ids use the same boxed Long type as rootProcessInstanceId, so a single task's
	 * value can be added directly.
	 */
	public List<Long> getLstRootProcessInstanceId() {
		return lstRootProcessInstanceId;
	}

	public void setLstRootProcessInstanceId(List<Long> lstRootProcessInstanceId) {
		this.lstRootProcessInstanceId = lstRootProcessInstanceId;
	}
}
