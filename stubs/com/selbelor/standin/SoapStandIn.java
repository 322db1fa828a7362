package com.selbelor.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.servlet.ServletConfig;
import javax.xml.ws.Endpoint;

import org.apache.commons.io.IOUtils;
import org.apache.cxf.BusFactory;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import com.selbelor.common.SysProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for a customer's SOAP web service, the kind of host the configurable outbound interfaces
 * (InterfaceConfigService, soapInterfaceProxy) call: a CXF JAX-WS endpoint (WSDL 1.1,
 * document/literal) in an embedded Jetty on 127.0.0.1, port from setting soap_standin_port, at
 * /soap/OrgService (WSDL at ?wsdl). Under PATH on the stand-in server this handler forwards each
 * request to that endpoint (started on the first request), so http://127.0.0.1:18089/soap/OrgService?wsdl
 * works as well.
 */
public class SoapStandIn implements HttpHandler {

	public static final String PATH = "/soap";

	private static Server server;

	/** Starts the endpoint once; answers its base address (http://127.0.0.1:port). */
	public static synchronized String start() throws Exception {
		if (server == null) {
			int port = Integer.parseInt(SysProperties.INSTANCE.getSysProperties().getProperty("soap_standin_port", "18091"));
			Server s = new Server(new InetSocketAddress("127.0.0.1", port));
			ServletContextHandler context = new ServletContextHandler();
			context.setContextPath("/");
			context.addServlet(new ServletHolder(new CXFNonSpringServlet() {
				private static final long serialVersionUID = 1L;

				@Override
				protected void loadBus(ServletConfig servletConfig) {
					super.loadBus(servletConfig);
					BusFactory.setThreadDefaultBus(getBus());
					Endpoint.publish("/OrgService", new OrgService());
				}
			}), PATH + "/*");
			s.setHandler(context);
			s.start();
			server = s;
		}
		return "http://127.0.0.1:" + server.getURI().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URL target = new URL(start() + exchange.getRequestURI());
			HttpURLConnection conn = (HttpURLConnection) target.openConnection();
			conn.setRequestMethod(exchange.getRequestMethod());
			conn.setRequestProperty("Host", exchange.getRequestHeaders().getFirst("Host"));
			for (String header : new String[] { "Content-Type", "SOAPAction" }) {
				String value = exchange.getRequestHeaders().getFirst(header);
				if (value != null) {
					conn.setRequestProperty(header, value);
				}
			}
			byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
			if (body.length > 0) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] reply = in == null ? new byte[0] : IOUtils.toByteArray(in);
			if (conn.getContentType() != null) {
				exchange.getResponseHeaders().set("Content-Type", conn.getContentType());
			}
			exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** An organisation directory: answers an organisation's name and its chain of parent units. */
	@WebService(name = "OrgService", serviceName = "OrgService", targetNamespace = "http://standin.selbelor.com/")
	public static class OrgService {

		@WebMethod
		public OrgInfo getOrgInfo(@WebParam(name = "orgCode") String orgCode, @WebParam(name = "levels") int levels) {
			if (orgCode == null || orgCode.trim().isEmpty()) {
				throw new IllegalArgumentException("orgCode is empty");
			}
			OrgInfo info = new OrgInfo();
			info.setOrgCode(orgCode.trim().toUpperCase());
			info.setOrgName("Organisation " + info.getOrgCode());
			List<String> units = new ArrayList<String>();
			String unit = info.getOrgCode();
			// Each step drops the last dash segment: "a-b-c" with levels 5 gives [A-B, A]; levels
			// 0 or a code without a dash gives an empty list.
			for (int i = 0; i < levels && unit.contains("-"); i++) {
				unit = unit.substring(0, unit.lastIndexOf('-'));
				units.add(unit);
			}
			info.setParentUnits(units);
			return info;
		}
	}

	public static class OrgInfo {

		private String orgCode;

		private String orgName;

		private List<String> parentUnits = new ArrayList<String>();

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public List<String> getParentUnits() {
			return parentUnits;
		}

		public void setParentUnits(List<String> parentUnits) {
			this.parentUnits = parentUnits;
		}
	}
}
