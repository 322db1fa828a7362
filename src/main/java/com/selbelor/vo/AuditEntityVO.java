package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An audit copy of an entity as it was before a change: the JSON of the entity, the table
 * it came from and the class of the VO that JSON belongs to.
 */
@XmlRootElement(name = "AuditEntityVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuditEntityVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String auditTable;

	private String businessId;

	private String businessType;

	private String operationUser;

	private String entity;

	private String vo;

	public String getAuditTable() {
		return auditTable;
	}

	public void setAuditTable(String auditTable) {
		this.auditTable = auditTable;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getOperationUser() {
		return operationUser;
	}

	public void setOperationUser(String operationUser) {
		this.operationUser = operationUser;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getVO() {
		return vo;
	}

	public void setVO(String vo) {
		this.vo = vo;
	}
}
