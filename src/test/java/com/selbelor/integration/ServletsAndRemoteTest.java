/*
 * Calls the upload and download servlets directly with mock requests, for both local and FTP
 * storage, and exercises the FtpUtil helpers. It also checks the credential check of the
 * data-layer sync servlet, and calls a remote interface through a data-layer node served by an
 * in-process HTTP server. Requests are built on a MockServletContext rooted at src/main/webapp.
 * Its resource loader maps /WEB-INF/classes/ paths to the classpath, so servlets find
 * configuration they read from the web app. Multipart bodies are simulated with MockPart objects,
 * and servlet output is read back as trimmed UTF-8 text.
 */
package com.selbelor.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletContext;
import org.springframework.remoting.httpinvoker.SimpleHttpInvokerServiceExporter;

import com.alibaba.fastjson.JSON;
import com.selbelor.TestServer;
import com.selbelor.common.SysProperties;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.InterfaceProxy;
import com.selbelor.util.FtpUtil;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;
import com.selbelor.web.servlet.ClientSyncServlet;
import com.selbelor.web.servlet.DownloadFtpServlet;
import com.selbelor.web.servlet.DownloadServlet;
import com.selbelor.web.servlet.UploadFtpServlet;
import com.selbelor.web.servlet.UploadServlet;
import com.sun.net.httpserver.HttpServer;

/** M8: local and FTP (vsftpd) upload/download servlets and FtpUtil; M9: data-layer sync servlet and the remote data layer. */
public class ServletsAndRemoteTest {

	/** The web app's context with its classes under /WEB-INF/classes, as in the exploded WAR. */
	private final MockServletContext servletContext = new MockServletContext("src/main/webapp", new DefaultResourceLoader() {
		@Override
		public Resource getResource(String location) {
			// A location such as /WEB-INF/classes/a.properties becomes classpath:a.properties. Any
			// other location is read as a file.
			int i = location.indexOf("/WEB-INF/classes/");
			return i >= 0 ? super.getResource("classpath:" + location.substring(i + "/WEB-INF/classes/".length())) : super.getResource("file:" + location);
		}
	});

	@Before
	public void setUp() throws Exception {
		IntegrationFixture.login();
	}

	private MockHttpServletRequest multipart(String name, String content) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/ELSServer/servlet/ClientSyncServlet");
		// The request is created as GET and then switched to POST. The multipart content type
		// makes the servlet read the part added below.
		request.setMethod("POST");
		request.setContentType("multipart/form-data; boundary=x");
		MockPart part = new MockPart("file", name, content.getBytes(StandardCharsets.UTF_8));
		// The servlets take the uploaded file's name from this Content-Disposition header.
		part.getHeaders().set("Content-Disposition", "form-data; name=\"file\"; filename=\"" + name + "\"");
		request.addPart(part);
		return request;
	}

	private static String run(HttpServlet servlet, MockHttpServletRequest request, MockHttpServletResponse response) throws Exception {
		servlet.service(request, response);
		// Trimming keeps whitespace around the output from breaking JSON parsing and equality
		// checks.
		return response.getContentAsString(StandardCharsets.UTF_8).trim();
	}

	/** Posts one file to UploadServlet, logged in as sessionAccount when it is not null. */
	private String post(String fileName, String content, String elsAccount, String sessionAccount) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", "/ELSServer/servlet/UploadServlet");
		request.setContentType("multipart/form-data; boundary=x");
		request.addParameter("elsAccount", elsAccount);
		// When sessionAccount is null, setting the attribute to null leaves the session without an
		// account, so the upload runs as a user who is not logged in.
		request.getSession().setAttribute("elsAccount", sessionAccount);
		MockPart part = new MockPart("file", fileName, content.getBytes(StandardCharsets.UTF_8));
		part.getHeaders().set("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileName + "\"");
		request.addPart(part);
		UploadServlet servlet = new UploadServlet();
		// The servlet is initialised with the running server's servlet context, not the mock one
		// used for the request.
		servlet.init(new org.springframework.mock.web.MockServletConfig(TestServer.context().getServletContext()));
		return run(servlet, request, new MockHttpServletResponse());
	}

	@Test
	public void localUploadThenDownload() throws Exception {
		// The account's upload folder is created first. The returned url is relative and starts
		// with upload/ followed by the account.
		new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), "upload/" + IntegrationFixture.ELS).mkdirs();
		String url = JSON.parseObject(post("notes.txt", "local content", IntegrationFixture.ELS, null)).getString("url");
		assertTrue(url, url.startsWith("upload/" + IntegrationFixture.ELS + "/"));

		MockHttpServletRequest download = new MockHttpServletRequest(servletContext, "GET", "/ELSServer/servlet/download");
		download.getSession().setAttribute("elsAccount", IntegrationFixture.ELS);
		download.addParameter("filePath", url);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The download finds the file by that relative url, with the account set in the session.
		new DownloadServlet().service(download, response);
		assertEquals("local content", response.getContentAsString());

		// An account parameter that contains a path part is refused with an error message.
		assertTrue(post("notes.txt", "x", "../" + IntegrationFixture.ELS, null).contains("账号参数错误"));
		// a logged-in user uploads into the own account's folder, whatever account the request names
		new File(SysProperties.INSTANCE.getSysProperties().getProperty("fileSystemPath"), "upload/200802").mkdirs();
		// The session account wins over the elsAccount parameter 200802, so the url still points
		// at the logged-in account's folder.
		url = JSON.parseObject(post("notes.txt", "x", "200802", IntegrationFixture.ELS)).getString("url");
		assertTrue(url, url.startsWith("upload/" + IntegrationFixture.ELS + "/"));
	}

	@Test
	public void ftpUploadThenDownloadThroughServletsAndFtpUtil() throws Exception {
		MockHttpServletRequest upload = multipart("order.txt", "ftp content");
		String answer = run(new UploadFtpServlet(), upload, new MockHttpServletResponse());
		// The FTP servlet nests its answer: the message field holds JSON array text, and the first
		// element of that array holds the url.
		String url = JSON.parseObject(JSON.parseArray(JSON.parseObject(answer).getString("message")).getString(0)).getString("url");
		assertTrue(url, url.startsWith("ftp://127.0.0.1/SRM/"));

		MockHttpServletRequest download = new MockHttpServletRequest(servletContext, "GET", "/ELSServer/servlet/download");
		download.addParameter("filePath", url);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// No session account is set for the FTP download; the url alone names the file.
		new DownloadFtpServlet().service(download, response);
		assertEquals("ftp content", response.getContentAsString());

		// FtpUtil hands back the whole file after it has disconnected
		File local = File.createTempFile("ftputil", ".txt");
		Files.write(local.toPath(), "util content".getBytes(StandardCharsets.UTF_8));
		// The returned string is the stored FTP url, which readFileToFtp accepts back.
		String stored = FtpUtil.uploadFileToFtp(local.getPath(), "util.txt", "test");
		try (InputStream in = FtpUtil.readFileToFtp(stored)) {
			assertEquals("util content", IOUtils.toString(in, StandardCharsets.UTF_8));
		}
		// A path that does not exist on the FTP server gives null rather than a stream.
		assertNull(FtpUtil.readFileToFtp("ftp://127.0.0.1/SRM/19990101/1/none.txt"));
		// An .exe upload is refused with the unsupported-type message.
		assertTrue(run(new UploadFtpServlet(), multipart("virus.exe", "x"), new MockHttpServletResponse()).contains("上传文件类型不支持"));
	}

	@Test
	public void dataLayerSyncNeedsItsCredentials() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/ELSServer/servlet/ClientSyncServlet");
		request.addParameter("username", "elsdal");
		request.addParameter("pwd", "wrong");
		// A wrong password is refused with the check-failed message. The same request is then
		// reused with the right password and a type parameter.
		assertTrue(run(new ClientSyncServlet(), request, new MockHttpServletResponse()).contains("企业端校验失败"));
		request.setParameter("pwd", "elsdal-secret");
		request.addParameter("type", "getMd5");
		// The getMd5 answer must contain 32 hex digits, the length of an MD5 digest written in
		// hex.
		assertTrue(run(new ClientSyncServlet(), request, new MockHttpServletResponse()).matches("(?s).*[0-9a-fA-F]{32}.*"));
	}

	@Test
	public void testServletAnswersWithoutError() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new com.selbelor.web.servlet.TestServlet().service(new MockHttpServletRequest(servletContext, "GET", "/ELSServer/servlet/TestServlet"), response);
		// Only the HTTP status is checked.
		assertEquals(200, response.getStatus());
	}

	@Test
	public void remoteInterfaceIsCalledThroughTheRemoteDataLayer() throws Exception {
		// a second data-layer node on loopback (another deployment) exporting its interface proxy over Spring HttpInvoker
		SimpleHttpInvokerServiceExporter exporter = new SimpleHttpInvokerServiceExporter();
		exporter.setService(new InterfaceProxy() {
			@Override
			public InterfaceResultVO call(InterfaceParamVO paramVO) {
				return new InterfaceResultVO(1, "node called for " + paramVO.getInterfaceConfigVO().getInterfaceCode() + " with " + paramVO.getParamObj());
			}

			@Override
			public InterfaceResultVO rollback(InterfaceParamVO paramVO) {
				// This test never calls rollback.
				return null;
			}
		});
		exporter.setServiceInterface(InterfaceProxy.class);
		// Required before the exporter can handle requests.
		exporter.afterPropertiesSet();
		// Port 0 lets the system pick a free port, which is read back below for the config row.
		HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Registers the exporter as the JDK HttpServer handler on the path the remote data-layer
		// client calls.
		node.createContext("/ELSDatalayer/remoteService/InterfaceProxy", exporter);
		node.start();
		try {
			InterfaceConfigService service = TestServer.bean("interfaceConfigServiceImpl", InterfaceConfigService.class);
			// interfaceType 1, with a host:port value as interfaceUrl, is the configuration under
			// which callInterface reaches the node started above.
			TestServer.jdbc().update("REPLACE INTO els_interface_config (elsAccount, interfaceCode, interfaceType, interfaceUrl, interfaceBean, validStatus)"
					+ " VALUES (?, 'remoteOrg', 1, ?, 'remote', 0)", IntegrationFixture.ELS, "127.0.0.1:" + node.getAddress().getPort());
			InterfaceParamVO param = new InterfaceParamVO();
			param.setElsAccount(IntegrationFixture.ELS);
			param.setInterfaceCode("remoteOrg");
			param.setParamObj("{\"orgCode\":\"a-b\"}");
			InterfaceResultVO result = service.callInterface(param);
			// Result 1 together with the node's message shows the call went through and paramObj
			// arrived unchanged.
			assertEquals(Integer.valueOf(1), result.getResult());
			assertEquals("node called for remoteOrg with {\"orgCode\":\"a-b\"}", result.getMsg());
		} finally {
			// Stopping in finally with zero delay releases the port even when an assertion fails.
			node.stop(0);
		}
	}
}
