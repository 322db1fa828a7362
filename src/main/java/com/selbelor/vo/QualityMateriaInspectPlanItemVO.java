/*
 * Identifies one line of an incoming-material inspection sheet by id, sheet number and line
 * number, and adds a creation time, for JAXB and Jackson binding.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 来料检验单行项目. The item-number property keeps the double I of its callers.
 */
@XmlRootElement(name = "QualityMateriaInspectPlanItemVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityMateriaInspectPlanItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private String id;

	/**
	 * 来料检验单号
	 */
	private String materialInspectNumber;

	/**
	 * 来料检验单行号
	 */
	private String materialInspectIItemNumber;

	/**
	 * 创建时间
	 */
	private Date createDatetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaterialInspectNumber() {
		return materialInspectNumber;
	}

	public void setMaterialInspectNumber(String materialInspectNumber) {
		this.materialInspectNumber = materialInspectNumber;
	}

	/**
	 * The JSON and XML property name comes from this accessor pair, so it is
	 * materialInspectIItemNumber with two capital I's; renaming the getter or setter would change
	 * the name that clients must send.
	 */
	public String getMaterialInspectIItemNumber() {
		return materialInspectIItemNumber;
	}

	public void setMaterialInspectIItemNumber(String materialInspectIItemNumber) {
		this.materialInspectIItemNumber = materialInspectIItemNumber;
	}

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}
}
