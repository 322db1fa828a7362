/*
 * Describes a process instance for Swagger, JAXB and Jackson, and skips unknown JSON properties on
 * reading. It adds a root instance id, the business id, the promoter, a station and an audit
 * opinion to what BaseVO holds. All properties are boxed or String, so any value not supplied
 * stays null.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A process instance as the instance lists show it; promoter is "elsAccount_subAccount".
 */
@ApiModel
@XmlRootElement(name = "UfloProcessInstance")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloProcessInstance extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 根流程实例id
	 */
	@ApiModelProperty(value = "根流程实例id")
	private Long rootId;

	/**
	 * 业务id
	 */
	@ApiModelProperty(value = "业务id")
	private String businessId;

	/**
	 * 发起人
	 */
	@ApiModelProperty(value = "发起人")
	private String promoter;

	/**
	 * 岗位
	 */
	@ApiModelProperty(value = "岗位")
	private String station;

	/**
	 * 审批意见
	 */
	@ApiModelProperty(value = "审批意见")
	private String auditOpinion;

	/**
	 * rootId is a boxed Long. An instance read without a root id returns null here, and
	 * auto-unboxing that into a long throws NullPointerException.
	 */
	public Long getRootId() {
		return rootId;
	}

	public void setRootId(Long rootId) {
		this.rootId = rootId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * promoter has the same composite form as UfloUser.id and UfloRoleUser.userId. A promoter can
	 * therefore be matched to a user by plain string equality.
	 */
	public String getPromoter() {
		return promoter;
	}

	public void setPromoter(String promoter) {
		this.promoter = promoter;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}
}
