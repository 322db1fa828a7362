package com.selbelor.openapi.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of a 1688 open-API call: code 1 on success, 0 on failure; objData is the parsed JSON.
 */
@XmlRootElement(name = "AlibabaMsgVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlibabaMsgVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 1 成功, 0 失败
	 */
	private Integer code;

	/**
	 * 错误信息
	 */
	private String msg;

	/**
	 * 返回数据
	 */
	private Object objData;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getObjData() {
		return objData;
	}

	public void setObjData(Object objData) {
		this.objData = objData;
	}
}
