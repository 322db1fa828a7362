/*
 * Declares a JAX-RS resource at /ElsDialogConfigService that produces JSON. Each endpoint is a
 * POST that takes an ElsDialogConfigVO body and returns a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsDialogConfigVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsDialogConfigService")
@Produces({ "application/json" })
public interface ElsDialogConfigService {
    
	// These paths repeat names used by ElsConvertConfigService but sit under a different root
	// path, so they do not collide.
	@POST
	@Path("/findPageList")
	public Response findPageList(ElsDialogConfigVO elsDialogConfigVO);	
	
	@POST
	@Path("/findDetail")
	public Response findDetail(ElsDialogConfigVO elsDialogConfigVO);	
	
	// createOrUpdate, delete and generateConfig declare throws Exception, so checked exceptions
	// may escape to the JAX-RS runtime. The list, detail, compute and field queries declare none.
	@POST
	@Path("/createOrUpdate")
	public Response createOrUpdate(ElsDialogConfigVO req) throws Exception;	
	
	@POST
	@Path("/delete")
	public Response delete(ElsDialogConfigVO req) throws Exception;	

	@POST
	@Path("/generateConfig")
	public Response generateConfig(ElsDialogConfigVO req) throws Exception;	
	
	/**
	 * 测试查询
	 * @param req
	 */
	@POST
	@Path("/compute")
	public Response compute(ElsDialogConfigVO req);	
	
	/**
	 * 查询字段信息
	 * @param req
	 */
	@POST
	@Path("/findResultField")
	public Response findResultField(ElsDialogConfigVO req);	
}
