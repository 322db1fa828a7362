package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The code rule of an account and code type; serialLength is the width of the zero-padded serial.
 */
@XmlRootElement(name = "CodeRuleVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeRuleVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String codeType;

	private int serialLength;

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public int getSerialLength() {
		return serialLength;
	}

	public void setSerialLength(int serialLength) {
		this.serialLength = serialLength;
	}
}
