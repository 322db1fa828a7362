/*
 * Defines the REST contract for system fields under /ElsSysFieldService: a paged listing, a lookup
 * by field code, and create, update and delete. getFieldEntity is a lookup for Java callers only.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsSysFieldVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsSysFieldService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsSysFieldService {

	@POST
	@Path("/findPageList")
	public Response findPageList(ElsSysFieldVO vo);
    
	@GET
	@Path("/getFieldByCode/{fieldCode}")
	public Response getFieldByCode(@PathParam("fieldCode") String fieldCode);
	
	// Has no HTTP method or @Path, so it is not exposed as a route. It returns the VO directly,
	// while getFieldByCode wraps its result in a Response.
	public ElsSysFieldVO getFieldEntity(String fieldCode);
	/**
	 * 初始化自定义字段
	 * @param fieldVo
	 * @throws Exception
	 */
	@POST
	@Path("/createField")
	public Response createField(ElsSysFieldVO fieldVo) throws Exception;
	
	@POST
	@Path("/updateField")
	public Response updateField(ElsSysFieldVO fieldVo) throws Exception;
	
	@POST
	@Path("/deleteField")
	public Response deleteField(ElsSysFieldVO fieldVo) throws Exception;
}
