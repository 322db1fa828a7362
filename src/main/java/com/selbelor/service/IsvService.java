/*
 * Declares a JSON service under /IsvService whose endpoints return a plain String. Apart from the
 * parameterless default action, each takes a POSTed map of string parameters to open, close,
 * delete, renew or change a service, query a change, or assign and unassign users.
 */
package com.selbelor.service;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;

@Path("/IsvService")
@Produces({ MediaType.APPLICATION_JSON })
@Api(value = "/IsvService", description = "IsvService接口")
public interface IsvService {
	// @Path("") matches the class path itself, so this method answers a POST to /IsvService with
	// no further segment.
	@POST
	@Valid
	@Path("")
	@ApiOperation(value = "无响应结果", httpMethod = "POST")
	@ResponseBody
	public String defaultAction();
	
	// The Map<String, String> body needs a flat JSON object, because nested objects cannot be
	// bound to String values.
	@POST
	@Valid
	@Path("/open")
	@ApiOperation(value = "开通服务", httpMethod = "POST")
	@ResponseBody
	public String open(@RequestBody Map<String, String> params);
	
	@POST
	@Valid
	@Path("/close")
	@ApiOperation(value = "关闭服务", httpMethod = "POST")
	@ResponseBody
	public String close(@RequestBody Map<String, String> params);
	
	@POST
	@Valid
	@Path("/delete")
	@ApiOperation(value = "删除服务", httpMethod = "POST")
	@ResponseBody
	public String delete(@RequestBody Map<String, String> params);
	
	@POST
	@Valid
	@Path("/renew")
	@ApiOperation(value = "续费服务", httpMethod = "POST")
	@ResponseBody
	public String renew(@RequestBody Map<String, String> params);
	
	@POST
	@Valid
	@Path("/change")
	@ApiOperation(value = "升级服务", httpMethod = "POST")
	@ResponseBody
	public String change(@RequestBody Map<String, String> params);

	@POST
	@Valid
	@Path("/change_query")
	@ApiOperation(value = "升级服务", httpMethod = "POST")
	@ResponseBody
	public String changeQuery(@RequestBody Map<String, String> params);

	@POST
	@Valid
	@Path("/userAssign")
	@ApiOperation(value = "创建用户", httpMethod = "POST")
	public String userAssign(@RequestBody Map<String, String> params);
	
	@POST
	@Valid
	@Path("/userUnassign")
	@ApiOperation(value = "创建用户", httpMethod = "POST")
	@ResponseBody
	public String userUnassign(@RequestBody Map<String, String> params);
}
