/*
 * Describes one process definition by name and description for Swagger documentation, JAXB and
 * Jackson, and skips unknown JSON properties on reading. Both properties are plain Strings kept
 * exactly as set, so a missing name stays null rather than empty.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A deployed uflo process definition (uflo_process), listed and started by name.
 */
@ApiModel
@XmlRootElement(name = "UfloProcess")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloProcess extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 流程名称
	 */
	@ApiModelProperty(value = "流程名称")
	private String name;

	/**
	 * 流程描述
	 */
	@ApiModelProperty(value = "流程描述")
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
