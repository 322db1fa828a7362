/*
 * Writes a base URL for report pages into the JSP output. The URL comes from the
 * ureport_client_path system property, or from the web application's context path when that
 * property is not set. Nothing else is printed, and the tag body is skipped.
 */
package com.selbelor.web.tag;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.CommonMapper;
import com.selbelor.util.SpringContextHelper;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 获取ureport报表访问路径
 *
 */
public class ClientPathTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private String elsAccount;
	
	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	/**
	 * Looked up from the Spring context once, when each tag instance is constructed, not on every
	 * doStartTag call.
	 */
	private CommonMapper commonMapper = (CommonMapper) SpringContextHelper.getBean("commonMapper");

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut(); //返回它的对象
        try {
        	String url = SysProperties.INSTANCE
					.getSysProperties().getProperty("ureport_client_path");
        	// A null or empty property falls back to the context path plus a slash. For example,
        	// context path "/app" prints "/app/", and the root context "" prints "/".
        	if(url != null&&!"".equals(url)){
        		out.print(url);
        	}else{
        		 //最后print出来就行了
        		 out.print(pageContext.getServletContext().getContextPath()+"/");
        	}
           
        } catch (Exception ex) {
        	 
        } 
        // Returning SKIP_BODY means the tag body is never written, so only the URL appears in the
        // page.
        return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

}
