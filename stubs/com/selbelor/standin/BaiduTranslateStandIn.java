// Stands in for the Baidu Translate general text API (api.fanyi.baidu.com/api/trans/vip/translate) that
// util/i18N/TranslateUtilBD.baiduFY calls (i18nInit.properties BaiDuTranslate.REQUEST_URL points here).
package com.selbelor.standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Answers like the Baidu API: the request must carry q, from, to, appid, salt and
 * sign = md5(appid + q + salt + secret), checked against BaiDuTranslate.APP_ID / PASSWD of
 * i18nInit.properties. Each line of q comes back as one trans_result entry {src, dst}; dst is the
 * source line tagged with the target language ("[en] ..."), or the line itself when from equals to.
 * Wrong or missing parameters answer Baidu's error body {error_code, error_msg}.
 */
public class BaiduTranslateStandIn implements HttpHandler {

	public static final String PATH = "/baidu/translate";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		JSONObject body = translate(params);
		StandInServer.answer(exchange, 200, "application/json;charset=utf-8", body.toJSONString());
	}

	private JSONObject translate(Map<String, String> params) {
		String q = params.get("q");
		String from = params.get("from");
		String to = params.get("to");
		String appid = params.get("appid");
		String salt = params.get("salt");
		String sign = params.get("sign");
		if (isBlank(q) || isBlank(from) || isBlank(to)) {
			return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
		}
		Properties config = SysProperties.INSTANCE.getProperties("i18nInit.properties");
		String appId = config.getProperty("BaiDuTranslate.APP_ID");
		String secret = config.getProperty("BaiDuTranslate.PASSWD");
		if (appId == null || !appId.equals(appid)) {
			return error("52003", "UNAUTHORIZED USER");
		}
		if (isBlank(salt) || sign == null
				|| !sign.equals(DigestUtils.md5Hex((appid + q + salt + secret).getBytes(StandardCharsets.UTF_8)))) {
			return error("54001", "Invalid Sign");
		}
		JSONArray results = new JSONArray();
		for (String line : q.split("\n")) {
			JSONObject result = new JSONObject();
			result.put("src", line);
			result.put("dst", from.equals(to) ? line : "[" + to + "] " + line);
			results.add(result);
		}
		JSONObject body = new JSONObject();
		body.put("from", from);
		body.put("to", to);
		body.put("trans_result", results);
		return body;
	}

	private static JSONObject error(String code, String message) {
		JSONObject body = new JSONObject();
		body.put("error_code", code);
		body.put("error_msg", message);
		return body;
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery == null) {
			return params;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}
}
