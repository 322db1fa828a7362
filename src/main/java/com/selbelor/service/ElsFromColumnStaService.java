/*
 * Declares POST endpoints for form column records under /ElsFromColumnStaService, each returning a
 * JSON Response. Save, query and read take an ElsFromColumnStaVO, while both delete routes and the
 * batch update take an ElsFromStaVO instead of the column VO. Only save carries @Valid, which is
 * placed on the method, so Bean Validation applies it to the returned value where method
 * validation is enabled.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsFromColumnStaVO;
import com.selbelor.vo.ElsFromStaVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * delElsFromColumnSta and deleteElsFromColumnSta are two distinct URLs with identical signatures,
 * so changing the mapping or contract of one leaves the other as it is.
 */
@Path("/ElsFromColumnStaService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsFromColumnStaService", description = "ElsFromColumnSta接口")
public interface ElsFromColumnStaService {

	/**
	 * 保存
	 * @param  elsFromColumnStaVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Valid
	@Path("/saveElsFromColumnSta")
	Response saveElsFromColumnSta(ElsFromColumnStaVO elsFromColumnStaVO);
	
	/**
	 * 查询
	 * @param  elsFromColumnStaVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsFromColumnSta")
	Response queryElsFromColumnSta( ElsFromColumnStaVO elsFromColumnStaVO);
	
	/**
	 * 读取
	 * @param  elsFromColumnStaVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsFromColumnSta")
	Response readElsFromColumnSta( ElsFromColumnStaVO elsFromColumnStaVO);

	
	/**
	 * 删除
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsFromColumnSta")
	Response delElsFromColumnSta( ElsFromStaVO elsFromStaVO);
	
	/**
	 * 删除
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/deleteElsFromColumnSta")
	Response deleteElsFromColumnSta(ElsFromStaVO  elsFromStaVO);
	
	/**
	 * 批量修改表单行项目
	 * @param  elsFromStaVO
	 * @return
	 */
	@ApiOperation(value = "批量修改表单行项目", httpMethod = "POST" )
	@POST
	@Path("/batchUpdateFromColumn")
	Response batchUpdateFromColumn(ElsFromStaVO  elsFromStaVO);
}
