/*
 * Emits JavaScript that adds a help-document button to the page body, using the first help
 * document found for the current page. The lookup key is the tenant account, the last segment of
 * the request URL, and the session's language. If nothing matches, it retries under the
 * super-admin account. If that also finds nothing, the tag prints nothing.
 */
package com.selbelor.web.tag;

import com.selbelor.dao.HelpDocMapper;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.HelpDocVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 获取帮助手册标签
 *
 */
public class HelpDocTag extends TagSupport {

	private static final long serialVersionUID = 1L;
	
	private String elsAccount;
	
	public void setElsAccount(String elsAccount){
		this.elsAccount = elsAccount;
	}

	private HelpDocMapper helpDocMapper = (HelpDocMapper) SpringContextHelper.getBean("helpDocMapper");

	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut(); // 返回它的对象
		HttpServletRequest request = (HttpServletRequest) this.pageContext.getRequest();
		String language = (String) request.getSession().getAttribute("language");
		
		// 如果没有指定租户ELSAccount，就取会话中登录的ELS账号
		String account = elsAccount;
		// A blank attribute (null, empty or whitespace) falls back to the session's elsAccount.
		if(StringUtils.isBlank(account)){
			// kept out of the attribute field, so a reused tag instance takes the next session's account
			account = (String) request.getSession().getAttribute("elsAccount");
		}
		String url = request.getRequestURL().toString();
		url = url.substring(url.lastIndexOf("/")+1);
		StringBuilder sb = new StringBuilder();
        try {
        	HelpDocVO queryVO = new HelpDocVO();
        	queryVO.setElsAccount(account);
        	queryVO.setPageUrl(url);
        	queryVO.setDocLanguage(language);
			List<HelpDocVO> list = helpDocMapper.list(queryVO);
			if(list.size() == 0) {
	        	// Only the account changes, so the retry still matches the same page URL and
	        	// language.
	        	queryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
	        	list = helpDocMapper.list(queryVO);
			}
			if(list.size()>0) {
				// The output is JavaScript source, so it only runs when the tag is placed inside a
				// script element. The generated statement is $("body").append("<div
				// class='helpDocBtn' onclick='download(\"URL\")'>?</div>") wrapped in the length
				// check.
				sb.append("if ($(\"#helpDoc\").length == 0) {");
				sb.append("$(\"body\").append(\"<div class='helpDocBtn' onclick='download(\\\"");
				// Only the first row is used when several documents match. Its URL is inserted
				// as-is into the onclick call to the page's download function.
				sb.append(list.get(0).getDocUrl());
				sb.append("\\\")'>?</div>\");");
				sb.append("}");
				out.print(sb.toString());
			}
        } catch (IOException ex) {
        	 
        } 
        // TagSupport's default doStartTag returns SKIP_BODY, so the tag body is not rendered.
        return super.doStartTag();
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

}
