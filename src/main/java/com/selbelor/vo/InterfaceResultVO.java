/*
 * Wraps an outcome as an Integer result, a message and an optional payload object, filled by one
 * of three constructors or by the setters.
 */
package com.selbelor.vo;

import java.io.Serializable;

/**
*
* 开放平台接口返回
*
**/
public class InterfaceResultVO implements Serializable{

	private static final long serialVersionUID = 1L;

	private Object returnObj;
	private Integer result;
	private String msg;

	public InterfaceResultVO(){
	}

	/**
	 * Leaves returnObj null; the no-argument form leaves all three fields null.
	 */
	public InterfaceResultVO(Integer result,String msg){
		this.result=result;
		this.msg=msg;
	}

	public InterfaceResultVO(Integer result,String msg,Object obj){
		this.result=result;
		this.msg=msg;
		this.returnObj=obj;
	}

	public Object getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(Object returnObj) {
		this.returnObj = returnObj;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder("InterfaceResultVO{");
		// returnObj prints through its own toString, so that class decides this part; a null
		// payload prints as returnObj=null.
		sb.append("returnObj=").append(returnObj);
		sb.append(", result=").append(result);
		sb.append(", msg='").append(msg).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
