/*
 * Declares the JSON REST contract for help documents under /HelpDocService: save, query, read and
 * delete, each a POST carrying a HelpDocVO body.
 */
package com.selbelor.service;

import com.selbelor.vo.HelpDocVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/HelpDocService")
@Produces({ MediaType.APPLICATION_JSON })
@Api(value = "/HelpDocService", description = "HelpDoc接口")
public interface HelpDocService {
	// Every operation, reads and deletes included, posts the whole HelpDocVO as its body. Which
	// fields act as filters or keys is left to the implementation.
	@POST
	@Path("/saveHelpDoc")
	@ApiOperation(value = "保存", httpMethod = "POST")
	public Response saveHelpDoc(HelpDocVO helpDocVO);
	@POST
	@Path("/queryHelpDoc")
	@ApiOperation(value = "查询", httpMethod = "POST")
	public Response queryHelpDoc(HelpDocVO helpDocVO);
	@POST
	@Path("/readHelpDoc")
	@ApiOperation(value = "读取", httpMethod = "POST")
	public Response readHelpDoc(HelpDocVO helpDocVO);
	@POST
	@Path("/delHelpDoc")
	@ApiOperation(value = "删除", httpMethod = "POST")
	public Response delHelpDoc(HelpDocVO helpDocVO);

}
