/*
 * Posts a notification to an HTTP endpoint as a URL-encoded UTF-8 form, inside run so that it can
 * be started on its own thread. The setters supply the URL, the target account, the agentid, the
 * message and the number. run builds the form fields users, agentid, part, tag and text, executes
 * the POST and always closes the client. Errors are logged rather than thrown.
 */
package com.selbelor.util.message;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信通知
 */

public class MobileMessage implements Runnable {

	// 日志管理者
	private static final Logger logger = LoggerFactory
			.getLogger(MobileMessage.class);

	private String mobileUrl;// 发送微信消息的URL
	private String message; // 消息
	private String number; // 单号
	private String wxAccount; // 微信号
	private String agentid;
	
	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setWxAccount(String wxAccount) {
		this.wxAccount = wxAccount;
	}

	@Override
	public void run() {		
		HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
		CloseableHttpClient closeableHttpClient = httpClientBuilder.build();
		HttpPost httppost = new HttpPost(mobileUrl);
		HttpResponse httpResponse = null;
		HttpEntity httpEntity = null;
		List<NameValuePair> params = null;
		try {
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("users", wxAccount));
			params.add(new BasicNameValuePair("agentid", agentid));
			// part and tag are sent with null values.
			params.add(new BasicNameValuePair("part", null));
			params.add(new BasicNameValuePair("tag", null));
			// The text is a fixed prefix, then the message, a dotted separator line, and a final
			// line holding the number.
			params.add(new BasicNameValuePair("text", "温馨提醒："+message+"\n....................................\n单号："
					+number));
			// 编码方面的问题，本来是中文的可能会变为乱码
			httppost.setEntity(new UrlEncodedFormEntity(params, Charset
					.forName("UTF-8")));
			httpResponse = closeableHttpClient.execute(httppost);
			httpEntity = httpResponse.getEntity();
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			try {
				// Closed in finally, so the client is released whether or not the post succeeded.
				closeableHttpClient.close();
			} catch (IOException e1) {
				logger.error(e1.getMessage());
			}
		}
	}

	public String getAgentid() {
		return agentid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}
}
