/*
 * Declares the GET endpoints that issue and check access tokens, exposed both as a web service and
 * as JSON REST resources.
 */
package com.selbelor.openapi.service;

import com.selbelor.vo.AuthVO;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@WebService
@Path("/TokenOpenService")
@Produces({MediaType.APPLICATION_JSON})
public interface TokenOpenService {

    // All three credentials are path segments, in the order elsAccount, appId, appSecret.
    @GET
    @Path("/getAccessToken/{elsAccount}/{appId}/{appSecret}")
    AuthVO getAccessToken(@WebParam(name = "elsAccount") @PathParam("elsAccount") String elsAccount,
                          @WebParam(name = "appId") @PathParam("appId") String appId,
                          @WebParam(name = "appSecret") @PathParam("appSecret") String appSecret);

    // The account is a path segment, but the token to check is a query parameter.
    @GET
    @Path("/validToken/{elsAccount}")
    AuthVO validToken(@WebParam(name = "elsAccount") @PathParam("elsAccount") String elsAccount,
                      @WebParam(name = "accessToken") @QueryParam("accessToken") String accessToken);

}
