package com.selbelor;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.selbelor.standin.StandInServer;
import com.selbelor.web.filter.ContextFilter;

/**
 * The program as the container runs it: src/main/webapp with its web.xml in an embedded Jetty,
 * started once for all tests of the run. Jobs are called on its Spring context, behind the licence
 * check, with a request whose session holds what login would set.
 */
public final class TestServer {

	private static Server server;

	private static WebAppContext webApp;

	private TestServer() {
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		webApp = new WebAppContext("src/main/webapp", "/ELSServer");
		webApp.setParentLoaderPriority(true);
		webApp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webApp);
		server.start();
	}

	public static String baseUrl() throws Exception {
		start();
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ELSServer";
	}

	public static WebApplicationContext context() throws Exception {
		start();
		ServletContext servletContext = webApp.getServletContext();
		return WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
	}

	public static <T> T bean(String name, Class<T> type) throws Exception {
		return context().getBean(name, type);
	}

	/** Plain JDBC on the program's own connection pool, for fixture rows and read-backs. */
	public static JdbcTemplate jdbc() throws Exception {
		return new JdbcTemplate(bean("masterDataSource", DataSource.class));
	}

	/** Puts a request into ContextFilter's thread-locals whose session holds the given attributes. */
	public static MockHttpServletRequest login(Map<String, Object> session) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(webApp.getServletContext());
		request.setContextPath("/ELSServer");
		MockHttpSession httpSession = new MockHttpSession(webApp.getServletContext());
		for (Map.Entry<String, Object> entry : session.entrySet()) {
			httpSession.setAttribute(entry.getKey(), entry.getValue());
		}
		request.setSession(httpSession);
		ContextFilter.context.set(request);
		ContextFilter.responseContext.set(new MockHttpServletResponse());
		return request;
	}

	/** Waits up to 15 s for the condition the program's background threads bring about. */
	public static <T> T await(Callable<T> value) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		T result = value.call();
		while (!ready(result) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			result = value.call();
		}
		return result;
	}

	/** Whether the local SMTP server received, for the address, a mail whose text holds the words. */
	public static boolean mailed(String address, String words) throws Exception {
		return await(() -> {
			for (MimeMessage m : StandInServer.mail().getReceivedMessages()) {
				if (Arrays.toString(m.getAllRecipients()).contains(address) && String.valueOf(m.getContent()).contains(words)) {
					return true;
				}
			}
			return false;
		});
	}

	private static boolean ready(Object result) {
		if (result instanceof Boolean) {
			return (Boolean) result;
		}
		if (result instanceof Number) {
			return ((Number) result).intValue() > 0;
		}
		if (result instanceof java.util.Collection) {
			return !((java.util.Collection<?>) result).isEmpty();
		}
		return result != null;
	}
}
