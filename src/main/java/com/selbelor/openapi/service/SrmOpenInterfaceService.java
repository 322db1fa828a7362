/*
 * Declares one JSON POST endpoint, exposed both as a JAX-WS web service and as a JAX-RS resource,
 * through which an outside interface project calls into SRM.
 */
package com.selbelor.openapi.service;

import com.selbelor.openapi.vo.ReturnCustomerBaseVO;
import com.selbelor.openapi.vo.ReturnSRMBaseVO;
import com.wordnik.swagger.annotations.Api;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * SRM专门提供给接口项目，对外暴露的服务
 * POST服务
 */
@WebService
@Path("/SrmOpenInterfaceService")
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/SrmOpenInterfaceService", description = "SRM专门提供给接口项目的POST请求服务")
public interface SrmOpenInterfaceService {
    // The caller's identity travels in the elsAccount and accessToken HTTP headers; the request
    // body binds to ReturnSRMBaseVO and the reply is a ReturnCustomerBaseVO.
    @POST
    @Path("/interfaceCallsrm")
    ReturnCustomerBaseVO interfaceCallsrm(@WebParam(name = "elsAccount") @HeaderParam("elsAccount") String elsAccount
            , @WebParam(name = "accessToken") @HeaderParam("accessToken") String accessToken
            , @WebParam(name = "returnSRMBaseVO")ReturnSRMBaseVO vos);

}
