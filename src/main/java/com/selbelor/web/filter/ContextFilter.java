/*
 * Makes the current HTTP request and response reachable from any code on the same thread by
 * setting two static thread-locals before passing the call down the filter chain.
 */
package com.selbelor.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the current request and response in thread-locals for the services, which read the
 * session (elsAccount, elsSubAccount, language, ...) through them.
 */
public class ContextFilter implements Filter {

	public static final ThreadLocal<HttpServletRequest> context = new ThreadLocal<HttpServletRequest>();

	public static final ThreadLocal<HttpServletResponse> responseContext = new ThreadLocal<HttpServletResponse>();

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Both are set before the chain runs, because all code below it reads them from here.
		context.set((HttpServletRequest) request);
		responseContext.set((HttpServletResponse) response);
		try {
			chain.doFilter(request, response);
		} finally {
			context.remove();
			responseContext.remove();
		}
	}

	@Override
	public void destroy() {
	}
}
