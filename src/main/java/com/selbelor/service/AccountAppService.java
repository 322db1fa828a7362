/*
 * Declares the JAX-RS contract under /AccountAppService for querying, assigning, exporting and
 * positioning an account's applications; implementations supply the behavior. GET methods take
 * elsAccount and elsSubAccount from the path, POST methods take a value object as the request
 * body, and the class-level @Produces makes every response JSON.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.AccountLogServiceImpl;
import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.AppPositionVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.TreeVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AccountAppService")
@Produces(MediaType.APPLICATION_JSON)
public interface AccountAppService {

	/**
	 * Returns the list directly, unlike the Response methods, so status and headers are left to
	 * the JAX-RS runtime.
	 */
	@GET
	@Path("/getAccountAppTree/{elsAccount}/{elsSubAccount}")
	public List<TreeVO> getAccountAppTree( @PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);
	
	@POST
	@Path("/updateAccountApp")
	public Response updateAccountApp(AccountAppVO accountAppVO );
	
	
	@POST
	@Path("/queryAppGroups")
	public Response queryAppGroups(AccountAppVO accountAppVO);
	
	@POST
	@Path("/queryAppsByGroup")
	public Response queryAppsByGroup(SubAccountVO subAccount);
	
	/**
	 * The two save methods carry InterfaceEnhance metadata naming AccountLogServiceImpl with
	 * recordType config, while the read methods carry none.
	 */
	@POST
	@Path("/saveApps")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class,
	        logReason="账号分配应用",methodName="saveApps",recordType = "config")
	public Response saveApps(AccountAppVO accountAppVO );
	
	
	@POST
	@Path("/saveBatchApps")
	@InterfaceEnhance(logImpl = AccountLogServiceImpl.class,
	        logReason="账号分配应用",methodName="saveBatchApps",recordType = "config")
	public Response saveBatchApps(SubAccountVO subAccountVO);
	
	@POST
	@Path("/exportApps")
	public Response exportApps(SubAccountVO subAccount);
	
	@GET
	@Path("/getAppPosition/{elsAccount}/{elsSubAccount}")
	public Response getAppPosition( @PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);
	
	@POST
	@Path("/saveAppPosition")
	public Response saveAppPosition(AppPositionVO appPositionVO);
	
	
}
