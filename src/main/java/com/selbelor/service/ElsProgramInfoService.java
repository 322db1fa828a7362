/*
 * Declares the Swagger-documented REST contract for ElsProgramInfoVO records: save, query, read,
 * delete and set as default. Each is a POST under /ElsProgramInfoService that takes one VO as the
 * body and returns a Response built by the implementation.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsProgramInfoVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsProgramInfoService")
@Produces({ MediaType.APPLICATION_JSON})
@Api(value="/ElsProgramInfoService", description = "ElsProgramInfo接口")
public interface ElsProgramInfoService {
	/**
	 * 保存
	 * 
	 */
	@POST
	@Valid
	@Path("/saveElsProgramInfo")
	@ApiOperation(value="保存", httpMethod="POST")
	public Response saveElsProgramInfo(ElsProgramInfoVO msg);
	/**
	 * 查询
	 * 
	 */
	@POST 
	@Path("/queryElsProgramInfo")
	@ApiOperation(value="查询", httpMethod="POST")
	public Response queryElsProgramInfo(ElsProgramInfoVO msg);
	
	/**
	 * 读取
	 * 
	 */
	@POST
	@Path("/readElsProgramInfo")
	@ApiOperation(value="读取", httpMethod="POST")
	public Response readElsProgramInfo(ElsProgramInfoVO msg);
	
	/**
	 * 删除
	 * 
	 */
	@POST
	@Path("/delElsProgramInfo")
	@ApiOperation(value="删除", httpMethod="POST")
	public Response delElsProgramInfo (ElsProgramInfoVO msg);

	
	/**
	 * 设为默认
	 * 
	 */
	@POST
	@Path("/setDefaultProgram")
	@ApiOperation(value="设为默认", httpMethod="POST")
	public Response setDefaultProgram (ElsProgramInfoVO msg);
}
