/*
 * Issues and checks access tokens. Two GET endpoints under /AuthMobileService return an AuthVO as
 * JSON, and four Java-only variants either take an expiry in days or leave it out. The basePath in
 * @Api only shapes Swagger documentation.
 */
package com.selbelor.service;

import com.selbelor.vo.AuthVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/AuthMobileService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/AuthMobileService", description = "获取token", basePath= "/rest/mobile")
public interface AuthService {

	/**
	 * appId and appSecret travel as URL path segments, so they appear in the request path.
	 */
	@GET
	@Path("/token/{elsAccount}/{appId}/{appSecret}")
	@ApiOperation(value = "获取token", httpMethod = "GET")
	 AuthVO getAccessToken(@PathParam("elsAccount") String elsAccount, @PathParam("appId") String appId,
							   @PathParam("appSecret") String appSecret);

	/**
	 * The query parameter accessToken binds to access_token; if it is absent the value is null.
	 */
	@GET
	@Path("/validToken/{elsAccount}")
	AuthVO validToken(@PathParam("elsAccount") String elsAccount, @QueryParam("accessToken") String access_token);

	AuthVO getAccessTokenWithExpTime(String appId, String appSecret, int expireDayTime);

	AuthVO getAccessTokenWithDftExpTime(String appId, String appSecret);

	AuthVO validTokenWithExpTime(String elsAccount, String accessToken, String appSecret, int expireDayTime);

	AuthVO validTokenWithDftExpTime(String elsAccount, String accessToken, String appSecret);
}
