package com.selbelor.util;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 集成接口 POST 工具
 */
public class InterfacePostUtil {

	private static final Logger logger = LoggerFactory.getLogger(InterfacePostUtil.class);

	/**
	 * POSTs json as the body to url over SimpleSSLClient (TLS 1.2, certificates checked against the
	 * platform trust store), with each entry of headers as a request header. Returns the answer
	 * parsed as JSON; on any failure the error is logged and null is returned.
	 */
	public static JSONObject sendHttpsPostTrustCertificates(JSONObject json, Map<String, String> headers, String url) {
		SimpleSSLClient client = null;
		try {
			client = new SimpleSSLClient();
			HttpPost post = new HttpPost(url);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					post.setHeader(header.getKey(), header.getValue());
				}
			}
			post.setEntity(new StringEntity(json == null ? "{}" : json.toJSONString(), ContentType.APPLICATION_JSON));
			HttpResponse response = client.execute(post);
			String body = response.getEntity() == null ? null
					: EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			logger.info("POST " + url + " -> " + response.getStatusLine().getStatusCode() + " " + body);
			return JSONObject.parseObject(body);
		} catch (Exception e) {
			logger.error("POST " + url + " failed", e);
			return null;
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
