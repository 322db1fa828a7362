/*
 * Declares role-to-application endpoints under /RoleAppService. A GET returns the tree for a role
 * code, and POSTs read a RoleAppVO body to list, query, save, batch-save and run expertApps.
 * getRoleAppTree, getAllAppList and getAllAppListByGroupCode return Java values directly, which
 * the runtime writes out as JSON; the rest return a Response.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.RoleLogServiceImpl;
import com.selbelor.vo.RoleAppVO;
import com.selbelor.vo.TreeVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path ("/RoleAppService")
@Produces({"application/json" })
public interface RoleAppService{
	
	@GET
	@Path("/getRoleAppTree/{roleCode}")
	public List<TreeVO> getRoleAppTree(@PathParam("roleCode")String roleCode);
	
	@POST
	@Path("/updateRoleApp")
	public Response updateRoleApp(RoleAppVO roleAppVO);

	@POST
	@Path("/getAllAppList")
	public List<RoleAppVO> getAllAppList(RoleAppVO roleAppVO);
	
	@POST
	@Path("/getAllAppListByGroupCode")
	public List<RoleAppVO> getAllAppListByGroupCode(RoleAppVO roleAppVO);
	
	@POST
	@Path("/queryAppByGroupCode")
	public Response queryAppByGroupCode(RoleAppVO roleAppVO);
	
	@POST
	@Path("/saveApps")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="角色分配应用",methodName="saveApps",recordType="config")
	public Response saveApps(RoleAppVO roleAppVO);
	
	@POST
	@Path("/saveBatchApps")
	public Response saveBatchApps(RoleAppVO roleAppVO);
	
	@POST
	@Path("/expertApps")
	public Response expertApps(RoleAppVO roleAppVO);
	
}
