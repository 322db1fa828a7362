package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A service subscription bought through the ISV marketplace, keyed by instanceId; status is
 * "open" or "close".
 */
@XmlRootElement(name = "IsvVo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class IsvVo extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String instanceId;

	private String status;

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
