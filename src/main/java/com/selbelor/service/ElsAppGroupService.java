/*
 * Declares a JAX-RS resource at /ElsAppGroupService that produces JSON, where every endpoint
 * returns a Response. The POST endpoints take an ElsAppGroupVO body, except selectAppRelation,
 * which takes an ElsAppRelationVO. findAllGroup and findMenu are GETs that read elsAccount and
 * elsSubAccount from the URL path instead of a body.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsAppGroupVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ElsAppGroupService")
@Api(value = "/ElsAppGroupService", description = "ElsAppGroup接口")
@Produces({"application/json"})
public interface ElsAppGroupService {
    @POST
    @Path("/selectAppRelation")
    @ApiOperation(value = "查询一级菜单下二级菜单方法", httpMethod = "POST")
    Response selectAppRelation(ElsAppRelationVO elsAppRelationVO);

    // The httpMethod value in @ApiOperation only feeds Swagger documentation; request routing
    // follows the @GET annotation.
    @GET
    @Path("/findAllGroup/{elsAccount}/{elsSubAccount}")
    @ApiOperation(value = "查询group", httpMethod = "get")
    Response findAllGroup(@PathParam("elsAccount") String elsAccount, @PathParam("elsSubAccount") String elsSubAccount);

    @POST
    @Path("/saveElsAppGroup")
    @ApiOperation(value = "保存", httpMethod = "POST")
    Response saveElsAppGroup(ElsAppGroupVO elsAppGroupVO);


    @POST
    @Path("/queryElsAppGroup")
    @ApiOperation(value = "查询", httpMethod = "POST")
    Response queryElsAppGroup(ElsAppGroupVO elsAppGroupVO);

    @POST
    @Path("/readElsAppGroup")
    @ApiOperation(value = "读取", httpMethod = "POST")
    Response readElsAppGroup(ElsAppGroupVO elsAppGroupVO);

    @POST
    @Path("/delElsAppGroup")
    @ApiOperation(value = "删除", httpMethod = "POST")
    Response delElsAppGroup(ElsAppGroupVO elsAppGroupVO);

    // Both path segments are required, so a URL missing the elsSubAccount segment does not match
    // this route.
    @GET
    @Path("/findMenu/{elsAccount}/{elsSubAccount}")
    @ApiOperation(value = "查找菜单", httpMethod = "get")
    Response findMenu(@PathParam("elsAccount") String elsAccount, @PathParam("elsSubAccount") String elsSubAccount);

}
