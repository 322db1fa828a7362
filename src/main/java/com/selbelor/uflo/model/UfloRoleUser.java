/*
 * Describes one role membership for Swagger, JAXB and Jackson: the role's id and name next to the
 * user's id and name. All four are Strings kept as set, and no check ties a role id to its name or
 * a user id to its name.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user's membership of a uflo role (uflo_role_user joined with uflo_user and uflo_role).
 */
@ApiModel
@XmlRootElement(name = "UfloRoleUser")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloRoleUser extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 角色id
	 */
	@ApiModelProperty(value = "角色id")
	private String roleId;

	/**
	 * 角色名称
	 */
	@ApiModelProperty(value = "角色名称")
	private String roleName;

	/**
	 * 用户id (elsAccount_subAccount)
	 */
	@ApiModelProperty(value = "用户id (elsAccount_subAccount)")
	private String userId;

	/**
	 * 用户名称
	 */
	@ApiModelProperty(value = "用户名称")
	private String userName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * userId has the same composite form as UfloUser.id. That shared form is what lets a
	 * membership record line up with the user it names.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
