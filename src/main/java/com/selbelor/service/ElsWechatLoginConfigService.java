/*
 * Declares the Swagger-documented REST contract for WeChat login configuration records: save,
 * query, read and delete. Each is a POST under /ElsWechatLoginConfigService that takes one
 * ElsWechatLoginConfigVO as the body and returns a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsWechatLoginConfigVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsWechatLoginConfigService")
@Produces({ MediaType.APPLICATION_JSON})
@Api(value="/ElsWechatLoginConfigService", description = "ElsWechatLoginConfig接口", basePath="/rest/test")
public interface ElsWechatLoginConfigService {
	/**
	 * 保存
	 * 
	 */
	@POST
	@Valid
	@Path("/saveElsWechatLoginConfig")
	@ApiOperation(value="保存", httpMethod="POST")
	public Response saveElsWechatLoginConfig(ElsWechatLoginConfigVO msg);
	/**
	 * 查询
	 * 
	 */
	@POST 
	@Path("/queryElsWechatLoginConfig")
	@ApiOperation(value="查询", httpMethod="POST")
	public Response queryElsWechatLoginConfig(ElsWechatLoginConfigVO msg);
	/**
	 * 读取
	 * 
	 */
	@POST
	@Path("/readElsWechatLoginConfig")
	@ApiOperation(value="读取", httpMethod="POST")
	public Response readElsWechatLoginConfig(ElsWechatLoginConfigVO msg);
	/**
	 * 删除
	 * 
	 */
	@POST
	@Path("/delElsWechatLoginConfig")
	@ApiOperation(value="删除", httpMethod="POST")
	public Response delElsWechatLoginConfig (ElsWechatLoginConfigVO msg);
	
}
