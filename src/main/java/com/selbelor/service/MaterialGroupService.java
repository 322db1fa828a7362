/*
 * Declares material-group endpoints under /MaterialGroupService: save, query, read, delete and a
 * lookup by company code. Each is a POST carrying a MaterialGroupVO and answering with JSON.
 */
package com.selbelor.service;

import com.selbelor.vo.MaterialGroupVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/MaterialGroupService")
@Produces({ MediaType.APPLICATION_JSON })
@Api(value = "/MaterialGroupService", description = "MaterialGroup接口")
public interface MaterialGroupService {
	// @Valid is placed on the method, which under Bean Validation targets the returned Response
	// rather than the posted MaterialGroupVO.
	@POST
	@Valid
	@Path("/saveMaterialGroup")
	@ApiOperation(value = "保存", httpMethod = "POST")
	public Response saveMaterialGroup(MaterialGroupVO materialGroupVO);
	@POST
	@Path("/queryMaterialGroup")
	@ApiOperation(value = "查询", httpMethod = "POST")
	public Response queryMaterialGroup(MaterialGroupVO materialGroupVO);
	@POST
	@Path("/readMaterialGroup")
	@ApiOperation(value = "读取", httpMethod = "POST")
	public Response readMaterialGroup(MaterialGroupVO materialGroupVO);
	@POST
	@Path("/delMaterialGroup")
	@ApiOperation(value = "删除", httpMethod = "POST")
	public Response delMaterialGroup(MaterialGroupVO materialGroupVO);
	
	/**
	 * @description 获取物料组
	 * @param materialGroupVO
	 * @return
	 */
	@POST
	@Path("/selectMaterialGroupByCompanyCode")
	public Response selectMaterialGroupByCompanyCode(MaterialGroupVO materialGroupVO);
}
