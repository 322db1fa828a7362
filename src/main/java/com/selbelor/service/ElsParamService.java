/*
 * Defines the REST contract for reading and updating subaccount parameters under /ElsParamService.
 * The GET routes take the account, the subaccount and, for a single parameter, paramId from URL
 * segments. The POST routes take ElsSubaccountParamVO data in the body: one VO for updateParam, or
 * a list together with account and subaccount path segments for updateParams. setSessionParam has
 * no HTTP annotation or @Path, so it is a Java method only and not a URL.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsSubaccountParamVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsParamService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsParamService{

    /**
     * 根据paramId，查询该参数的信息
     * @param els_account
     * @param els_subAccount
     * @param paramId
     * @return  Response
     */
    @GET
    @Path("/getParam/{elsAccount}/{elsSubAccount}/{paramId}")
    public Response getParam(@PathParam("elsAccount") String els_account, @PathParam("elsSubAccount") String els_subAccount, @PathParam("paramId") String paramId);

    /**
     * 查询某个账户下全部参数的信息
     * @param els_account
     * @param els_subAccount
     * @return  Response
     */
    @GET
    @Path("/getParams/{elsAccount}/{elsSubAccount}")
    public Response getParams(@PathParam("elsAccount") String els_account, @PathParam("elsSubAccount")String els_subAccount);

    /**
     * 批量更新子账号参数信息
     * @param els_account
     * @param els_subAccount
     * @param subaccountParamList
     * @return  Response
     */
    @POST
    @Path("/updateParams/{elsAccount}/{elsSubAccount}")
    public Response updateParams(@PathParam("elsAccount") String els_account, @PathParam("elsSubAccount")  String els_subAccount, List<ElsSubaccountParamVO> subaccountParamList);

    /**
     * 设为session参数
     */
    public void setSessionParam();

    /**
     * 更新子账号参数信息
     * @param subaccountParamVO
     * @return
     */
    @POST
    @Path("/updateParam")
    public Response updateParam(ElsSubaccountParamVO subaccountParamVO);
}
