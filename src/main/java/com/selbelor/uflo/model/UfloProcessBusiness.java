/*
 * Links a String key, a process name and a numeric process definition id for Swagger, JAXB and
 * Jackson. Name and id are stored side by side, and nothing here checks that they describe the
 * same definition.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Which account deployed which process (uflo_process_business); one row per deployment.
 */
@ApiModel
@XmlRootElement(name = "UfloProcessBusiness")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloProcessBusiness extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@ApiModelProperty(value = "主键")
	private String id;

	/**
	 * 流程名称
	 */
	@ApiModelProperty(value = "流程名称")
	private String processName;

	/**
	 * 流程定义id
	 */
	@ApiModelProperty(value = "流程定义id")
	private Long processId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * processId is a boxed Long, so an unset id reads as null. Unboxing it into a long would throw
	 * NullPointerException.
	 */
	public Long getProcessId() {
		return processId;
	}

	public void setProcessId(Long processId) {
		this.processId = processId;
	}
}
