/*
 * Turns HTML fragments into plain text using three precompiled regular expressions.
 */
package com.selbelor.web.tag;

import java.util.regex.Pattern;

public class TableColumnTag {

	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern HTML = Pattern.compile("<[^>]+>");

	/**
	 * 去掉字符串中的 HTML 标签（script、style 连同内容一起去掉），并去掉首尾空白
	 */
	public static String delHTMLTag(String htmlStr) {
		if (htmlStr == null) {
			return null;
		}
		// Script and style blocks go before the generic tag pattern, which would otherwise keep
		// their code as text; for example, "<b>a</b><script>x</script> " gives "a".
		String text = SCRIPT.matcher(htmlStr).replaceAll("");
		text = STYLE.matcher(text).replaceAll("");
		text = HTML.matcher(text).replaceAll("");
		return text.trim();
	}
}
