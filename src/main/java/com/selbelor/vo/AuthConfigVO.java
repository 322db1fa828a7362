/*
 * Holds an appId and appSecret pair as a plain bean with getters and setters. JSON reading skips
 * unknown properties because of JsonIgnoreProperties, and JAXB maps it to an AuthConfigVO root
 * element.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The appId and appSecret an account is given for requesting access tokens.
 */
@XmlRootElement(name = "AuthConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String appId;

	private String appSecret;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
}
