/*
 * Holds one assignable user as an id and a display name for Swagger, JAXB and Jackson. The id has
 * the same elsAccount_subAccount form as WorkFlowResult.assignee and UfloRoleUser.userId, so these
 * match on plain string equality.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user that tasks can be assigned to (uflo_user); id is "elsAccount_subAccount".
 */
@ApiModel
@XmlRootElement(name = "UfloUser")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloUser extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	@ApiModelProperty(value = "用户id")
	private String id;

	/**
	 * 用户名称
	 */
	@ApiModelProperty(value = "用户名称")
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
