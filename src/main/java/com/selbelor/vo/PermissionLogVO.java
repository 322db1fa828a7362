/*
 * Records one permission change as eight String properties: the role, module and resource, each by
 * code and name, plus the origin of the operation and the grant status. Every setter stores its
 * argument unchanged and every getter returns it, so no field is derived from another. JAXB maps
 * it as PermissionLogVO, and Jackson skips unknown keys.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 权限变更日志: one granted or revoked resource of a role or sub-account.
 */
@XmlRootElement(name = "PermissionLogVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionLogVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 角色编码
	 */
	private String roleCode;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 模块编码
	 */
	private String moduleCode;

	/**
	 * 模块名称
	 */
	private String moduleName;

	/**
	 * 资源编码
	 */
	private String resourceCode;

	/**
	 * 资源名称
	 */
	private String resourceName;

	/**
	 * 操作来源
	 */
	private String optOrigin;

	/**
	 * 1 授权, 0 取消授权
	 */
	private String permissionStatus;

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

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

	public String getResourceCode() {
		return resourceCode;
	}

	/**
	 * Code and name are stored separately and never cross-checked, so a log row can hold a name
	 * that does not match its code.
	 */
	public void setResourceCode(String resourceCode) {
		this.resourceCode = resourceCode;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getOptOrigin() {
		return optOrigin;
	}

	public void setOptOrigin(String optOrigin) {
		this.optOrigin = optOrigin;
	}

	/**
	 * The status is text, so a grant test compares with "1" and a revoke test with "0"; null or
	 * any other string matches neither.
	 */
	public String getPermissionStatus() {
		return permissionStatus;
	}

	public void setPermissionStatus(String permissionStatus) {
		this.permissionStatus = permissionStatus;
	}
}
