/*
 * Builds JAX-RS responses with a BaseVO body carrying a status code and message; doEnhance ignores
 * its arguments and returns the default success response.
 */
package com.selbelor.enhance.impl;

import com.selbelor.common.BaseVO;
import com.selbelor.enhance.InterfaceEnhanceService;
import com.selbelor.enumerate.ResponseCodeEnum;

import javax.ws.rs.core.Response;

public class InterfaceEnhanceServiceImpl implements InterfaceEnhanceService {

	@Override
	public Response doEnhance(Object... args) {
		return getOkResponse();
	}
 
	/**
	 * Overwrites the given entity's code and message with the success values, so the entity must
	 * be non-null.
	 */
	public Response getOkResponse(BaseVO entity) {
		entity.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		entity.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		return Response.ok(entity).build();
	}
 
	public Response getOkResponse() {
		BaseVO entity = new BaseVO();
		entity.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		entity.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
		return Response.ok(entity).build();
	}
 
	public Response getOkResponse(String successCode, String message) {
		return Response.ok().entity(new BaseVO(successCode, message)).build();
	}
 
	/**
	 * The HTTP status is still 200; the failure is carried only by the code and message inside the
	 * body.
	 */
	public Response getErrorResponse(String errorCode, String errorMsg) {
		return Response.ok().entity(new BaseVO(errorCode, errorMsg)).build();
	}
 
}
