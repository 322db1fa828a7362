/*
 * Declares the POST-only JSON contract under /PageConfigService for saving, querying, reading and
 * deleting page configuration. Each method takes a PageConfigVO body and returns a Response. The
 * Swagger @Api and @ApiOperation annotations only describe the operations for generated
 * documentation; routing comes from @Path and @POST.
 */
package com.selbelor.service;

import com.selbelor.vo.PageConfigVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/PageConfigService")
@Produces({"application/json" })
@Api(value = "/PageConfigService", description ="PageConfig接口")
public interface PageConfigService{
	
	@POST
	@Path("/savePageConfig")
	@ApiOperation(value = "保存", httpMethod = "POST")
	public Response savePageConfig(PageConfigVO pageConfigVO);
	
	@POST
	@Path("/queryPageConfig")
	@ApiOperation(value = "查询", httpMethod = "POST")
	public Response queryPageConfig(PageConfigVO pageConfigVO);
	
	@POST
	@Path("/readPageConfig")
	@ApiOperation(value = "读取", httpMethod = "POST")
	public Response readPageConfig(PageConfigVO pageConfigVO);
	
	@POST
	@Path("/delPageConfig")
	@ApiOperation(value = "删除", httpMethod = "POST")
	public Response delPageConfig(PageConfigVO pageConfigVO);
}
