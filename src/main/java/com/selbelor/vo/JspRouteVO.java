/*
 * Holds four String fields with plain accessors that store values as given, without the trimming
 * MailSendFormatVO applies. JAXB marshals it under the root element JspRouteVO, and Jackson 1.x
 * ignores unknown JSON properties when reading it.
 */
package com.selbelor.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
*
* jsp路由
*
**/

@XmlRootElement(name = "JspRouteVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class JspRouteVO implements Serializable {
	/**
	 * Since the class is Serializable, changing this value makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String elsAccount;// 登录名
	private String elsSubAccount;// 子账号
	private String toElsAccount;// 平台标识
	private String targetUrl;// 路由路径

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getElsSubAccount() {
		return elsSubAccount;
	}

	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	@Override
	public String toString(){
		// Prints fields in declaration order, not accessor order, so elsSubAccount comes second.
		// Every value is quoted, so a null shows as 'null'.
		StringBuilder sb = new StringBuilder("JspRouteVO{");
		sb.append("elsAccount='").append(elsAccount).append('\'');
		sb.append(", elsSubAccount='").append(elsSubAccount).append('\'');
		sb.append(", toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", targetUrl='").append(targetUrl).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
