/*
 * Declares role-permission endpoints under /RoleResourceService. GETs build resource trees for a
 * role, optionally narrowed to one app code. POSTs read a RoleResourceVO or SaveResourceParameVO
 * body to update, query, batch-save and export role permissions. The tree methods return a List of
 * TreeVO that the runtime serialises as JSON, and the others return a Response.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.RoleLogServiceImpl;
import com.selbelor.vo.RoleResourceVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.TreeVO;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path ("/RoleResourceService")
@Produces({"application/json" })
public interface RoleResourceService{
	
	@GET
	@Path("/getRoleResourceTree/{roleCode}")
	public List<TreeVO> getRoleResourceTree(@PathParam("roleCode")String roleCode);
	
	// Both segments are required. /getRoleAppResourceTree/R alone does not match this template,
	// and it does not fall back to getRoleResourceTree, whose path differs.
	@GET
	@Path("/getRoleAppResourceTree/{roleCode}/{appCode}")
	public List<TreeVO> getRoleAppResourceTree(@PathParam("roleCode")String roleCode,@PathParam("appCode")String appCode);
	
	@POST
	@Path("/updateRoleResource")
	public Response updateRoleResource(RoleResourceVO roleResourceVO);
	
	@POST
	@Path("/updateRoleAppResource")
	public Response updateRoleAppResource(RoleResourceVO roleResourceVO);
	
	@POST
	@Path("/queryRoleResources")
	public Response queryRoleResources(RoleResourceVO roleResourceVO);
	
	@POST
	@Path("/updateRoleResources")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="角色分配权限",methodName="updateRoleResources",recordType="config")
	public Response updateRoleResources(SaveResourceParameVO parame);
	

	@POST
	@Path("/exportRolePermissionList")
	Response exportRolePermissionList(RoleResourceVO roleResourceVO) throws IOException;
	
	@POST
	@Path("/savebatchRolePermissionList")
	public Response savebatchRolePermissionList(RoleResourceVO roleResourceVO);
	
}
