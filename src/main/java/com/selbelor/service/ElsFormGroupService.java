/*
 * Declares a JAX-RS resource for form-group records. Save, query, read and delete are each bound
 * to a POST sub-path, take one ElsFormGroupVO as the request body and return a Response whose
 * entity is written as JSON. The Swagger Api and ApiOperation annotations only describe these
 * endpoints for generated documentation, and the implementing class supplies the behaviour.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsFormGroupVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Each method path below is resolved relative to this root, so saving is reached at
 * /ElsFormGroupService/saveElsFormGroup.
 */
@Path("/ElsFormGroupService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsFormGroupService", description = "ElsFormGroup接口")
public interface ElsFormGroupService {
	
	/**
	 * 保存
	 * @param  elsFormGroupVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/saveElsFormGroup")
	Response saveElsFormGroup(ElsFormGroupVO elsFormGroupVO);
	
	/**
	 * 查询
	 * @param  elsFormGroupVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsFormGroup")
	Response queryElsFormGroup( ElsFormGroupVO elsFormGroupVO);
	
	/**
	 * 读取
	 * @param  elsFormGroupVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsFormGroup")
	Response readElsFormGroup( ElsFormGroupVO elsFormGroupVO);

	
	/**
	 * 删除
	 * @param  elsFormGroupVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsFormGroup")
	Response delElsFormGroup( ElsFormGroupVO elsFormGroupVO);
}
