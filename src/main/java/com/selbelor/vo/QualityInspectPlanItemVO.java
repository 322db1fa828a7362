/*
 * Identifies one line of an inspection plan by its own id, the plan number and the line number,
 * all strings that JAXB and Jackson move through the getters and setters.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 检验计划行项目.
 */
@XmlRootElement(name = "QualityInspectPlanItemVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityInspectPlanItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private String id;

	/**
	 * 检验计划号
	 */
	private String inspectNumber;

	/**
	 * 检验计划行号
	 */
	private String inspectItemNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInspectNumber() {
		return inspectNumber;
	}

	public void setInspectNumber(String inspectNumber) {
		this.inspectNumber = inspectNumber;
	}

	/**
	 * The line number is a String, so in a plain string comparison "10" sorts before "9".
	 */
	public String getInspectItemNumber() {
		return inspectItemNumber;
	}

	public void setInspectItemNumber(String inspectItemNumber) {
		this.inspectItemNumber = inspectItemNumber;
	}
}
