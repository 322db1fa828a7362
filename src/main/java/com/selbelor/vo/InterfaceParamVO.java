/*
 * Carries one interface call: account, interface code, the InterfaceConfigVO describing the
 * interface, a request object, raw request data, start and end times as strings, and a list of any
 * element type. It implements Serializable directly, and unlike the other value objects here it
 * has no JAXB or Jackson annotation. Setters store their arguments unchanged, and getters return
 * the stored references.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 接口调用实体
 *
 */
public class InterfaceParamVO extends BaseVO implements Serializable
	{
	private static final long serialVersionUID = 1L;
	/**
	 * 账户ID
	 */
	private String elsAccount;
	
	/**
	 * 接口编码
	 */
	private String interfaceCode;
	
	/**
	 * 接口配置
	 */
	private InterfaceConfigVO interfaceConfigVO;
	
	/**
	 * 发送接口请求对象
	 */
	private Object paramObj;
	
	private Object requestData;

	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	
	/**
	 * The wildcard lets setList take a list of any element type; elements read back through
	 * getList are typed only as Object.
	 */
	private List<?> list;
	
	@Override
	public String getElsAccount() {
		return elsAccount;
	}
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	public String getInterfaceCode() {
		return interfaceCode;
	}
	public void setInterfaceCode(String interfaceCode) {
		this.interfaceCode = interfaceCode;
	}
	public Object getParamObj() {
		return paramObj;
	}
	public void setParamObj(Object paramObj) {
		this.paramObj = paramObj;
	}
	public Object getRequestData() {
		return requestData;
	}
	public void setRequestData(Object requestData) {
		this.requestData = requestData;
	}
	public List<?> getList() {
		return list;
	}
	public void setList(List<?> list) {
		this.list = list;
	}
	public InterfaceConfigVO getInterfaceConfigVO() {
		return interfaceConfigVO;
	}
	public void setInterfaceConfigVO(InterfaceConfigVO interfaceConfigVO) {
		this.interfaceConfigVO = interfaceConfigVO;
	}
	/**
	 * Both times are kept as text; nothing here parses them or checks that startTime comes before
	 * endTime.
	 */
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	@Override
	public String toString() {
		return "InterfaceParamVO{" +
				"elsAccount='" + elsAccount + '\'' +
				", interfaceCode='" + interfaceCode + '\'' +
				", interfaceConfigVO=" + interfaceConfigVO +
				", paramObj=" + paramObj +
				", requestData=" + requestData +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", list=" + list +
				'}';
	}
}
