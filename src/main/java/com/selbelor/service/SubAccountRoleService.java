/*
 * Declares POST endpoints under /SubAccountRoleService that link sub-accounts to roles. Two
 * lookups return lists of SubAccountRoleVO for a SubAccountVO body, and the rest cover single and
 * batch updates, batch delete and reBatchInsert. Among the methods that change assignments, all
 * except batchDelete carry @InterfaceEnhance with either the account or the role log
 * implementation.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.AccountLogServiceImpl;
import com.selbelor.logServiceImpl.RoleLogServiceImpl;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path ("/SubAccountRoleService")
@Produces({"application/json" })
public interface SubAccountRoleService{
	
	@POST 
	@Path("/getSubAccountRole")
	public List<SubAccountRoleVO> getSubAccountRole(SubAccountVO subAccountVO);
	
	@POST 
	@Path("/updateAccountRole")
	@InterfaceEnhance(logImpl=AccountLogServiceImpl.class,logReason="账户分配角色",methodName="updateAccountRole",recordType="config")
	public Response updateAccountRole(SubAccountRoleVO subAccountRoleVO);
	
	// This overloads updateAccountRole with a list body. Java tells the two apart by parameter
	// type and JAX-RS by path, so /batchInsert expects a collection of SubAccountRoleVO as its
	// body.
	@POST 
	@Path("/batchInsert")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="角色分配账户",methodName="reBatchInsert",recordType="config")
	public Response updateAccountRole(List<SubAccountRoleVO> subAccountRoleVOs);
	
	@POST 
	@Path("/batchDelete")
	public Response batchDelete(SubAccountRoleVO subAccountRoleVO);
	
	@POST
	@Path("/getSubAccountRoleByAccount")
	public List<SubAccountRoleVO> getSubAccountRoleByAccount(SubAccountVO subAccountVO);
	
	// Unlike the batch overload, this takes a single SubAccountRoleVO body.
	@POST 
	@Path("/reBatchInsert")
	@InterfaceEnhance(logImpl=RoleLogServiceImpl.class,logReason="角色分配账户",methodName="reBatchInsert",recordType="config")
	public Response reBatchInsert(SubAccountRoleVO subAccountRoleVO);
	
}
