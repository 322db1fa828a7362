/*
 * Describes one login or operation log entry: where it came from (request URL, client IP, country,
 * region, city), which client made it and when. It also serves as the form for listing entries.
 * Each property is a plain field with a getter and a setter and no logic. A module value is either
 * a module name or a key paired with its default text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 系统日志: one login or operation. queryType (all / els / self) is a query filter only.
 */
@XmlRootElement(name = "SystemLogVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemLogVO extends BaseVO {

	/**
	 * Fixed at 1 so Java serialization accepts instances across added fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 模块, or "key:default" for an i18n text
	 */
	private String module;

	/**
	 * 操作
	 */
	private String operation;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 请求地址
	 */
	private String requestURL;

	/**
	 * 客户端IP
	 */
	private String clientIP;

	/**
	 * 国家
	 */
	private String country;

	/**
	 * 地区
	 */
	private String region;

	/**
	 * 城市
	 */
	private String city;

	/**
	 * 客户端类型
	 */
	private String clientType;

	/**
	 * 操作系统
	 */
	private String clientOs;

	/**
	 * 浏览器
	 */
	private String browser;

	/**
	 * 日志时间
	 */
	private Date logtime;

	/**
	 * 查询范围 all/els/self
	 */
	private String queryType;

	/**
	 * Returned as stored; a key:default value is not split here, so whoever displays it must
	 * separate the key from its default text.
	 */
	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRequestURL() {
		return requestURL;
	}

	public void setRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getClientOs() {
		return clientOs;
	}

	public void setClientOs(String clientOs) {
		this.clientOs = clientOs;
	}

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changes made through it reach this
	 * entry.
	 */
	public Date getLogtime() {
		return logtime;
	}

	public void setLogtime(Date logtime) {
		this.logtime = logtime;
	}

	public String getQueryType() {
		return queryType;
	}

	/**
	 * Any text is kept; this setter does not reject values outside all, els and self.
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
