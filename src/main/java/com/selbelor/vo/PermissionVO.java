/*
 * Holds one permission entry as four strings: the application code, a description, the privilege
 * code, and the module, which packs a code and a name into one value separated by a colon.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One @Permission annotation found on a service method (module is "code:name").
 */
@XmlRootElement(name = "PermissionVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 应用编码
	 */
	private String appCode;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 权限编码
	 */
	private String privilege;

	/**
	 * 模块 code:name
	 */
	private String module;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	/**
	 * Returns module as one "code:name" string; this class does no parsing, so a caller that needs
	 * the two parts must split it at the colon itself.
	 */
	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
