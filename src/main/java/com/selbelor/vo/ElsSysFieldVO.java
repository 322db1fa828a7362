/*
 * Stores the definition of one system field as five String properties with plain getters and
 * setters, mapped by JAXB as ElsSysFieldVO and read by Jackson with unknown properties ignored.
 * Nothing here applies the validation rule; the class only carries it.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A system field: its length, validation rule and the message shown when validation fails.
 */
@XmlRootElement(name = "ElsSysFieldVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSysFieldVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String fieldCode;

	/**
	 * Held as text, so a caller that needs a numeric length must parse it and handle null or
	 * non-numeric values.
	 */
	private String fieldLength;

	private String validation;

	private String errorMsg;

	private String auditStatus;

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getValidation() {
		return validation;
	}

	public void setValidation(String validation) {
		this.validation = validation;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
}
