package com.selbelor.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the integration middleware ("interface project") that SRMCallInterfaceOpenServiceImpl
 * pushes to (settings tokenUrl and interfacePostURL). It knows the one client of settings
 * interfaceElsAccount / interfaceAppId / interfaceAppSecret:
 * <ul>
 * <li>GET {PATH}/getAccessToken/{elsAccount}/{appId}/{appSecret}: checks the client and answers
 * {"elsAccount":..,"accessToken":..};</li>
 * <li>POST {PATH}/receive with headers elsAccount and accessToken and a JSON request: checks the token
 * and answers {"status":"S","message":"received N item(s)","businessType":..}, where N counts the
 * request's srmRequestBaseVOList (1 for a single request); status "E" with the reason otherwise.</li>
 * </ul>
 * Received requests are kept in RECEIVED (newest last).
 */
public class MiddlewareStandIn implements HttpHandler {

	public static final String PATH = "/middleware";

	public static final java.util.List<JSONObject> RECEIVED = new java.util.concurrent.CopyOnWriteArrayList<JSONObject>();

	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Properties p = SysProperties.INSTANCE.getSysProperties();
		String path = exchange.getRequestURI().getPath().substring(PATH.length());
		JSONObject reply = new JSONObject(true);
		int status = 200;
		if (path.startsWith("/getAccessToken/")) {
			String[] parts = path.substring("/getAccessToken/".length()).split("/");
			if (parts.length == 3 && parts[0].equals(p.getProperty("interfaceElsAccount"))
					&& parts[1].equals(p.getProperty("interfaceAppId")) && parts[2].equals(p.getProperty("interfaceAppSecret"))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.put(token, parts[0]);
				reply.put("elsAccount", parts[0]);
				reply.put("accessToken", token);
			} else {
				status = 401;
				reply.put("message", "unknown client");
			}
		} else if (path.startsWith("/receive") && "POST".equals(exchange.getRequestMethod())) {
			String els = exchange.getRequestHeaders().getFirst("elsAccount");
			String token = exchange.getRequestHeaders().getFirst("accessToken");
			JSONObject body = JSON.parseObject(new String(IOUtils.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8));
			if (token == null || els == null || !els.equals(tokens.get(token))) {
				reply.put("status", "E");
				reply.put("message", "invalid accessToken");
			} else if (body == null) {
				reply.put("status", "E");
				reply.put("message", "empty request");
			} else {
				RECEIVED.add(body);
				JSONArray list = body.getJSONArray("srmRequestBaseVOList");
				reply.put("status", "S");
				reply.put("message", "received " + (list == null ? 1 : list.size()) + " item(s)");
				reply.put("businessType", body.getString("businessType"));
				reply.put("elsAccount", els);
			}
		} else {
			status = 404;
			reply.put("message", "unknown path " + path);
		}
		StandInServer.answer(exchange, status, "application/json;charset=UTF-8", reply.toJSONString());
	}

}
