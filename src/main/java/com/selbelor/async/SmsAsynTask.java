package com.selbelor.async;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 异步发送短信：把短信以 JSON POST 给短信网关（sysconfig.properties 的 sms_url）。
 * Through the Spring bean the calls run on the @Async executor; an instance made with new sends
 * on the caller's thread, so the caller sees a failure as an exception.
 */
@Component
public class SmsAsynTask {

	private static final Logger logger = LoggerFactory.getLogger(SmsAsynTask.class);

	/**
	 * 阿里云模板短信：{"phone":..., "templateCode":..., "params":{...}}
	 */
	@Async
	public void sendAliyunSms(String phone, String templateCode, Map<String, String> params) {
		JSONObject body = new JSONObject();
		body.put("phone", phone);
		body.put("templateCode", templateCode);
		body.put("params", params);
		post(body, "phone " + phone + ", template " + templateCode);
	}

	/**
	 * 普通短信：{"content":..., "phones":[...]}
	 */
	@Async
	public void sendSms(String content, List<String> phones) {
		JSONObject body = new JSONObject();
		body.put("content", content);
		body.put("phones", phones);
		post(body, "phones " + phones);
	}

	/**
	 * The log names the receivers and template only, never the parameters or text, which may
	 * carry codes or passwords.
	 */
	private void post(JSONObject body, String receivers) {
		String url = SysProperties.INSTANCE.getSysProperties().getProperty("sms_url");
		if (StringUtils.isBlank(url)) {
			throw new IllegalStateException("sysconfig.properties: sms_url is not set");
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(body.toJSONString(), ContentType.APPLICATION_JSON));
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			int status = response.getStatusLine().getStatusCode();
			String answer = response.getEntity() == null ? ""
					: EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			logger.info("sms to " + receivers + " -> " + status + " " + answer);
			if (status < 200 || status >= 300) {
				throw new IllegalStateException("sms gateway answered " + status + ": " + answer);
			}
		} catch (IOException e) {
			logger.error("sms to " + receivers + " failed", e);
			throw new UncheckedIOException(e);
		}
	}
}
