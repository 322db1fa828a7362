/*
 * Data carrier that adds string fields to BaseVO: a business type, header, item and other data
 * kept as raw JSON text next to the class names meant to describe them, the class and method names
 * of the implementation, and an S/E status. Every accessor reads or writes its field unchanged;
 * nothing here parses the JSON, loads the named classes or checks that they match.
 */
package com.selbelor.openapi.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A call from the interface project into SRM: which bean method to invoke (implementationClassName /
 * implementationMethodName) with the JSON data and its classes. status / message (BaseVO) report a
 * failed send.
 */
@XmlRootElement(name = "ReturnSRMBaseVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnSRMBaseVO extends BaseVO {

	/**
	 * A fixed id keeps Java serialization of this class from failing when it is recompiled with
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 接口标识
	 */
	private String businessType;

	/**
	 * 数据头JSON
	 */
	private String headerData;

	/**
	 * 数据行JSON数组
	 */
	private String itemDatas;

	/**
	 * 其他数据JSON
	 */
	private String otherData;

	/**
	 * 数据头VO类名
	 */
	private String headerDataClassName;

	/**
	 * 数据行VO类名
	 */
	private String itemDataClassName;

	/**
	 * 其他数据VO类名
	 */
	private String otherDataClassName;

	/**
	 * 返回值的实现类
	 */
	private String implementationClassName;

	/**
	 * 返回值的实现方法
	 */
	private String implementationMethodName;

	/**
	 * S 成功, E 失败
	 */
	private String status;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getHeaderData() {
		return headerData;
	}

	public void setHeaderData(String headerData) {
		this.headerData = headerData;
	}

	/**
	 * The item rows stay one JSON array string rather than a list, so callers parse it themselves;
	 * null means no item text was supplied.
	 */
	public String getItemDatas() {
		return itemDatas;
	}

	public void setItemDatas(String itemDatas) {
		this.itemDatas = itemDatas;
	}

	public String getOtherData() {
		return otherData;
	}

	public void setOtherData(String otherData) {
		this.otherData = otherData;
	}

	public String getHeaderDataClassName() {
		return headerDataClassName;
	}

	public void setHeaderDataClassName(String headerDataClassName) {
		this.headerDataClassName = headerDataClassName;
	}

	public String getItemDataClassName() {
		return itemDataClassName;
	}

	public void setItemDataClassName(String itemDataClassName) {
		this.itemDataClassName = itemDataClassName;
	}

	public String getOtherDataClassName() {
		return otherDataClassName;
	}

	public void setOtherDataClassName(String otherDataClassName) {
		this.otherDataClassName = otherDataClassName;
	}

	public String getImplementationClassName() {
		return implementationClassName;
	}

	public void setImplementationClassName(String implementationClassName) {
		this.implementationClassName = implementationClassName;
	}

	public String getImplementationMethodName() {
		return implementationMethodName;
	}

	public void setImplementationMethodName(String implementationMethodName) {
		this.implementationMethodName = implementationMethodName;
	}

	/**
	 * This S/E flag is a separate field from statusCode inherited from BaseVO; setting one leaves
	 * the other untouched.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
