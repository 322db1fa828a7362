/*
 * Describes one property of a business object as plain strings: objectCode holds the same kind of
 * object code as PermissionObjectVO, and the property's code, name and type follow it, all bound
 * by JAXB and Jackson through the accessors.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 属性 of a business object that a data-rule item can test.
 */
@XmlRootElement(name = "PermissionPropertyVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionPropertyVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 对象编码
	 */
	private String objectCode;

	/**
	 * 属性编码
	 */
	private String propertyCode;

	/**
	 * 属性名称
	 */
	private String propertyName;

	/**
	 * 属性类型
	 */
	private String propertyType;

	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * propertyType is free text, and nothing in this class limits it to a fixed set of values.
	 */
	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}
}
