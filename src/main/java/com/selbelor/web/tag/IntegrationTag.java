/*
 * A JSP tag that always renders its body unchanged. It only stores the elsAccount and
 * integrationCode attributes that the page sets.
 */
package com.selbelor.web.tag;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 集成配置标签，直接输出标签体
 *
 */
public class IntegrationTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	// EL账户
	private String elsAccount;

	// 配置编码
	private String integrationCode;

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	@Override
	public int doStartTag() throws JspTagException {
		// EVAL_BODY_INCLUDE writes the body straight to the page output without buffering, so
		// whatever the page puts inside the tag appears unchanged.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public String getIntegrationCode() {
		return integrationCode;
	}

	public void setIntegrationCode(String integrationCode) {
		this.integrationCode = integrationCode;
	}

}
