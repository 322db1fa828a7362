package com.selbelor.mobile.service;

import com.selbelor.vo.SystemLogVO;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 通用的rest服务接口(rest服务的所有操作均需要认证)
 * @description （对移动端提供的认证说明）
 * 	a.要调用移动端各种服务都需要提供token字段；
 *  b.所有接口需要提供els账号，通过els账号查找token，时间有效时间为S。
 */
@Path("/CommonMobileService")
@Produces(MediaType.APPLICATION_JSON)
public interface CommonMobileService {

	/**
	 * 根据token和els账号查询系统日志
	 * @param elsAccount
	 * @param accessToken
	 * @param systemLogVO
	 * @return
	 */
	@POST
	@Path("/findSystemLog")
	Response findSystemLog(@HeaderParam("elsAccount") String elsAccount
							, @HeaderParam("accessToken") String accessToken, SystemLogVO systemLogVO);

	/**
	 * 异步调用接口
	 * @param elsAccount
	 * @param accessToken
	 * @param interfaceParamStr
	 * @return
	 */
    @POST
    @Path("/asyncCallInteface")
    Response asyncCallInteface(@HeaderParam(value = "elsAccount") String elsAccount
    				, @HeaderParam(value = "accessToken") String accessToken, String interfaceParamStr);

    /**
     * 调用接口服务进行远程取值公共服务
     * @param elsAccount
     * @param accessToken
     * @param elsAccountPath
     * @param elsSubAccount
     * @param interfaceCode
     * @return
     */
	@GET
	@Path("/interfaceGetDataFromDistanceComment/{elsAccount}/{elsSubAccount}/{interfaceCode}")
    Response interfaceGetDataFromDistanceComment(
    		@HeaderParam("elsAccount") String elsAccount 
    		, @HeaderParam("accessToken") String accessToken
			,@PathParam("elsAccount") String elsAccountPath
			,@PathParam("elsSubAccount") String elsSubAccount
			,@PathParam("interfaceCode") String interfaceCode);

}
