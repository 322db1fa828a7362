/*
 * Declares app and menu management endpoints under /AppService, each a POST answering JSON: query,
 * add, update and remove apps, add or remove second-level menus, and list or add route apps.
 */
package com.selbelor.service;

import com.selbelor.vo.AppVO;
import com.wordnik.swagger.annotations.ApiOperation;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AppService")
@Produces(MediaType.APPLICATION_JSON)
public interface AppService {

	@POST
	@Path("/queryAllApp")
	@ApiOperation(value = "二级菜单页面查询", httpMethod = "POST")
	Response queryAllApp(AppVO appVO);

	@POST
	@Path("/addSecondMenu")
	@ApiOperation(value = "一级菜单添加二级菜单", httpMethod = "POST")
	Response addSecondMenu(AppVO appVO);

	@POST
	@Path("/removeSecondMenu")
	Response removeSecondMenu(AppVO appVO);

	@POST
	@Path("/queryApp")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryApp(AppVO appVO);

	@POST
	@Path("/addApp")
	@ApiOperation(value = "添加", httpMethod = "POST")
	Response addApp(AppVO appVO);

	/**
	 * Batch removal: the body is a JSON array of AppVO, one entry per app to delete.
	 */
	@POST
	@Path("/removeApp")
	Response removeApp(List<AppVO> list);// List<AppVO> list：需要删除的

	/**
	 * appId is converted to Integer from the path; a non-numeric segment fails conversion and
	 * JAX-RS answers 404 before this method runs.
	 */
	@POST
	@Path("/queryAppByAppId/{appId}")
	@ApiOperation(value = "id查询", httpMethod = "POST")
	Response queryAppByAppId(@PathParam("appId") Integer appId);

	@POST
	@Path("/updateApp")
	@ApiOperation(value = "修改", httpMethod = "POST")
	Response updateApp(AppVO appVO);

	@POST
	@Path("/queryNoRouteApp")
	@ApiOperation(value = "添加项目没有的app", httpMethod = "POST")
	Response queryNoRouteApp(AppVO appVO);

	/**
	 * Batch add: the body is a JSON array of AppVO.
	 */
	@POST
	@Path("/addRouteApp")
	@ApiOperation(value = "添加菜单", httpMethod = "POST")
	Response addRouteApp(List<AppVO> routeAppList);
}
