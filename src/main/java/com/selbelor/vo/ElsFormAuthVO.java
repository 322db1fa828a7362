/*
 * Carries authId, relationId, roleCode and a boxed authType for JAXB XML and Jackson JSON
 * transfer. Unlike the trimming setters in the other value objects here, its setters store input
 * unchanged.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ElsFormAuthVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormAuthVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	private String authId;
	
	private String relationId;
	
	private String roleCode;
	
	/**
	 * formTypeCode为HSEQ且formSetId 不为空时:1.可编辑；2.详情可查看；3.表单不可见
	 * formTypeCode为BBID且formSetId 不为空时:4.可编辑；5.详情可查看；6.表单不可见
	 */
	private Integer authType;

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public Integer getAuthType() {
		return authType;
	}

	/**
	 * Because authType is a boxed Integer, null means unset. This setter accepts any integer and
	 * does not limit it to the codes 1 to 6 listed on the field.
	 */
	public void setAuthType(Integer authType) {
		this.authType = authType;
	}

	@Override
	public String toString() {
		return "ElsFormAuthVO{" +
				"authId='" + authId + '\'' +
				", relationId='" + relationId + '\'' +
				", roleCode='" + roleCode + '\'' +
				", authType=" + authType +
				'}';
	}
}
