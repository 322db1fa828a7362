/*
 * Holds one password-change record: the affected user name, the account and name of whoever made
 * the change, and the time, with plain getters and setters and no logic. JAXB maps it as
 * PasswordRecordVO, and Jackson skips unknown keys.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 密码修改记录: who changed the password of a sub-account, and when.
 */
@XmlRootElement(name = "PasswordRecordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordRecordVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 子账号用户名
	 */
	private String userName;

	/**
	 * 修改人子账号
	 */
	private String passWordUpdateAccount;

	/**
	 * 修改时间
	 */
	private Date passWordUpdateDate;

	/**
	 * 修改人
	 */
	private String passWordUpdateUser;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWordUpdateAccount() {
		return passWordUpdateAccount;
	}

	public void setPassWordUpdateAccount(String passWordUpdateAccount) {
		this.passWordUpdateAccount = passWordUpdateAccount;
	}

	/**
	 * Returns the stored mutable Date itself, so modifying the returned object alters the recorded
	 * time.
	 */
	public Date getPassWordUpdateDate() {
		return passWordUpdateDate;
	}

	public void setPassWordUpdateDate(Date passWordUpdateDate) {
		this.passWordUpdateDate = passWordUpdateDate;
	}

	public String getPassWordUpdateUser() {
		return passWordUpdateUser;
	}

	public void setPassWordUpdateUser(String passWordUpdateUser) {
		this.passWordUpdateUser = passWordUpdateUser;
	}
}
