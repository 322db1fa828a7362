package com.selbelor.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.selbelor.common.SysProperties;
import com.selbelor.util.ClassUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the outside hosts this program talks to (SMS gateway, push endpoints, translation,
 * integration middleware, open-platform gateway, object storage, ...), on this machine only: one
 * HTTP server on 127.0.0.1 (setting standin.port, default 18089) that serves every HttpHandler of
 * this package under the path in its static PATH field, and a local SMTP/POP3 mail server
 * (GreenMail, settings mail_host and mail_post). Start it with `mvn -q exec:java`; the tests start it
 * themselves.
 */
public final class StandInServer {

	private static HttpServer http;

	private static GreenMail mail;

	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on http://127.0.0.1:" + http.getAddress().getPort()
				+ " and SMTP port " + mail.getSmtp().getPort());
		Thread.currentThread().join();
	}

	@SuppressWarnings("rawtypes")
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		int port = Integer.parseInt(SysProperties.INSTANCE.getSysProperties().getProperty("standin.port", "18089"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		List<Class> classes = ClassUtil.getClassesByPackageName(StandInServer.class.getPackage().getName());
		for (Class c : classes) {
			if (HttpHandler.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
				String path = (String) c.getField("PATH").get(null);
				http.createContext(path, (HttpHandler) c.getDeclaredConstructor().newInstance());
			}
		}
		http.start();
		int smtpPort = Integer.parseInt(SysProperties.INSTANCE.getSysProperties().getProperty("mail_post", "3025"));
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP) })
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
	}

	/** Answers the status with a UTF-8 text body of the given content type. */
	static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The local mail server, to read back what the program sent. */
	public static GreenMail mail() throws Exception {
		start();
		return mail;
	}
}
