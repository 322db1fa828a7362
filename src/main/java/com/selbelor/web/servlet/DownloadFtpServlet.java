/*
 * Passes a file from an FTP server through to the HTTP client. The ftp.* connection settings are
 * read once into static fields when the class loads; each doGet opens a new connection through
 * connectServer, takes the path part of the filePath URL, rejects any ".." segment, changes into
 * the matching directory under ftp.path and streams the file back as an attachment. The file name
 * is tried in up to three encodings, and the connection is closed in the finally block whether or
 * not the transfer worked.
 */
package com.selbelor.web.servlet;

import com.selbelor.common.SysProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebServlet("/servlet/downloadFtpServlet")
public class DownloadFtpServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(UploadServlet.class);

	protected static Properties properties = SysProperties.INSTANCE.getSysProperties();

	private static final String IP = properties.getProperty("ftp.ip");

	private static final String USER = properties.getProperty("ftp.username");

	private static final String PASSWORD = properties.getProperty("ftp.password");

	/**
	 * Parsed at class load, so a missing or non-numeric ftp.port stops the class from
	 * initializing.
	 */
	private static final int PORT = Integer.parseInt(properties.getProperty("ftp.port"));

	private static final String ROOT_PATH = properties.getProperty("ftp.path");

	/**
	 * Paths and names are turned into GBK bytes and re-read as ISO-8859-1, one char per byte,
	 * before going to the FTP server.
	 */
	private static String LOCAL_CHARSET = "GBK";

	private static String SERVER_CHARSET = "ISO-8859-1";

	private static final String enc = "utf-8";

	/**
	 * The config is not passed to super.init, so this servlet keeps no config and does no startup
	 * work.
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		String filePath = request.getParameter("filePath");
		response.reset();
		ServletContext servletContext = request.getServletContext();

		// 开始进行下载（通过FTP方式）
		FTPClient ftpClient = null;
		InputStream inputStream = null;
		ServletOutputStream out = null;
		try {
			ftpClient = connectServer();
			// 设置控制编码
			ftpClient.setControlEncoding(LOCAL_CHARSET);
			// 二进制传输
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			// 被动模式
			ftpClient.enterLocalPassiveMode();
			// 设置超时时间（7天）
			ftpClient.setConnectTimeout(60 * 60 * 24 * 7 * 1000);

			URL url = new URL(filePath);
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			if (!isRelativeToRoot(url.getPath()) || !isRelativeToRoot(fileName)) {
				throw new IllegalArgumentException("Invalid file path: " + filePath);
			}
			// The directory is everything before the last slash, e.g. ftp.path /data and
			// /docs/a.pdf give /data/docs.
			String path = ROOT_PATH + url.getPath();
			path = new String(path.getBytes(LOCAL_CHARSET), SERVER_CHARSET);
			if (StringUtils.isNotBlank(path) && path.indexOf("/") >= 0) {
				ftpClient.changeWorkingDirectory(path.substring(0, path.lastIndexOf("/")));
			} else {
				ftpClient.changeWorkingDirectory(ROOT_PATH);
			}

			// The UTF-8 form goes in the header and the GBK form is tried first for retrieval; for
			// plain ASCII names all three forms are the same string.
			String fileNameUtf8 = new String(fileName.getBytes(enc), SERVER_CHARSET);
			String newFileNameGBK = new String(fileName.getBytes(LOCAL_CHARSET), SERVER_CHARSET);
			response.setContentType(servletContext.getMimeType(fileName));
			response.addHeader("Content-Disposition", "attachment; filename=" + fileNameUtf8);
			// 文件下载
			inputStream = ftpClient.retrieveFileStream(newFileNameGBK);
			// retrieveFileStream returns null when the server refuses the name, so the next
			// encoding is tried; if all three fail, the read below throws and the generic catch
			// logs it.
			if (inputStream == null) {
				inputStream = ftpClient.retrieveFileStream(fileNameUtf8);
			}
			if (inputStream == null) {
				inputStream = ftpClient.retrieveFileStream(fileName);
			}

			byte[] b = new byte[1024 * 4];
			int len;
			out = response.getOutputStream();
			while ((len = inputStream.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			LOGGER.error("获取FTP服务失败！", e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			try {
				if (ftpClient != null) {
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				LOGGER.error("FTP connect close fail.", e);
			}

		}

	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			doGet(request, response);
		} catch (ServletException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Splits on either slash kind and rejects any segment that trims to "..", e.g. /a/../b fails
	 * while /a/..b passes; null passes.
	 */
	private static boolean isRelativeToRoot(String relativePath) {
		if (relativePath == null) {
			return true;
		}
		for (String segment : relativePath.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取FTP连接
	 *
	 * @return FTPClient
	 * @throws Exception 异常
	 */
	private static FTPClient connectServer() throws Exception {
		// Each call returns a new, logged-in client, which the caller must disconnect.
		FTPClient ftpClient = null;
		ftpClient = new FTPClient();
		// 2：连接FTP服务器
		ftpClient.connect(IP, PORT);
		// 3：登录FTP服务器
		ftpClient.login(USER, PASSWORD);
		// 4：二进制传输
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		return ftpClient;
	}

}
