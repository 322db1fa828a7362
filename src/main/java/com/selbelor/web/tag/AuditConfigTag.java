/*
 * A JSP tag that writes nothing and never evaluates its body. It only stores the businessType,
 * elsAccount and type attributes that the page sets.
 */
package com.selbelor.web.tag;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 审核配置标签，不输出内容，跳过标签体
 *
 */
public class AuditConfigTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private String businessType;
	
	private String elsAccount;

	private String type;
	
	
	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	@Override
	public int doStartTag() throws JspTagException {
		// 0 is the value of Tag.SKIP_BODY, so content between the start and end tags is dropped.
		// doEndTag then returns EVAL_PAGE so the rest of the page still renders.
		return 0;
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
