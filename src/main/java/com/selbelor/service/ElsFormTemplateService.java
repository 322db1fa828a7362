/*
 * Exposes form templates over JAX-RS. The four CRUD operations and queryTemplate are POST
 * endpoints under /ElsFormTemplateService that take a VO body and return a JSON Response.
 * queryTemplateByRelation has no HTTP annotations, so it is callable only from Java code inside
 * the application, and it returns the matched templates as a typed list rather than a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsFormRelationVO;
import com.selbelor.vo.ElsFormTemplateVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsFormTemplateService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsFormTemplateService", description = "ElsFormTemplate接口")
public interface ElsFormTemplateService {
	
	/**
	 * 保存
	 * @param  elsFormTemplateVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/saveElsFormTemplate")
	Response saveElsFormTemplate(ElsFormTemplateVO elsFormTemplateVO);
	
	/**
	 * 查询
	 * @param  elsFormTemplateVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsFormTemplate")
	Response queryElsFormTemplate( ElsFormTemplateVO elsFormTemplateVO);
	
	/**
	 * 读取
	 * @param  elsFormTemplateVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsFormTemplate")
	Response readElsFormTemplate( ElsFormTemplateVO elsFormTemplateVO);

	
	/**
	 * 删除
	 * @param  elsFormTemplateVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsFormTemplate")
	Response delElsFormTemplate( ElsFormTemplateVO elsFormTemplateVO);
	
	/**
	 * 查询模版
	 * @param  elsFormRelationVO
	 * @return
	 */
	@ApiOperation(value = "查询模版", httpMethod = "POST" )
	@POST
	@Path("/queryTemplate")
	Response queryTemplate(ElsFormRelationVO elsFormRelationVO);
	
	// This has no @POST or @Path, so the JAX-RS runtime maps no URL to it and in-process callers
	// get List<ElsFormTemplateVO> directly. queryTemplate takes the same ElsFormRelationVO input
	// but answers with a Response.
	List<ElsFormTemplateVO> queryTemplateByRelation(ElsFormRelationVO elsFormRelationVO);

}
