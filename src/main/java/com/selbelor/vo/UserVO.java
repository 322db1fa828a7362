/*
 * Carries only the current login's user name on top of the shared BaseVO fields, mapped to the
 * UserVO XML root and tolerant of unknown JSON properties.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The logged-in user as getLoginUser reports it.
 */
@XmlRootElement(name = "UserVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
