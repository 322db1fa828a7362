/*
 * Declares POST endpoints under /AuditAuthService for audit delegation (委托) records: save one or
 * all, update, query, read, delete and list. Each one returns a Response built from a JSON body.
 * The two list endpoints bind the AuditAuth model class directly instead of AuditAuthVO, so their
 * body fields follow that class.
 */
package com.selbelor.service;

import com.selbelor.uflo.model.AuditAuth;
import com.selbelor.vo.AuditAuthVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AuditAuthService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/AuditAuthService", description = "委托")
public interface AuditAuthService {

	@POST
	@Path("/saveAuditAuth")
	@ApiOperation(value = "保存", httpMethod = "POST")
	Response saveAuditAuth(AuditAuthVO auditAuthVO);

	/**
	 * Carries the same Swagger label as saveAuditAuth, so in the generated docs only the path
	 * tells them apart.
	 */
	@POST
	@Path("/saveAllAuditAuth")
	@ApiOperation(value = "保存", httpMethod = "POST")
	Response saveAllAuditAuth(AuditAuthVO auditAuthVO);

	@POST
	@Path("/updateAuditAuth")
	@ApiOperation(value = "更新", httpMethod = "POST")
	Response updateAuditAuth(AuditAuthVO auditAuthVO);


	@POST
	@Path("/queryAuditAuth")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryAuditAuth(AuditAuthVO auditAuthVO);

	/**
	 * The query endpoints here share one Swagger label; only their paths tell them apart.
	 */
	@POST
	@Path("/queryAuditAuthById")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryAuditAuthById(AuditAuthVO auditAuthVO);


	@POST
	@Path("/queryAllAuditAuthById")
	@ApiOperation(value = "查询", httpMethod = "POST")
	Response queryAllAuditAuthById(AuditAuthVO auditAuthVO);

	@POST
	@Path("/readAuditAuth")
	@ApiOperation(value = "读取", httpMethod = "POST")
	Response readAuditAuth(AuditAuthVO auditAuthVO);

	@POST
	@Path("/delAuditAuth")
	@ApiOperation(value = "删除", httpMethod = "POST")
	Response delAuditAuth(AuditAuthVO auditAuthVO);

	/**
	 * The body binds to the uflo AuditAuth model rather than the VO.
	 */
	@POST
	@Path("/listAuditAuth")
	@ApiOperation(value = "查询委托列表", httpMethod = "POST")
	Response listAuditAuth(AuditAuth auditAuth);

	@POST
	@Path("/listAllAuditAuth")
	@ApiOperation(value = "查询所有委托列表", httpMethod = "POST")
	Response listAllAuditAuth(AuditAuth auditAuth);
}
