/*
 * Carries one sub-account between the REST layer and the services: its profile, role, flags and
 * contact details, plus the fields that a login or password-change request sends. It is a plain
 * bean on top of BaseVO. Each property is a private field with a getter and a setter that store
 * and return the reference unchanged, with no checks or defaults. The JAXB root element name and
 * Jackson's ignoreUnknown setting let a request with extra JSON properties still bind instead of
 * failing.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 子账号: a user of an enterprise account, as logged in, listed and maintained. Also the login request
 * (password, identifyCode, loginType, client details). fbk1 and fbk2 are translated by DataI18nAspect.
 */
@XmlRootElement(name = "SubAccountVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubAccountVO extends BaseVO {

	/**
	 * Kept at 1 so Java serialization keeps treating instances as the same class after fields are
	 * added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 子账号密码 (md5)
	 */
	private String elsSubAccountPassword;

	/**
	 * 新密码
	 */
	private String newPassword;

	/**
	 * 旧密码
	 */
	private String oldPassword;

	/**
	 * 多个子账号
	 */
	private String elsSubAccounts;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 工号
	 */
	private String employeeNumber;

	/**
	 * 岗位: sale / purchase
	 */
	private String station;

	/**
	 * 角色编码
	 */
	private String roleCode;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 是否管理员 Y/N
	 */
	private String isAdmin;

	/**
	 * 删除标记
	 */
	private String isDel;

	/**
	 * 冻结标记 Y/N
	 */
	private String frozenFlag;

	/**
	 * 账号有效期
	 */
	private Date accountValidityDate;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 手机
	 */
	private String telphone1;

	/**
	 * 电话
	 */
	private String telphone2;

	/**
	 * 传真
	 */
	private String fax;

	/**
	 * 职务
	 */
	private String job;

	/**
	 * QQ
	 */
	private String qqAccount;

	/**
	 * 微信
	 */
	private String wxAccount;

	/**
	 * 头像
	 */
	private String logo;

	/**
	 * 应用分组
	 */
	private String groupCode;

	/**
	 * 交易平台路由地址
	 */
	private String forwardUrl;

	/**
	 * 好友企业账号
	 */
	private String friendELs;

	/**
	 * 验证码
	 */
	private String identifyCode;

	/**
	 * 登录方式 (auto: 自动登录)
	 */
	private String loginType;

	/**
	 * 客户端类型
	 */
	private String clientType;

	/**
	 * 操作系统
	 */
	private String clientOs;

	/**
	 * 浏览器
	 */
	private String browser;

	/**
	 * 复制内容 (copy the settings of another sub-account)
	 */
	private List<String> copycontext;

	/**
	 * 备用字段1
	 */
	private String fbk1;

	/**
	 * 备用字段2
	 */
	private String fbk2;

	/**
	 * Returns whatever the caller set; nothing here hashes, so a caller that needs the md5 form
	 * must set it already hashed.
	 */
	public String getElsSubAccountPassword() {
		return elsSubAccountPassword;
	}

	public void setElsSubAccountPassword(String elsSubAccountPassword) {
		this.elsSubAccountPassword = elsSubAccountPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getElsSubAccounts() {
		return elsSubAccounts;
	}

	public void setElsSubAccounts(String elsSubAccounts) {
		this.elsSubAccounts = elsSubAccounts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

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

	/**
	 * This is a String getter, not a boolean one, so bean mapping names the property isAdmin with
	 * the prefix kept. Any text other than Y or N passes through unchecked.
	 */
	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	/**
	 * Like isAdmin, this is a String, so the property keeps the name isDel; null means the flag
	 * was not sent.
	 */
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	/**
	 * The setter below accepts any text; nothing in this class enforces the Y/N values.
	 */
	public String getFrozenFlag() {
		return frozenFlag;
	}

	public void setFrozenFlag(String frozenFlag) {
		this.frozenFlag = frozenFlag;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it through setTime also
	 * changes this VO.
	 */
	public Date getAccountValidityDate() {
		return accountValidityDate;
	}

	/**
	 * Keeps the caller's Date reference; later changes the caller makes to that object show up
	 * here.
	 */
	public void setAccountValidityDate(Date accountValidityDate) {
		this.accountValidityDate = accountValidityDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Bean names follow the field spelling, so the JSON property is telphone1. A client that sends
	 * telephone1 binds nothing and, with unknown properties ignored, gets no error.
	 */
	public String getTelphone1() {
		return telphone1;
	}

	public void setTelphone1(String telphone1) {
		this.telphone1 = telphone1;
	}

	public String getTelphone2() {
		return telphone2;
	}

	public void setTelphone2(String telphone2) {
		this.telphone2 = telphone2;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getQqAccount() {
		return qqAccount;
	}

	public void setQqAccount(String qqAccount) {
		this.qqAccount = qqAccount;
	}

	public String getWxAccount() {
		return wxAccount;
	}

	public void setWxAccount(String wxAccount) {
		this.wxAccount = wxAccount;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	/**
	 * The getter's capital E, L and s make the bound property friendELs, spelt exactly as the
	 * field is; clients must use that case.
	 */
	public String getFriendELs() {
		return friendELs;
	}

	public void setFriendELs(String friendELs) {
		this.friendELs = friendELs;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getClientOs() {
		return clientOs;
	}

	public void setClientOs(String clientOs) {
		this.clientOs = clientOs;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	/**
	 * Returns the list held by this VO, not a copy, or null when the request sent none; iterate
	 * only after a null test.
	 */
	public List<String> getCopycontext() {
		return copycontext;
	}

	/**
	 * Stores the caller's list reference, so the caller and this VO share one list.
	 */
	public void setCopycontext(List<String> copycontext) {
		this.copycontext = copycontext;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}

	public String getFbk2() {
		return fbk2;
	}

	public void setFbk2(String fbk2) {
		this.fbk2 = fbk2;
	}
}
