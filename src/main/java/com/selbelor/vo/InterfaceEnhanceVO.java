/*
 * Records one enhancement rule: which interface class and method to wrap, where the enhancement
 * runs, which class supplies it, its run order, a receiving account, a validity flag and a numeric
 * id. JAXB marshals it under the root InterfaceEnhanceVO, and Jackson reads it while ignoring
 * unknown properties. The class only stores these values; sorting by executeOrder or filtering by
 * validStatus is left to whoever reads the rules.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 接口增强信息类
 *
 */
@XmlRootElement(name = "InterfaceEnhanceVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class InterfaceEnhanceVO extends BaseVO {
	
	private static final long serialVersionUID = 1L;

	private Integer id;

	/**
	 * 账户编号
	 */
	private String elsAccount;

	/**
	 * 需要增强的接口类
	 */
	private String interfaceClass;

	/**
	 * 需要增强的方法
	 */
	private String interfaceMethod;

	/**
	 * 增强的执行位置(1-方法执行前,2-方法执行后,3-方法异常执行 ...)
	 */
	private Integer executePlace;
	
	/**
	 * 增强类
	 */
	private String enhanceClass;
	
	/**
	 * 增强执行顺序 从小到大 顺序执行
	 */
	private Integer executeOrder;
	
	/**
	 * 接收方账户
	 */
	private String toElsAccount;
	
	/**
	 * 验证状态 (0-无效,1-生效)
	 */
	private Integer validStatus;
	
	

	/**
	 * toElsAccount is kept separate from elsAccount, and neither setter checks or links the two.
	 */
	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public Integer getValidStatus() {
		return validStatus;
	}

	public void setValidStatus(Integer validStatus) {
		this.validStatus = validStatus;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getInterfaceClass() {
		return interfaceClass;
	}

	public void setInterfaceClass(String interfaceClass) {
		this.interfaceClass = interfaceClass;
	}

	public String getInterfaceMethod() {
		return interfaceMethod;
	}

	public void setInterfaceMethod(String interfaceMethod) {
		this.interfaceMethod = interfaceMethod;
	}

	public Integer getExecutePlace() {
		return executePlace;
	}

	public void setExecutePlace(Integer executePlace) {
		this.executePlace = executePlace;
	}

	public String getEnhanceClass() {
		return enhanceClass;
	}

	public void setEnhanceClass(String enhanceClass) {
		this.enhanceClass = enhanceClass;
	}

	/**
	 * executeOrder is a boxed Integer with no default, so any code that sorts rules by it must
	 * handle null before comparing.
	 */
	public Integer getExecuteOrder() {
		return executeOrder;
	}

	public void setExecuteOrder(Integer executeOrder) {
		this.executeOrder = executeOrder;
	}

	@Override
	public String toString() {
		// Unlike the other value objects here, this one puts super.toString() first, so the
		// superclass text comes before InterfaceEnhanceVO{...} with nothing in between.
		return super.toString()+"InterfaceEnhanceVO{" +
				"id=" + id +
				", elsAccount='" + elsAccount + '\'' +
				", interfaceClass='" + interfaceClass + '\'' +
				", interfaceMethod='" + interfaceMethod + '\'' +
				", executePlace=" + executePlace +
				", enhanceClass='" + enhanceClass + '\'' +
				", executeOrder=" + executeOrder +
				", toElsAccount='" + toElsAccount + '\'' +
				", validStatus=" + validStatus +
				'}';
	}

}
