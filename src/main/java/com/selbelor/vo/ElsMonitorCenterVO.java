/*
 * Records one call with its input, output and error text as plain fields. The status is an
 * Integer, so an unset status reads as null rather than 0. No getter or setter does more than read
 * or write its field.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One logged interface call. status 0 ok, 1 failed; fbk1 is the integration code used to retry it,
 * fbk2 whether a failure has been handled ("0"/"1").
 */
@XmlRootElement(name = "ElsMonitorCenterVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsMonitorCenterVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so a record not yet stored can leave it null.
	 */
	private Long id;

	private String businessType;

	private String businessId;

	/**
	 * inputParam and outputParam hold text as given, with no length limit or format check in this
	 * class.
	 */
	private String inputParam;

	private String outputParam;

	private String errorMsg;

	/**
	 * An Integer, not an int: code that compares it with 0 or 1 through unboxing throws
	 * NullPointerException when the status is null.
	 */
	private Integer status;

	private String fbk1;

	private String fbk2;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getInputParam() {
		return inputParam;
	}

	public void setInputParam(String inputParam) {
		this.inputParam = inputParam;
	}

	public String getOutputParam() {
		return outputParam;
	}

	public void setOutputParam(String outputParam) {
		this.outputParam = outputParam;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}

	public String getFbk2() {
		return fbk2;
	}

	public void setFbk2(String fbk2) {
		this.fbk2 = fbk2;
	}
}
