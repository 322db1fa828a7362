/*
 * Declares the JAX-RS contract for form records. Save, query, read and delete each accept an
 * ElsFromStaVO as the POST body under /ElsFromStaService and answer with a JSON Response, and the
 * Swagger annotations only document them.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsFromStaVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsFromStaService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsFromStaService", description = "ElsFromSta接口")
public interface ElsFromStaService {

	/**
	 * 保存
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Valid
	@Path("/saveElsFromSta")
	Response saveElsFromSta(ElsFromStaVO elsFromStaVO);
	
	/**
	 * 查询
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsFromSta")
	Response queryElsFromSta( ElsFromStaVO elsFromStaVO);
	
	/**
	 * 读取
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsFromSta")
	Response readElsFromSta( ElsFromStaVO elsFromStaVO);

	
	/**
	 * 删除
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsFromSta")
	Response delElsFromSta( ElsFromStaVO elsFromStaVO);
	
}
