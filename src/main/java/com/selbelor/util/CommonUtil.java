/*
 * Builds the request path of an open-platform call and signs it. The path joins protocol, version,
 * namespace, API name and app key with slashes. The signature is computed over that path followed
 * by the sorted key-value pairs of the parameters.
 */
package com.selbelor.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Open-platform request helpers: the API url path and its request signature (HMAC-SHA1 of the url
 * path followed by the sorted key+value pairs, as upper-case hex).
 */
public class CommonUtil {

	public static String buildInvokeUrlPath(String apiNamespace, String apiName, int apiVersion, String protocol,
			String appKey) {
		// For example, protocol "p", version 1, namespace "ns", name "api" and key "k" give
		// "p/1/ns/api/k". No separator is added at the start or end.
		return new StringBuilder(protocol).append('/').append(apiVersion).append('/').append(apiNamespace).append('/')
				.append(apiName).append('/').append(appKey).toString();
	}

	@SuppressWarnings("rawtypes")
	public static String signatureWithParamsAndUrlPath(String urlPath, Map params, String appSecretKey) {
		List<String> pairs = new ArrayList<String>();
		if (params != null) {
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				// Each key and its value are joined with nothing between them, and a null value
				// contributes only the key. So key "a" with value "1" gives "a1".
				pairs.add(String.valueOf(key) + (value == null ? "" : String.valueOf(value)));
			}
		}
		// The sort orders whole pair strings in natural String order, not keys alone. An empty or
		// null map leaves only the url path to sign.
		Collections.sort(pairs);
		StringBuilder data = new StringBuilder(urlPath);
		for (String pair : pairs) {
			data.append(pair);
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// A null secret throws inside the try block and is rethrown as IllegalStateException,
			// as is a missing HmacSHA1 provider.
			mac.init(new SecretKeySpec(appSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] sign = mac.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : sign) {
				// Each byte becomes two upper-case hex digits. The 20-byte SHA-1 MAC therefore
				// yields a 40-character signature.
				hex.append(String.format("%02X", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException("cannot sign request", e);
		}
	}
}
