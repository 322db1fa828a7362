/*
 * Maps a numeric app ID to a forward URL, as a bean that JAXB and Jackson can bind.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AppRouteVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRouteVO extends BaseVO{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an absent ID is null rather than 0; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer appId;
	
    private String forwardUrl;
    
	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	@Override
	public String toString() {
		return "AppRouteVO{" +
				"appId=" + appId +
				", forwardUrl='" + forwardUrl + '\'' +
				'}';
	}
}
