/*
 * Declares a JAX-RS resource at /ElsConvertConfigService that produces JSON. Each of its five
 * endpoints is a POST that takes an ElsConvertConfigVO body and returns a Response. Only save and
 * delete declare throws Exception, so their implementations may let checked exceptions escape to
 * the JAX-RS runtime.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsConvertConfigVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsConvertConfigService")
@Produces({ "application/json" })
public interface ElsConvertConfigService {
    
	@POST
	@Path("/findPageList")
	public Response findPageList(ElsConvertConfigVO elsConvertConfigVO);	
	
	@POST
	@Path("/findDetail")
	public Response findDetail(ElsConvertConfigVO elsConvertConfigVO);	
	
	@POST
	@Path("/save")
	public Response save(ElsConvertConfigVO elsConvertConfigVO) throws Exception;	
	
	@POST
	@Path("/delete")
	public Response delete(ElsConvertConfigVO elsConvertConfigVO) throws Exception;	

    /**
     * 测试 转换模板执行
     * @param elsConvertConfigVO
     */
    @POST
    @Path("/convertExecute")
    Response convertExecute(ElsConvertConfigVO elsConvertConfigVO);

}
