/*
 * Describes one permission module with five plain properties, mapped by JAXB as ModuleVO and read
 * by Jackson with unknown keys ignored; the class only stores and returns values.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 业务模块: a permission module collected from the @Permission annotations at start-up.
 */
@XmlRootElement(name = "ModuleVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 模块编码
	 */
	private String moduleCode;

	/**
	 * 模块名称
	 */
	private String moduleName;

	/**
	 * 排序
	 */
	private Integer sortOrder;

	/**
	 * 系统编码
	 */
	private String systemCode;

	/**
	 * 权限类型: 2 for the main account, 1 for the others
	 */
	private String permissionType;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * sortOrder is an Integer, not an int, so it is null until set, and unboxing it for a
	 * comparison without a null check throws NullPointerException.
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	/**
	 * A caller testing for the main account must compare with the string "2"; comparing with the
	 * number 2 through equals is always false.
	 */
	public String getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;
	}
}
