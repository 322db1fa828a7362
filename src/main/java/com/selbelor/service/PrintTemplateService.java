/*
 * Declares POST endpoints under /PrintTemplateService that save, query, read and delete print
 * templates and fetch one by type. Each reads a PrintTemplateVO from the body and returns a JSON
 * Response. The Swagger annotations describe each operation for generated documentation and repeat
 * the HTTP method that @POST already sets.
 */
package com.selbelor.service;

import com.selbelor.vo.PrintTemplateVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/PrintTemplateService")
@Produces({"application/json" })
@Api(value = "/PrintTemplateService", description ="PrintTemplate接口")
public interface PrintTemplateService{
	
	@POST
	@Path("/savePrintTemplate")
	@ApiOperation(value = "保存", httpMethod = "POST")
	Response savePrintTemplate(PrintTemplateVO printTemplateVO);
	
	@POST
	@Path("/queryPrintTemplate")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryPrintTemplate(PrintTemplateVO printTemplateVO);
	
	@POST
	@Path("/readPrintTemplate")
	@ApiOperation(value = "读取", httpMethod = "POST")
	Response readPrintTemplate(PrintTemplateVO printTemplateVO);
	
	@POST
	@Path("/delPrintTemplate")
	@ApiOperation(value = "删除", httpMethod = "POST")
	Response delPrintTemplate(PrintTemplateVO printTemplateVO);
	
	// The type to look up travels inside the PrintTemplateVO body, not as a path segment.
	@POST
	@Path("/getPrintTemplateByType")
	@ApiOperation(value = "按类型获取打印模板文件", httpMethod = "POST")
	Response getPrintTemplateByType(PrintTemplateVO printTemplateVO);
	
}
