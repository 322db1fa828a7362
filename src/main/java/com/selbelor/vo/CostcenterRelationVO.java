/*
 * A bean for one cost centre row: company code, its own code and description, the code of its
 * parent, an operation type, and creation and last-update times. It stores these values as given.
 * Nothing here checks operationType or whether the parent code names an existing cost centre.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A cost centre of a company and its parent cost centre. operationType is "create" or "update".
 */
@XmlRootElement(name = "CostcenterRelationVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostcenterRelationVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String companyCode;

	private String costCenterCode;

	private String costCenterDesc;

	/**
	 * A code string, not an object reference, so walking up the hierarchy means looking up each
	 * parent by its code. A null value gives no parent link.
	 */
	private String parentCostCenterCode;

	private String operationType;

	/**
	 * createTime and lastUpdateTime are mutable Date objects that the getters and setters pass
	 * through as they are, so changing a returned date changes this bean.
	 */
	private Date createTime;

	private Date lastUpdateTime;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCostCenterCode() {
		return costCenterCode;
	}

	public void setCostCenterCode(String costCenterCode) {
		this.costCenterCode = costCenterCode;
	}

	public String getCostCenterDesc() {
		return costCenterDesc;
	}

	public void setCostCenterDesc(String costCenterDesc) {
		this.costCenterDesc = costCenterDesc;
	}

	public String getParentCostCenterCode() {
		return parentCostCenterCode;
	}

	public void setParentCostCenterCode(String parentCostCenterCode) {
		this.parentCostCenterCode = parentCostCenterCode;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
