package com.selbelor.content;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import com.selbelor.TestServer;

/** Sessions and tag runs for the content area's tests (accounts 2004xx). */
final class ContentFixture {

	static final String ELS = "200401";

	private ContentFixture() {
	}

	/** Session of sub-account sub of account els, as login would set it. */
	static MockHttpServletRequest login(String els, String sub, String isAdmin, String language) throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		session.put("elsAccount", els);
		session.put("elsSubAccount", sub);
		session.put("username", "u" + sub);
		session.put("fullName", "Content Test " + els);
		session.put("companyShortName", "CT" + els);
		session.put("isAdmin", isAdmin);
		session.put("role", "admin");
		session.put("language", language);
		return TestServer.login(session);
	}

	/** Runs a JSP tag on a MockPageContext over the current request and returns what it printed. */
	static String runTag(TagSupport tag, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(TestServer.context().getServletContext(), request, response);
		tag.setPageContext(pageContext);
		tag.doStartTag();
		tag.doEndTag();
		pageContext.getOut().flush();
		return response.getContentAsString();
	}
}
