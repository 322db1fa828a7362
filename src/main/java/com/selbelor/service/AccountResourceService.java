/*
 * Declares the JAX-RS contract under /AccountResourceService for reading, updating, exporting and
 * saving account permissions and resource trees. Methods with an HTTP method annotation become
 * endpoints that produce JSON. Both getAccountResource overloads and isAgent have no HTTP method
 * or path annotation, so they are not mapped as REST endpoints and are reachable through the
 * interface type alone.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.AccountLogServiceImpl;
import com.selbelor.vo.AccountAgentVO;
import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.ModuleVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.SaveResourceParameVO;
import com.selbelor.vo.TreeVO;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AccountResourceService")
@Produces(MediaType.APPLICATION_JSON)
public interface AccountResourceService {

	
	public List<String>  getAccountResource(String elsAccount, String elsSubAccount);
	
	public List<AccountAgentVO> isAgent(AccountAgentVO accountAgent);
	
	@GET
	@Path("/getAccountResourceTree/{elsAccount}/{elsSubAccount}")
	public List<TreeVO> getAccountResourceTree( @PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);
	
	/**
	 * Adds appCode as a third path segment after elsAccount and elsSubAccount.
	 */
	@GET
	@Path("/getAccountAppResourceTree/{elsAccount}/{elsSubAccount}/{appCode}")
	public List<TreeVO> getAccountAppResourceTree( @PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount,@PathParam("appCode")String appCode);
	
	
	@POST
	@Path("/updateAccountResource")
	public Response updateAccountResource(AccountResourceVO accountResourceVO);
	
	@POST
	@Path("/updateAccountAppResource")
	public Response updateAccountAppResource(AccountResourceVO accountResourceVO);
	
	
	@POST
	@Path("/queryModuleList")
	public Response queryModuleList(ModuleVO moduleVO);
	
	@POST
	@Path("/queryPermissionList")
	public Response queryPermissionList(ResourceVO resourceVO);
	
	@POST
	@Path("/savePermissionList")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class,
	        logReason="账户分配权限",methodName="savePermissionList",recordType = "config")
	public Response savePermissionList(SaveResourceParameVO saveResourceParameVO);
	
	/**
	 * Declares IOException, so an implementation may let write failures propagate to the JAX-RS
	 * runtime.
	 */
	@POST
	@Path("/exportPermissionList")
	public Response exportPermissionList(ResourceVO resourceVO) throws IOException;
	
	/**
	 * The path is the lowercase savebatchPermissionList while the other save uses camel case, and
	 * JAX-RS path matching is case-sensitive, so clients must use this exact spelling.
	 */
	@POST
	@Path("/savebatchPermissionList")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class,
            logReason="账户分配权限",methodName="savebatchPermissionList",recordType = "config")
	public Response savebatchPermissionList(ResourceVO resourceVO);
	
	/**
	 * The overload is chosen by arity: two Strings select the elsAccount form and three select
	 * this one.
	 */
	public List<String> getAccountResource(String distinctCode, String mainElsAccount, String appCode);
	
	
}
