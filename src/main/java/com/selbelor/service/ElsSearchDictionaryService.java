/*
 * Defines the REST contract for the search dictionary under /ElsSearchDictionaryService. It covers
 * matching text against the dictionary, managing fields, value lists and config types, listing
 * tables and field properties, building a JSON tree and importing Excel. Every route is a POST
 * that takes one ElsSearchDictionaryVO as the body and returns a Response, so each operation reads
 * only the VO properties it needs.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsSearchDictionaryVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsSearchDictionaryService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsSearchDictionaryService {

	/**
	 * 根据txt 查询匹配库
	 * @param vo
	 * @return
	 */
	@POST
	@Path("/searchData")
	public Response searchData(ElsSearchDictionaryVO vo);

	@POST
	@Path("/findFieldList")
	public Response findFieldList(ElsSearchDictionaryVO vo);

	@POST
	@Path("/findValueList")
	public Response findValueList(ElsSearchDictionaryVO vo);

	// addValueList and addField sit next to each other but are separate routes. Each path string
	// must stay unique within this interface so that JAX-RS can dispatch POSTs without ambiguity.
	@POST
	@Path("/addValueList")
	public Response addValueList(ElsSearchDictionaryVO vo);
	@POST
	@Path("/addField")
	public Response addField(ElsSearchDictionaryVO vo);

	@POST
	@Path("/updateField")
	public Response updateField(ElsSearchDictionaryVO vo);

	@POST
	@Path("/deleteField")
	public Response deleteField(ElsSearchDictionaryVO vo);

	/**
	 * 获取所有表
	 * @param vo
	 * @return
	 */
	@POST
	@Path("/getAllTable")
	public Response getAllTable(ElsSearchDictionaryVO vo);

	@POST
	@Path("/getFieldPropertyByTableName")
	public Response getFieldPropertyByTableName(ElsSearchDictionaryVO vo);
	
	@POST
	@Path("/getFields")
	public Response getFields(ElsSearchDictionaryVO vo);

	/**
	 * 获取 JSON树形结构
	 * @param vo
	 * @return
	 */
	@POST
	@Path("/getDictionaryJson")
	public Response getDictionaryJson(ElsSearchDictionaryVO vo);


	@POST
	@Path("/findValueListBySearch")
	public Response findValueListBySearch(ElsSearchDictionaryVO vo);

	@POST
	@Path("/selectByCodeForFieldValueText")
	public Response selectByCodeForFieldValueText(ElsSearchDictionaryVO vo);

	@POST
	@Path("/findList")
	public Response findList(ElsSearchDictionaryVO vo);

	@POST
	@Path("/list")
	public Response list(ElsSearchDictionaryVO vo);

	@POST
	@Path("/addConfigType")
	public Response addConfigType(ElsSearchDictionaryVO vo);

	@POST
	@Path("/updConfigType")
	public Response updConfigType(ElsSearchDictionaryVO vo);

	// The Excel import takes the same VO body as every other route here; no multipart or file
	// parameter is declared.
	@POST
	@Path("/importExcel")
	public Response importExcel(ElsSearchDictionaryVO vo);
}
