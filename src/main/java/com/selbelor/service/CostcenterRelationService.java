/*
 * Declares a JAX-RS resource at /CostcenterRelationService that produces JSON. Each endpoint is a
 * POST that takes a CostcenterRelationVO body and returns a Response. The one VO type serves two
 * groups of operations: save, query, read and delete for relations, which carry Swagger metadata,
 * and a separate query, save and delete group without it. A further lookup is keyed by company
 * code.
 */
package com.selbelor.service;

import com.selbelor.vo.CostcenterRelationVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/CostcenterRelationService")
@Api(value = "/CostcenterRelationService", description = "CostcenterRelation接口")
@Produces({ "application/json" })
public interface CostcenterRelationService {

	@POST
	@Valid
	@Path("/saveCostcenterRelation")
	@ApiOperation(value = "保存", httpMethod = "POST")
	Response saveCostcenterRelation(CostcenterRelationVO costcenterRelationVO);

	@POST
	@Path("/queryCostcenterRelation")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryCostcenterRelation(CostcenterRelationVO costcenterRelationVO);

	@POST
	@Path("/readCostcenterRelation")
	@ApiOperation(value = "读取", httpMethod = "POST")
	Response readCostcenterRelation(CostcenterRelationVO costcenterRelationVO);

	@POST
	@Path("/delCostcenterRelation")
	@ApiOperation(value = "删除", httpMethod = "POST")
	Response delCostcenterRelation(CostcenterRelationVO costcenterRelationVO);

	@POST
	@Path("/selectCostCenterByCompanyCode")
	Response selectCostCenterByCompanyCode(CostcenterRelationVO costcenterRelationVO);
	
	
	@POST
	@Path("/queryCostcenter")
	Response queryCostcenter(CostcenterRelationVO vo);
	
	@POST
    @Path("/saveCostcenter")
    Response saveCostcenter(CostcenterRelationVO vo);
	
	
	@POST
    @Path("/deleteCostcenter")
    Response deleteCostcenter(CostcenterRelationVO vo);

}
