package com.selbelor.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import com.selbelor.common.SysProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for Aliyun OSS object storage (OSSManageUtil and PolicyUtil; setting oss_endpoint points the
 * aliyun SDK here). Path-style addressing: PUT {PATH}/{bucket}/{key} stores the body (chunked or not) as a
 * file under setting oss_standin_dir, GET {PATH}/{bucket}/{key} answers it (also for presigned URLs).
 * Only the bucket of setting oss_bucket exists, and a request must name the access key id of setting
 * oss_accessKeyId (Authorization "OSS id:signature", or OSSAccessKeyId for a presigned URL); errors answer
 * the OSS XML error body (NoSuchBucket, NoSuchKey, InvalidAccessKeyId).
 */
public class OssStandIn implements HttpHandler {

	public static final String PATH = "/oss";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Properties p = SysProperties.INSTANCE.getSysProperties();
			String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PATH.length()), "UTF-8");
			path = path.startsWith("/") ? path.substring(1) : path;
			int slash = path.indexOf('/');
			String bucket = slash < 0 ? path : path.substring(0, slash);
			String key = slash < 0 ? "" : path.substring(slash + 1);
			if (!accessKeyOf(exchange).equals(p.getProperty("oss_accessKeyId"))) {
				error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
				return;
			}
			if (!bucket.equals(p.getProperty("oss_bucket"))) {
				error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
				return;
			}
			File base = new File(p.getProperty("oss_standin_dir"), bucket).getCanonicalFile();
			File file = new File(base, key).getCanonicalFile();
			if (key.isEmpty() || !file.getPath().startsWith(base.getPath() + File.separator)) {
				error(exchange, 400, "InvalidObjectName", "The object name is not valid.");
				return;
			}
			String method = exchange.getRequestMethod();
			if ("PUT".equals(method)) {
				file.getParentFile().mkdirs();
				try (InputStream in = exchange.getRequestBody()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				exchange.getResponseHeaders().set("ETag", etag(file));
				exchange.sendResponseHeaders(200, -1);
			} else if ("GET".equals(method) || "HEAD".equals(method)) {
				if (!file.isFile()) {
					error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
					return;
				}
				SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
				http.setTimeZone(TimeZone.getTimeZone("GMT"));
				exchange.getResponseHeaders().set("ETag", etag(file));
				exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				if ("HEAD".equals(method)) {
					exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
					exchange.sendResponseHeaders(200, -1);
					return;
				}
				exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
			}
		} catch (Exception e) {
			error(exchange, 500, "InternalError", String.valueOf(e.getMessage()));
		}
	}

	private static String accessKeyOf(HttpExchange exchange) throws IOException {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4) {
			return auth.substring(4, auth.indexOf(':'));
		}
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith("OSSAccessKeyId=")) {
					return URLDecoder.decode(pair.substring("OSSAccessKeyId=".length()), "UTF-8");
				}
			}
		}
		return "";
	}

	private static String etag(File file) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
		StringBuilder hex = new StringBuilder("\"");
		for (byte b : digest) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.append('"').toString();
	}

	private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
		StandInServer.answer(exchange, status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
				+ "</Code><Message>" + message + "</Message><RequestId>standin</RequestId><HostId>127.0.0.1</HostId></Error>");
	}
}
