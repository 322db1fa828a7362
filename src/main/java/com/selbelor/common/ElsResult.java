/*
 * Builds the uniform response envelope: a status code taken from ResponseCodeEnum, a message and
 * an optional payload. The static factories are the usual way to make one, but the setters stay
 * public, so any field can still be changed afterwards.
 */
package com.selbelor.common;

import com.selbelor.enumerate.ResponseCodeEnum;

import java.io.Serializable;

public class ElsResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the string value of a ResponseCodeEnum constant, which the factories set to SUCCESS,
	 * ERROR or FAIL.
	 */
	private String retCode;

	private String retMsg;
	
	private Object result;

	public static ElsResult ok(Object obj) {
		ElsResult elsResult = new ElsResult();
		elsResult.setResult(obj);
		elsResult.setRetMsg("success");
		elsResult.setRetCode(ResponseCodeEnum.SUCCESS.getValue());
		return elsResult;
	}
	
	public static ElsResult ok() {
		ElsResult elsResult = new ElsResult();
		elsResult.setRetMsg("success");
		elsResult.setResult(null);
		elsResult.setRetCode(ResponseCodeEnum.SUCCESS.getValue());
		return elsResult;
	}
	
	/**
	 * Both error and fail leave result null; they differ only in the code, ERROR versus FAIL.
	 */
	public static ElsResult error(String err) {
		ElsResult elsResult = new ElsResult();
		elsResult.setRetMsg(err);
		elsResult.setRetCode(ResponseCodeEnum.ERROR.getValue());
		return elsResult;
	}
	
	public static ElsResult fail(String err) {
		ElsResult elsResult = new ElsResult();
		elsResult.setRetMsg(err);
		elsResult.setRetCode(ResponseCodeEnum.FAIL.getValue());
		return elsResult;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	@Override
	public String toString() {
		// Example: ok(5) prints as retCode:<SUCCESS value>,retMsg:success,result:5, and a null
		// result is appended as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("retCode:").append(retCode)
			.append(",retMsg:").append(retMsg)
			.append(",result:").append(result);
		return sb.toString();
	}

}
