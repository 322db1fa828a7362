/*
 * Holds the login settings stored under one els account: an appId and secret, a corpId and
 * corpsecret, and an agentId. It is a BaseVO that JAXB maps to the ElsWechatLoginConfigVO element
 * and that Jackson reads while skipping unknown properties. Each field has a @Length cap that is
 * checked only when a validator runs over the object.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name="ElsWechatLoginConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsWechatLoginConfigVO extends BaseVO{

	private static final long serialVersionUID = 1L;
	
	@Length(max=32, message="长度不能超过32")
	private String elsAccount;//els服务号
	@Length(max=64, message="微信公众服务号appid长度不能超过64")
	private String appId;
	@Length(max=128, message="微信服务号密钥长度不能超过128")
	private String secret;
	@Length(max=64, message="企业微信号的corpid长度不能超过64")
	private String corpId;
	@Length(max=128, message="企业微信号的应用密钥长度不能超过128")
	private String corpsecret;
	@Length(max=32, message="企业微信应用的应用id长度不能超过32")
	private String agentId;
	
	/**
	 * Overrides the BaseVO accessors so the account is read from and written to the field declared
	 * here.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public String getCorpId() {
		return corpId;
	}
	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}
	public String getCorpsecret() {
		return corpsecret;
	}
	public void setCorpsecret(String corpsecret) {
		this.corpsecret = corpsecret;
	}
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ElsWechatLoginConfigVO{");
		sb.append("elsAccount='").append(elsAccount).append('\'');
		sb.append(", appId='").append(appId).append('\'');
		// Both secrets print only as null or a fixed mask, so toString output never holds their
		// values; the other four fields print as given.
		sb.append(", secret=").append(secret == null ? "null" : "'******'");
		sb.append(", corpId='").append(corpId).append('\'');
		sb.append(", corpsecret=").append(corpsecret == null ? "null" : "'******'");
		sb.append(", agentId='").append(agentId).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
