/*
 * Declares the interface-configuration service under /InterfaceConfigService, all as POST
 * endpoints returning JSON. It offers save, query, read and delete on InterfaceConfigVO records,
 * structure retrieval, test calls, and querying and re-calling recorded calls. The last three
 * methods have no HTTP annotation. They give Java code direct access to calling an interface and
 * checking that one exists, with InterfaceParamVO in and InterfaceResultVO out.
 */
package com.selbelor.service;

import com.selbelor.vo.InterfaceConfigVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceRecordVO;
import com.selbelor.vo.InterfaceResultVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/InterfaceConfigService")
@Produces({ MediaType.APPLICATION_JSON })
@Api(value = "/InterfaceConfigService", description = "InterfaceConfig接口")
public interface InterfaceConfigService {
	@POST
	@Path("/saveInterfaceConfig")
	@ApiOperation(value = "保存", httpMethod = "POST")
	public Response saveInterfaceConfig(InterfaceConfigVO interfaceConfigVO);
	@POST
	@Path("/queryInterfaceConfig")
	@ApiOperation(value = "查询", httpMethod = "POST")
	public Response queryInterfaceConfig(InterfaceConfigVO interfaceConfigVO);
	@POST
	@Path("/readInterfaceConfig")
	@ApiOperation(value = "读取", httpMethod = "POST")
	public Response readInterfaceConfig(InterfaceConfigVO interfaceConfigVO);

	@POST
	@Path("/getStruct")
	@ApiOperation(value = "获取结构", httpMethod = "POST")
	public Response getStruct(InterfaceConfigVO interfaceConfigVO);
	
	@POST
	@Path("/testInterface")
	@ApiOperation(value = "测试接口", httpMethod = "POST")
	public Response testInterface(InterfaceConfigVO interfaceConfigVO);

	@POST
	@Path("/delInterfaceConfig")
	@ApiOperation(value = "删除", httpMethod = "POST")
	public Response delInterfaceConfig(InterfaceConfigVO interfaceConfigVO);
	
	// Re-runs a recorded call identified by an InterfaceRecordVO; queryInterfaceRecord below uses
	// the same type to find such records.
	@POST
	@Path("/callInterfaceRecord")
	@ApiOperation(value = "重新调用接口记录", httpMethod = "POST")
	public Response callInterfaceRecord(InterfaceRecordVO interfaceRecordVO);
	
	@POST
	@Path("/queryInterfaceRecord")
	@ApiOperation(value = "查询记录", httpMethod = "POST")
	public Response queryInterfaceRecord(InterfaceRecordVO interfaceRecordVO);
	
	// callInterface and invokeInterface share the same parameter and result types; how they differ
	// is set by the implementation, so check it before choosing one.
	public InterfaceResultVO callInterface(InterfaceParamVO interfaceParam);
	
	public InterfaceResultVO invokeInterface(InterfaceParamVO interfaceParamVO) ;
	
	
	public boolean interfaceExists(InterfaceParamVO interfaceParamVO) ;

}
