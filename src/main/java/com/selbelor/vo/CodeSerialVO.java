/*
 * A bean that pairs a code type and up to five serial key strings with a serial counter value and
 * an optional id. It carries no logic. Any change to the counter is made by callers through
 * setSerialNumber, and the key fields are compared only by whatever code reads them.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The last serial number given out for an account, code type and combination of serial keys.
 */
@XmlRootElement(name = "CodeSerialVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeSerialVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null until set, unlike the primitive serialNumber.
	 */
	private Integer serialId;

	private String codeType;

	/**
	 * The five key slots are separate fields with no ordering rule here. Slots that are not used
	 * stay null.
	 */
	private String serialKey1;

	private String serialKey2;

	private String serialKey3;

	private String serialKey4;

	private String serialKey5;

	/**
	 * A primitive int: 0 until set and at most Integer.MAX_VALUE (2147483647).
	 */
	private int serialNumber;

	public Integer getSerialId() {
		return serialId;
	}

	public void setSerialId(Integer serialId) {
		this.serialId = serialId;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getSerialKey1() {
		return serialKey1;
	}

	public void setSerialKey1(String serialKey1) {
		this.serialKey1 = serialKey1;
	}

	public String getSerialKey2() {
		return serialKey2;
	}

	public void setSerialKey2(String serialKey2) {
		this.serialKey2 = serialKey2;
	}

	public String getSerialKey3() {
		return serialKey3;
	}

	public void setSerialKey3(String serialKey3) {
		this.serialKey3 = serialKey3;
	}

	public String getSerialKey4() {
		return serialKey4;
	}

	public void setSerialKey4(String serialKey4) {
		this.serialKey4 = serialKey4;
	}

	public String getSerialKey5() {
		return serialKey5;
	}

	public void setSerialKey5(String serialKey5) {
		this.serialKey5 = serialKey5;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}
}
