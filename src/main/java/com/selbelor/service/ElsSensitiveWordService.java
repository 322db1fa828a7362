/*
 * Declares the Swagger-documented REST contract for sensitive words: save, query, read and delete.
 * Each is a POST under /ElsSensitiveWordService that takes one ElsSensitiveWordVO as the body and
 * returns a Response built by the implementation.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsSensitiveWordVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsSensitiveWordService")
@Produces({ MediaType.APPLICATION_JSON})
@Api(value="/ElsSensitiveWordService", description = "ElsSensitiveWord接口", basePath="/rest")
public interface ElsSensitiveWordService {
	/**
	 * 保存
	 * 
	 */
	@POST
	@Path("/saveElsSensitiveWord")
	@ApiOperation(value="保存", httpMethod="POST")
	public Response saveElsSensitiveWord(ElsSensitiveWordVO msg);
	/**
	 * 查询
	 * 
	 */
	@POST 
	@Path("/queryElsSensitiveWord")
	@ApiOperation(value="查询", httpMethod="POST")
	public Response queryElsSensitiveWord(ElsSensitiveWordVO msg);
	/**
	 * 读取
	 * 
	 */
	@POST
	@Path("/readElsSensitiveWord")
	@ApiOperation(value="读取", httpMethod="POST")
	public Response readElsSensitiveWord(ElsSensitiveWordVO msg);
	/**
	 * 删除
	 * 
	 */
	@POST
	@Path("/delElsSensitiveWord")
	@ApiOperation(value="删除", httpMethod="POST")
	public Response delElsSensitiveWord (ElsSensitiveWordVO msg);
	
}
