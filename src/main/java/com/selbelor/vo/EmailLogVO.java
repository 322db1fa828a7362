/*
 * Stores the settings and addressing of one sent mail as nine String properties, each with a plain
 * getter and setter, mapped by JAXB as EmailLogVO and read by Jackson with unknown keys ignored.
 * The class only carries values and sends nothing.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A log row for one sent mail.
 */
@XmlRootElement(name = "EmailLogVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailLogVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the caller; the class generates no identifier itself, so a new instance has null
	 * here.
	 */
	private String uuid;

	private String host;

	/**
	 * Kept as text, so callers converting it to a number must handle null or non-numeric values.
	 */
	private String port;

	private String sender;

	private String username;

	private String receiver;

	private String cc;

	private String velocity;

	private String templateValue;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getVelocity() {
		return velocity;
	}

	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}

	public String getTemplateValue() {
		return templateValue;
	}

	public void setTemplateValue(String templateValue) {
		this.templateValue = templateValue;
	}
}
