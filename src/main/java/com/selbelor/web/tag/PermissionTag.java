/*
 * Shows or hides its body depending on whether an account and sub-account hold the permission code
 * named by needPermission. The code list comes from AccountResourceService on each use. One
 * combination, the designated-supplier scope on account 100000, is allowed without a lookup.
 */
package com.selbelor.web.tag;

import com.selbelor.service.AccountResourceService;
import com.selbelor.util.SpringContextHelper;

import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 基础标签：权限
 *
 */
public class PermissionTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private AccountResourceService accountResourceService = (AccountResourceService) SpringContextHelper
			.getBean("accountResourceServiceImpl");

	private String needPermission;

	// EL账户
	private String elsAccount;

	// 子账户
	private String elsSubAccount;

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getElsSubAccount() {
		return elsSubAccount;
	}

	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	@Override
	public int doStartTag() throws JspTagException {
		// 指定供应商客户端权限放行
		if ("publicScope-designateSupplier".equals(needPermission) && "100000".equals(elsAccount)) {
			// 1 is Tag.EVAL_BODY_INCLUDE, so the body renders. The permission service is not
			// called for this case.
			return 1;
		}

		// The service is queried on every tag use. The match below is an exact, case-sensitive
		// string comparison against the returned codes.
		List<String> lstPermission = accountResourceService.getAccountResource(elsAccount, elsSubAccount);

		// 如果编码存在，则返回1成功，否则返回0失败。
		if (lstPermission.contains(needPermission))
			return 1;
		else
			return 0;
	}

	/**
	 * EVAL_PAGE is returned whether or not the body was shown, so a denied permission hides only
	 * the tag body, not the rest of the page.
	 */
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public String getNeedPermission() {
		return needPermission;
	}

	public void setNeedPermission(String needPermission) {
		this.needPermission = needPermission;
	}
}
