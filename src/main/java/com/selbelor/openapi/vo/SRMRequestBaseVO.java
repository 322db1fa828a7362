package com.selbelor.openapi.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A request SRM sends to the interface project; srmRequestBaseVOList holds requests sent one by one.
 */
@XmlRootElement(name = "SRMRequestBaseVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SRMRequestBaseVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 逐条发送的请求
	 */
	private List<SRMRequestBaseVO> srmRequestBaseVOList;

	public List<SRMRequestBaseVO> getSrmRequestBaseVOList() {
		return srmRequestBaseVOList;
	}

	public void setSrmRequestBaseVOList(List<SRMRequestBaseVO> srmRequestBaseVOList) {
		this.srmRequestBaseVOList = srmRequestBaseVOList;
	}
}
