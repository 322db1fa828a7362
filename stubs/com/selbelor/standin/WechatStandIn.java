// Stands in for the WeChat / WeChat Work server of the product's mobile side (setting wechatServer) that
// MsgServiceImpl.getToken, sendWxTemplateMsg and sendQyWxMsg call.
package com.selbelor.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Under PATH it answers the three calls the program makes:
 * GET  .../rest/mobile/AuthMobileService/token/{elsAccount}/{appId}/{appSecret}: issues an access token when
 *      appId / appSecret equal the settings appId / appSecret, else a FAIL body;
 * POST .../rest/mobile/wechat/WeixinMsgMobileService/sendWxTemplateMsg[/{enterpriseEls}] and
 * POST .../rest/mobile/wechat/WeixinMsgMobileService/sendQyTaskCardMsg/{elsAccount}: take the message (JSON) when
 *      the header accessToken is a token it issued and the message names its receiver (openId / userId),
 *      keep it (received()) and answer {statusCode 200, msgid}; else a FAIL body.
 */
public class WechatStandIn implements HttpHandler {

	public static final String PATH = "/wechat";

	private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

	private static final List<JSONObject> RECEIVED = new ArrayList<>();

	/** The messages taken so far, each with "kind" (template / taskcard) added. */
	public static synchronized List<JSONObject> received() {
		return new ArrayList<>(RECEIVED);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject answer;
		if ("GET".equals(exchange.getRequestMethod()) && path.contains("/AuthMobileService/token/")) {
			answer = token(path.substring(path.indexOf("/token/") + "/token/".length()).split("/"));
		} else if ("POST".equals(exchange.getRequestMethod()) && path.contains("/WeixinMsgMobileService/sendWxTemplateMsg")) {
			answer = take(exchange, "template", "openId");
		} else if ("POST".equals(exchange.getRequestMethod()) && path.contains("/WeixinMsgMobileService/sendQyTaskCardMsg/")) {
			answer = take(exchange, "taskcard", "userId");
		} else {
			StandInServer.answer(exchange, 404, "text/plain;charset=utf-8", "no such service: " + path);
			return;
		}
		StandInServer.answer(exchange, 200, "application/json;charset=utf-8", answer.toJSONString());
	}

	private JSONObject token(String[] parts) {
		Properties config = SysProperties.INSTANCE.getSysProperties();
		if (parts.length < 3 || !parts[1].equals(config.getProperty("appId"))
				|| !parts[2].equals(config.getProperty("appSecret"))) {
			return fail("invalid appId or appSecret");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		TOKENS.put(token, parts[0]);
		JSONObject body = new JSONObject();
		body.put("statusCode", "200");
		body.put("accessToken", token);
		body.put("expires", 7200);
		body.put("startTime", System.currentTimeMillis());
		return body;
	}

	private JSONObject take(HttpExchange exchange, String kind, String receiverField) throws IOException {
		String token = exchange.getRequestHeaders().getFirst("accessToken");
		if (token == null || !TOKENS.containsKey(token)) {
			return fail("invalid accessToken");
		}
		JSONObject message;
		try (InputStream in = exchange.getRequestBody()) {
			message = JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
		}
		if (message == null || message.getString(receiverField) == null || message.getString(receiverField).isEmpty()) {
			return fail(receiverField + " is empty");
		}
		message.put("kind", kind);
		synchronized (WechatStandIn.class) {
			RECEIVED.add(message);
		}
		JSONObject body = new JSONObject();
		body.put("statusCode", "200");
		body.put("msgid", UUID.randomUUID().toString());
		return body;
	}

	private static JSONObject fail(String message) {
		JSONObject body = new JSONObject();
		body.put("statusCode", "-100");
		body.put("message", message);
		return body;
	}
}
