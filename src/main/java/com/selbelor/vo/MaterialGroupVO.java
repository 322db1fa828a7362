package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 物料组: one material group of a company code. status "N" means the group is not under budget control.
 */
@XmlRootElement(name = "MaterialGroupVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaterialGroupVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 公司代码
	 */
	private String companyCode;

	/**
	 * 物料组编码
	 */
	private String materialGroup;

	/**
	 * 是否做预算管控 (Y/N)
	 */
	private String status;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
