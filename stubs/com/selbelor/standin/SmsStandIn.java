/*
 * Stand-in for the SMS gateway (Aliyun template SMS and plain SMS) that async/SmsAsynTask posts to
 * (setting sms_url = http://127.0.0.1:18089/sms). It keeps every message it receives, so tests and
 * a person at the stand-in can read back what would have reached a phone.
 */
package com.selbelor.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * POST /sms with {"phone","templateCode","params"} or {"content","phones"}: the message is kept and
 * answered {"code":"OK","bizId":n}; a body with no receiver is refused with 400. GET /sms answers
 * every kept message as a JSON array.
 */
public class SmsStandIn implements HttpHandler {

	public static final String PATH = "/sms";

	private static final List<JSONObject> RECEIVED = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** The messages received so far, oldest first. */
	public static List<JSONObject> received() {
		synchronized (RECEIVED) {
			return new ArrayList<JSONObject>(RECEIVED);
		}
	}

	/** The messages received so far for one phone number (template or plain). */
	public static List<JSONObject> receivedBy(String phone) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject message : received()) {
			JSONArray phones = message.getJSONArray("phones");
			if (phone.equals(message.getString("phone")) || (phones != null && phones.contains(phone))) {
				result.add(message);
			}
		}
		return result;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				StandInServer.answer(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(received()));
				return;
			}
			String body;
			try (InputStream in = exchange.getRequestBody()) {
				body = IOUtils.toString(in, StandardCharsets.UTF_8);
			}
			JSONObject message;
			try {
				message = JSON.parseObject(body);
			} catch (RuntimeException e) {
				StandInServer.answer(exchange, 400, "application/json; charset=utf-8", "{\"code\":\"InvalidBody\"}");
				return;
			}
			boolean templated = message != null && message.getString("phone") != null && !message.getString("phone").isEmpty()
					&& message.getString("templateCode") != null;
			boolean plain = message != null && message.getJSONArray("phones") != null && !message.getJSONArray("phones").isEmpty()
					&& message.getString("content") != null;
			if (!templated && !plain) {
				StandInServer.answer(exchange, 400, "application/json; charset=utf-8", "{\"code\":\"MissingReceiver\"}");
				return;
			}
			int id;
			synchronized (RECEIVED) {
				RECEIVED.add(message);
				id = RECEIVED.size();
			}
			StandInServer.answer(exchange, 200, "application/json; charset=utf-8", "{\"code\":\"OK\",\"bizId\":" + id + "}");
		} finally {
			exchange.close();
		}
	}
}
