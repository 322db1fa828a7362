package com.selbelor.mobile.service;

import com.selbelor.vo.AuthVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * 认证服务
 * @description （对移动端提供的认证说明）
 * 	a.要调用移动端各种服务都需要提供token字段；
 *  b.所有接口需要提供els账号，通过els账号查找token，时间有效时间为S。
 */
@Path("/AuthMobileService")
@Produces(MediaType.APPLICATION_JSON)
@Api(value = "/AuthMobileService", description = "获取token", basePath = "/rest/mobile")
public interface AuthMobileService {

	/**
	 * 根据els账号以及应用id，获取accessToken
	 * @param elsAccount
	 * @param appId
	 * @param appSecret
	 * @return
	 */
	@GET
	@Path("/token/{elsAccount}/{appId}/{appSecret}")
	@ApiOperation(value = "获取token", httpMethod = "GET")
	AuthVO getAccessToken(@PathParam(value = "elsAccount") String elsAccount, @PathParam(value = "appId") String appId
				, @PathParam(value = "appSecret") String appSecret);

	/**
	 * 验证els账号的token是否有效
	 * @param elsAccount
	 * @param accessToken
	 * @return
	 */
	@GET
	@Path("/validToken/{elsAccount}")
	AuthVO validToken(@PathParam(value = "elsAccount") String elsAccount
					, @QueryParam(value = "accessToken") String accessToken);

    /**
     * 获取accessToken
     * @param elsAccount
     * @param elsSubAccount
     * @param expTime 单位秒
     * @return
     */
    AuthVO getAccessTokenWithExpTime(String elsAccount, String elsSubAccount, int expTime);

    /**
     * 获取accessToken(默认有效时间2天)
     * @param elsAccount
     * @param elsSubAccount
     * @return
     */
    AuthVO getAccessTokenWithDftExpTime(String elsAccount, String elsSubAccount);

    /**
     * 验证els账号以及token是否有效
     * @param elsAccount
     * @param elsSubAccount
     * @param accessToken
     * @param expTime 单位秒
     * @return
     */
    AuthVO validTokenWithExpTime(String elsAccount, String elsSubAccount, String accessToken, int expTime);

    /**
     * 验证els账号以及token是否有效（根据缓存中的数据有效时间作为有效时间）
     * @param elsAccount
     * @param elsSubAccount
     * @param accessToken
     * @return
     */
    AuthVO validTokenWithDftExpTime(String elsAccount, String elsSubAccount, String accessToken);

}
