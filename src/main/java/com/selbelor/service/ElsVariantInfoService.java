/*
 * Declares the Swagger-documented REST contract for variant info: save, query, read and delete.
 * Each is a POST under /ElsVariantInfoService that takes one ElsVariantInfoVO as the body and
 * returns a Response built by the implementation.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsVariantInfoVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsVariantInfoService")
@Produces({ MediaType.APPLICATION_JSON})
@Api(value="/ElsVariantInfoService", description = "ElsVariantInfo接口", basePath="/rest/test")
public interface ElsVariantInfoService {
	/**
	 * 保存
	 * 
	 */
	@POST
	@Valid
	@Path("/saveElsVariantInfo")
	@ApiOperation(value="保存", httpMethod="POST")
	public Response saveElsVariantInfo(ElsVariantInfoVO msg);
	/**
	 * 查询
	 * 
	 */
	@POST 
	@Path("/queryElsVariantInfo")
	@ApiOperation(value="查询", httpMethod="POST")
	public Response queryElsVariantInfo(ElsVariantInfoVO msg);
	/**
	 * 读取
	 * 
	 */
	@POST
	@Path("/readElsVariantInfo")
	@ApiOperation(value="读取", httpMethod="POST")
	public Response readElsVariantInfo(ElsVariantInfoVO msg);
	/**
	 * 删除
	 * 
	 */
	@POST
	@Path("/delElsVariantInfo")
	@ApiOperation(value="删除", httpMethod="POST")
	public Response delElsVariantInfo (ElsVariantInfoVO msg);
	
}
