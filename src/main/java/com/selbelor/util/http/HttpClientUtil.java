/*
 * Posts a JSON string to a URL with a new default Apache HTTP client on each call, and returns the
 * response body as UTF-8 text, or null when the answer has no body.
 */
package com.selbelor.util.http;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HTTP calls with JSON bodies.
 */
public class HttpClientUtil {

	public static String httpPostWithJSON(String url, String json) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		// The body is read inside the try-with-resources, before the response and client close.
		// Non-2xx answers come back like any other body.
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
		}
	}
}
