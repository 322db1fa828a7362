package com.selbelor.openapi.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of /SrmOpenInterfaceService/interfaceCallsrm: status S or E, message (BaseVO), data is the
 * extendFields of the called method's result.
 */
@XmlRootElement(name = "ReturnCustomerBaseVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnCustomerBaseVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * S 成功, E 失败
	 */
	private String status;

	/**
	 * 返回数据
	 */
	private String data;

	/**
	 * 接口标识
	 */
	private String businessType;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
}
