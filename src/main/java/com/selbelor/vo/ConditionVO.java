/*
 * Holds roleCode and moduleCode as plain strings on top of what BaseVO carries. Nothing here
 * checks them, so null or empty codes reach callers unchanged.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The account, role and module that a batch of resource assignments applies to.
 */
@XmlRootElement(name = "ConditionVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConditionVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String roleCode;

	private String moduleCode;

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
}
