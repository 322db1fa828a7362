/*
 * Runs a JSP tag without a container: it parses the tag library descriptor to find the tag class
 * registered under the given name, sets each attribute by reflection, and runs doStartTag and
 * doEndTag on a mock page context whose response body it returns.
 */
package com.selbelor.config;

import java.io.File;
import java.util.Map;

import javax.servlet.jsp.tagext.TagSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.selbelor.TestServer;

/** Runs a tag of WEB-INF/els.tld (looked up by its name there) on a MockPageContext and returns what it printed. */
final class TagLibrary {

	private TagLibrary() {
	}

	static String run(String tagName, Map<String, String> attributes) throws Exception {
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/els.tld")).getElementsByTagName("tag");
		String className = null;
		// The loop does not stop at a match, so the last tag with that name wins; an unknown name
		// leaves className null and the class lookup below fails with an exception.
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			if (tagName.equals(tag.getElementsByTagName("name").item(0).getTextContent().trim())) {
				className = tag.getElementsByTagName("tag-class").item(0).getTextContent().trim();
			}
		}
		TagSupport tag = (TagSupport) Class.forName(className).getDeclaredConstructor().newInstance();
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			// Attribute keys map to bean setters by upper-casing the first letter, e.g. tableCode
			// becomes setTableCode; only setters taking one String are looked up, so every value
			// is passed as text.
			String setter = "set" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1);
			tag.getClass().getMethod(setter, String.class).invoke(tag, e.getValue());
		}
		// Reuses the request held in ContextFilter.context when it is a mock, so the tag sees the
		// session the test logged in with; otherwise a new request with no session data is used.
		MockHttpServletRequest request = com.selbelor.web.filter.ContextFilter.context.get() instanceof MockHttpServletRequest
				? (MockHttpServletRequest) com.selbelor.web.filter.ContextFilter.context.get()
				: new MockHttpServletRequest(TestServer.context().getServletContext());
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pageContext = new MockPageContext(TestServer.context().getServletContext(), request, response);
		tag.setPageContext(pageContext);
		tag.doStartTag();
		tag.doEndTag();
		// Flushing the page writer pushes buffered tag output into the mock response before its
		// content is read.
		pageContext.getOut().flush();
		return response.getContentAsString();
	}
}
