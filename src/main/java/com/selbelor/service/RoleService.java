/*
 * Declares role endpoints under /RoleService. A GET refreshes permissions for an account, and
 * another GET returns role info by account and role code. POSTs read a RoleVO body to list, add,
 * delete, fetch and update roles and to check whether one exists. getRoleList has no HTTP
 * annotation and returns a plain List for in-process callers.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.RoleLogServiceImpl;
import com.selbelor.vo.RoleVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path ("/RoleService")
@Produces({"application/json" })
public interface RoleService{
	
	@GET
	@Path("/refreshPermission/{elsAccount}")
	public Response refreshPermission(@PathParam("elsAccount")String elsAccount);
	
	@POST
	@Path("/getAllRoleList")
	public Response getAllRoleList(RoleVO roleVO);
	
	// This is not served over HTTP; getAllRoleList is the endpoint that takes the same RoleVO.
	public List<RoleVO> getRoleList(RoleVO roleVO);
	
	// addRole, delRole and updateRole carry @InterfaceEnhance, each with its own method name and a
	// distinct log reason; the other methods have none.
	@POST
	@Path("/addRole")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="新建角色",methodName="addRole",recordType="config")
	public Response addRole(RoleVO roleVO);

	@POST
	@Path("/delRole")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="删除角色",methodName="delRole",recordType="config")
	public Response delRole(RoleVO roleVO);
	
	@POST
	@Path("/getRole")
	public Response getRole(RoleVO roleVO);
	
	@POST
	@Path("/updateRole")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="修改角色",methodName="updateRole",recordType="config")
	public Response updateRole(RoleVO roleVO);
	
	@POST 
	@Path("/isExist")
	public Response isExist(RoleVO roleVO);
	
	@GET
	@Path("/getRoleInfo/{elsAccount}/{roleCode}")
	public Response getRoleInfo(@PathParam("elsAccount")String elsAccount,@PathParam("roleCode")String roleCode);
}
