package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An access token with the time it was issued (startTime, epoch millis) and how long it lives
 * (expires, seconds). It is kept in Redis as JSON and read back with Jackson.
 */
@XmlRootElement(name = "AuthVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String accessToken;

	private int expires;

	private long startTime;

	public AuthVO() {
	}

	public AuthVO(String statusCode, String message) {
		super(statusCode, message);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
