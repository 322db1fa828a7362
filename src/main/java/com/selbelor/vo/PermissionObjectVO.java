/*
 * Carries one business object as a code and a display name, which JAXB and Jackson map through the
 * getter and setter pairs below.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 业务对象 a data rule can be set on (PO, RFX, ...).
 */
@XmlRootElement(name = "PermissionObjectVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionObjectVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 对象编码(PO,RFX)
	 */
	private String objectCode;

	/**
	 * 对象编码名称
	 */
	private String objectName;

	/**
	 * Returns the code exactly as stored, with no trimming or case change, so any lookup by this
	 * code compares the raw text.
	 */
	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
