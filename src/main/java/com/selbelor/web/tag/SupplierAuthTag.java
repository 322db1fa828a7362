/*
 * Declares a JSP tag with elsAccount, toElsAccount and authCode attributes that can fetch
 * translated text from the Spring-provided I18nService. doStartTag returns the base TagSupport
 * result, so the body is skipped. doEndTag lets the page continue.
 */
package com.selbelor.web.tag;

import com.selbelor.service.I18nService;
import com.selbelor.util.SpringContextHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

public class SupplierAuthTag extends TagSupport{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The service is resolved from the Spring context by bean name when the tag is constructed.
	 */
	private I18nService i18nService = (I18nService) SpringContextHelper.getBean("i18nServiceImpl");
	
	private String toElsAccount;
	
	private String elsAccount;
	
	private String authCode;
	
	public String getToElsAccount() {
		return toElsAccount;
	}
	
	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}
	
	public String getAuthCode() {
		return authCode;
	}
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	@Override
	public int doStartTag() throws JspException {
		if(StringUtils.isBlank(elsAccount) || StringUtils.isBlank(toElsAccount)){

	    }
		return super.doStartTag();
	}

	/**
	 * Returns the translation for key in the given language, or defaultValue when the service
	 * returns blank text. For example, a blank lookup with the default "Save" yields "Save".
	 */
	private String getI18n(String language,String key,String defaultValue){
		String value = defaultValue;
		String val = this.i18nService.getResource(key, language);
		if(StringUtils.isNotBlank(val)){
			value = val;
		}
		return value;
	}

	@Override
	public int doEndTag() throws JspTagException {
		return TagSupport.EVAL_PAGE;
	}
	
}
