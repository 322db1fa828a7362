/*
 * Declares a JAX-RS resource at /ElsChangeLogService that produces JSON. It has three POST
 * queries, one each for data logs, configuration logs and update change logs. Each takes its own
 * VO type as the body and returns a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataLogVO;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsChangeLogService")
@Produces({ "application/json" })
public interface ElsChangeLogService {
    
    @POST
    @Path("/findDataLogList")
    @ApiOperation(value="查询", httpMethod = "POST")
    public Response findDataLogList(DataLogVO dataLogVO);
    @POST
    @Path("/findConfigLogList")
    @ApiOperation(value="查询", httpMethod = "POST")
    public Response findConfigLogList(ConfigLogVO configLogVO);
    
    @POST
    @Path("/findUpdateChangeLogList")
    @ApiOperation(value="查询", httpMethod = "POST")
    public Response findUpdateChangeLogList(ChangeLogVO changeLogVO);
    
    
}
