package com.selbelor.openapi.service;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @Description : 公共的服务接口
 */
@WebService
@Path("/IntefaceOpenService")
@Produces({MediaType.APPLICATION_JSON})
public interface CommonOpenService {

    /**
     * 回写审批结果的接口
     *
     * @param elsAccount             客户账号
     * @param accessToken            TOKEN
     * @param jsonString             JSON串，内容暂时未定
     * @return 统一格式返回结果
     */
    @POST
    @Path("/approvalResult")
    String approvalResult(@WebParam(name = "elsAccount") @HeaderParam("elsAccount") String elsAccount,
                          @WebParam(name = "accessToken") @HeaderParam("accessToken") String accessToken
            , @WebParam(name = "requsetParam") String jsonString);


}
