/*
 * Declares the /TableColumnService contract for table, column and per-sub-account column
 * templates. Most methods get their keys from URL path segments, take a TableVO or
 * SubaccountColumnVO as the request body, and return either a Response or a list that the runtime
 * writes as JSON. Several methods have no HTTP method annotation and no @Path. JAX-RS therefore
 * maps no request to them, so only Java code that holds the implementation can call them.
 * Overloads share names: getTableColumn and getTableColumnList each exist once as an endpoint and
 * once in another form.
 */
package com.selbelor.service;

import com.selbelor.vo.AccountColumnVO;
import com.selbelor.vo.SubAccountTableVO;
import com.selbelor.vo.SubaccountColumnVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/TableColumnService")
@Produces(MediaType.APPLICATION_JSON)
public interface TableColumnService {

	@POST
	@Path("/getMobileColumn")
	Response getMobileColumn(SubaccountColumnVO vo);
	
	/**
	 * The segments are bound by name, but the URL order here is tableCode then toElsAccount.
	 * getCurrentSubAccountColumn puts them the other way round, so a client building these paths
	 * must follow each template exactly.
	 */
	@GET
	@Path("/getSubAccountTable/{elsAccount}/{elsSubAccount}/{tableCode}/{toElsAccount}")
	Response getSubAccountTable(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode,@PathParam(value = "toElsAccount") String toElsAccount);
	
	@GET
	@Path("/getTableColumn/{elsAccount}/{elsSubAccount}/{tableCode}")
	Response getTableColumn(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode);

	@GET
	@Path("/getCurrentSubAccountColumn/{elsAccount}/{elsSubAccount}/{toElsAccount}/{tableCode}/{templateCode}")
	Response getCurrentSubAccountColumn(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount,@PathParam(value = "toElsAccount") String toElsAccount,
										@PathParam(value = "tableCode") String tableCode, @PathParam(value = "templateCode") String templateCode);
	
	/**
	 * setDefault, recoverDefault, deleteTemplate and publishTemplate share one four-segment
	 * template. They differ only in the leading path word, so a template is always addressed by
	 * account, sub-account, table and template code together.
	 */
	@GET
	@Path("/setDefault/{elsAccount}/{elsSubAccount}/{tableCode}/{templateCode}")
	Response setDefault(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode,@PathParam(value = "templateCode") String templateCode);
	
	@GET
	@Path("/recoverDefault/{elsAccount}/{elsSubAccount}/{tableCode}/{templateCode}")
	Response recoverDefault(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode,@PathParam(value = "templateCode") String templateCode);
	
	@GET
	@Path("/deleteTemplate/{elsAccount}/{elsSubAccount}/{tableCode}/{templateCode}")
	Response deleteTemplate(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode,@PathParam(value = "templateCode") String templateCode);
	
	@GET
	@Path("/publishTemplate/{elsAccount}/{elsSubAccount}/{tableCode}/{templateCode}")
	Response publishTemplate(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
	String tableCode,@PathParam(value = "templateCode") String templateCode);
	
	@POST
	@Path("/updateSubAccountColumn")
	Response updateSubAccountColumn(SubaccountColumnVO subaccountColumnVO);
	
	/**
	 * This shares the getTableColumn base with the GET above but has one segment and uses POST, so
	 * the two never match the same request. It returns the list itself rather than a Response, and
	 * the runtime serialises it as JSON.
	 */
	@POST
	@Path("/getTableColumn/{tableCode}")
	List<TableColumnVO> getTableColumn(@PathParam(value = "tableCode")
			   String tableCode); 
		
	 /**
	  * There is no HTTP annotation here, so JAX-RS does not expose this method. The same holds for
	  * getCurrentColumn and clearSubAccountColumnCache.
	  */
	 List<AccountColumnVO> getAccountColumn(String tableCode,String columnCode);
	  
	 List<TableColumnVO> getCurrentColumn(String elsAccount,String elsSubAccount,String toElsAccount,String tableCode);
	 
	 @GET
	 @Path("/syncTable/{tableCode}")
	 Response syncTable(@PathParam(value = "tableCode") String tableCode);

		 /**
		  * The extra columnCode segment sets this apart from syncTable: a URL ending in two codes
		  * reaches this method, and a URL ending in one reaches syncTable.
		  */
		 @GET
		 @Path("/syncTableColumn/{tableCode}/{columnCode}")
	 Response syncTableColumn(@PathParam(value = "tableCode") String tableCode,@PathParam(value = "columnCode") String columnCode);
	 
	 @POST
	 @Path("/getAllTable")
	 Response getAllTable(TableVO tableVO);
	 
	 /**
	  * This is a POST whose TableVO body selects the columns. The returned list goes out as the
	  * JSON body with no Response wrapper.
	  */
	 @POST
	 @Path("/getAccountColumnList")
	 List<AccountColumnVO> getAccountColumnList(TableVO vo);
	 
	 @POST
	 @Path("/updateAccountColumn")
	 Response updateAccountColumn(TableVO vo);
	 
	 @POST
	 @Path("/addAccountColumn")
	 Response addAccountColumn(TableVO vo);
	 
	 void clearSubAccountColumnCache(String elsAccount,String elsSubAccount); 
	 
	 /**
	  * Only the account is in the path. The sub-account-level clear has no mapping and can only be
	  * called from Java.
	  */
	 @GET
	 @Path("/clearAccountColumnCache/{elsAccount}")
	 Response clearAccountColumnCache(@PathParam(value = "elsAccount") String elsAccount);
	 
	 @GET
	 @Path("/clearTableColumnCache")
	 Response clearTableColumnCache();
	 
	 @POST
	 @Path("/getTableColumnList")
	 List<TableColumnVO> getTableColumnList(TableVO vo);

	@POST
	@Path("/updateTableColumn")
	Response updateTableColumn(TableVO vo);
	
	/**
	 * This overload of the POST getTableColumnList takes plain string keys and has no mapping, so
	 * it serves Java callers. getCurrentTable below has the same five keys.
	 */
	List<TableColumnVO> getTableColumnList(String elsAccount,String elsSubAccount,
			   							   String toElsAccount,String tableCode,String templateCode);

	SubAccountTableVO getCurrentTable(String elsAccount,String elsSubAccount,
									   String toElsAccount,String tableCode,String templateCode);

	@POST
	@Path("/getTableColumn2/{elsAccount}/{elsSubAccount}/{tableCode}")
	Response getTableColumn2(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
			String tableCode);

	@POST
	@Path("/getTableColumnExtend/{elsAccount}/{elsSubAccount}/{tableCode}")
	Response getTableColumnExtend(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount, @PathParam(value = "tableCode")
			String tableCode);

	/**
	 * columnStatus is the fourth path segment and is passed through as a string, with no format
	 * checked here.
	 */
	@GET
	@Path("/getTablePQColumn/{elsAccount}/{elsSubAccount}/{tableCode}/{columnStatus}")
	Response getTablePQColumn(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "elsSubAccount") String elsSubAccount,
							  @PathParam(value = "tableCode") String tableCode,@PathParam(value = "columnStatus") String columnStatus);
}
