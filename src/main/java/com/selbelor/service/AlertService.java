/*
 * Declares alert (预警) endpoints under /AlertService: query, read and update alert configs, read
 * alert logs, monitor, and trigger runs. runAlert is overloaded three ways, each bound to its own
 * path, taking nothing, an account, or an account and an alert id.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.AlertLogServiceImpl;
import com.selbelor.vo.AlertConfigVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/AlertService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/AlertService", description = "预警接口")
public interface AlertService {


	/**
	 * A void method answers 204 No Content, so the caller learns nothing about the run's outcome
	 * from the reply.
	 */
	@GET
	@Path("/runAlert")
	@ApiOperation(value = "执行预警", httpMethod = "GET")
	public void runAlert();

	@POST
	@Path("/queryAlertConfig")
	@ApiOperation(value = "查询预警", httpMethod = "POST")
	Response queryAlertConfig(AlertConfigVO alertConfigVO);

	@GET
	@Path("/getAlertType")
	public Response getAlertType();

	@GET
	@Path("/readAlertConfig/{alertId}")
	public Response readAlertConfig(@PathParam("alertId") String alertId);

	@GET
	@Path("/readAlertLogConfig/{alertId}")
	public Response readAlertLogConfig(@PathParam("alertId") String alertId);

	@POST
	@Path("/updateAlertConfig")
	@InterfaceEnhance(logImpl = AlertLogServiceImpl.class, logReason = "预警配置", recordType = "config")
	public Response updateAlertConfig(AlertConfigVO alertConfigVO);

	@POST
	@Path("/monitorAlertConfig")
	public Response monitorAlertConfig(AlertConfigVO alertConfigVO);
	
	/**
	 * The extra path segment is what picks this overload over the bare /runAlert.
	 */
	@GET
	@Path("/runAlert/{elsAccount}")
	public void runAlert(@PathParam("elsAccount") String elsAccount);
	
	@GET
	@Path("/runAlert/{elsAccount}/{alertId}")
	public void runAlert(@PathParam("elsAccount") String elsAccount, @PathParam("alertId") String alertId);
}
