// Stands in for the WeChat Work text push endpoint (setting mobile_url / mobile_nps_url) that
// util/message/MobileMessage posts its form to.
package com.selbelor.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Takes the url-encoded form (users, agentid, part, tag, text) like the push endpoint: users and text are
 * required, and answers {errcode 0, invaliduser ""} after keeping the push (received()), else
 * {errcode 40003 / 44004, errmsg}.
 */
public class WechatWorkStandIn implements HttpHandler {

	public static final String PATH = "/wechatwork";

	private static final List<Map<String, String>> RECEIVED = new ArrayList<>();

	/** The pushes taken so far, as their form fields. */
	public static synchronized List<Map<String, String>> received() {
		return new ArrayList<>(RECEIVED);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		try (InputStream in = exchange.getRequestBody()) {
			for (String pair : IOUtils.toString(in, StandardCharsets.UTF_8).split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
					form.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		JSONObject answer = new JSONObject();
		if (form.get("users") == null || form.get("users").isEmpty()) {
			answer.put("errcode", 40003);
			answer.put("errmsg", "invalid user");
		} else if (form.get("text") == null || form.get("text").isEmpty()) {
			answer.put("errcode", 44004);
			answer.put("errmsg", "empty content");
		} else {
			synchronized (WechatWorkStandIn.class) {
				RECEIVED.add(form);
			}
			answer.put("errcode", 0);
			answer.put("errmsg", "ok");
			answer.put("invaliduser", "");
		}
		StandInServer.answer(exchange, 200, "application/json;charset=utf-8", answer.toJSONString());
	}
}
