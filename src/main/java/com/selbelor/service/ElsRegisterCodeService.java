/*
 * Defines the REST contract for registration or invitation codes under /ElsRegisterCodeService:
 * listing, generating, exporting to Excel, binding a code to an ELS account, checking a code's
 * status, and updating its status or receiver. Code generation carries the project's @Permission
 * annotation, which gives a module, privilege, description and app code. The export route replaces
 * the JSON media type with application/vnd.ms-excel and returns a DataHandler. GetRegistCodeStatus
 * returns a bare boolean rather than a Response.
 */
package com.selbelor.service;

import com.selbelor.annotation.Permission;
import com.selbelor.vo.ElsRegisterCodeVO;

import java.util.List;

import javax.activation.DataHandler;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsRegisterCodeService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsRegisterCodeService{
    /**
     * 查询所有注册码信息
     *
     * @param registerCodeVO
     * @return Response
     * @throws Exception
     */
    @POST
    @Path("/queryRegisterCodeLists")
    public Response queryRegisterCodeLists(ElsRegisterCodeVO registerCodeVO) throws Exception;

    /**
     * 生成注册码信息
     *
     * @param registerCodeVO
     * @return Response
     * @throws Exception
     */
    @POST
    @Path("/CreateRegisterCodeInfo")
    @Permission(module = "RegisterCodeManage:邀请码管理", privilege = "CreateRegisterCodeInfo", description = "生成激活码", appCode = "registerCodeManage")
    public Response CreateRegisterCodeInfo(ElsRegisterCodeVO registerCodeVO) throws Exception;

    /**
     * 导出注册码信息
     *
     * @param elsAccount
     * @return DataHandler excel
     * @throws Exception
     */
    @GET
    @Path("/ReceiveRegisterCodeInfo/{elsAccount}")
    @Produces("application/vnd.ms-excel")
    public DataHandler ReceiveRegisterCodeInfo(@PathParam("elsAccount") String elsAccount) throws Exception;

    /**
     * 注册邀请码关联ELS账号
     *
     * @param registerCode
     * @param registerElsAccount
     * @return Response
     */
    @POST
    @Path("/registerCodeToElsAccount/{registerCode}/{registerElsAccount}")
    public Response registerCodeToElsAccount(@PathParam("registerCode") String registerCode, @PathParam("registerElsAccount") String registerElsAccount);

    /**
     * 根据ELS账号以及邀请码判断:注册 or 登陆
     *
     * @param els_Amount
     * @param registerCode
     * @return boolean
     * @throws Exception
     */
    @GET
    @Path("/GetRegistCodeStatus/{elsAccount}/{registerCode}")
    public boolean GetRegistCodeStatus(@PathParam("elsAccount") String els_Amount, @PathParam("registerCode") String registerCode) throws Exception;


    // Mixes two sources of input: the list of codes comes from the POST body, and codeStatus is
    // converted from the last URL segment to an int. A non-numeric segment cannot be converted, so
    // such a request never reaches the method.
    @POST
    @Path("/updateRegisterCodeStatus/{codeStatus}")
    public Response updateRegisterCodeStatus(List<ElsRegisterCodeVO> voList, @PathParam("codeStatus") int codeStatus);


    // No path parameters are declared, so both the code and its new receiver must be carried
    // inside the body VO.
    @POST
    @Path("/updateRegCodeReceiver")
    public Response updateRegCodeReceiver(ElsRegisterCodeVO vo);

    // All input travels in the body VO, as with updateRegCodeReceiver. The route string is used
    // exactly as written, so clients must call queryEleAccountBylRegisterCode with that spelling.
    @POST
    @Path("/queryEleAccountBylRegisterCode")
    public Response queryEleAccountBylRegisterCode(ElsRegisterCodeVO vo);

    /**
     * (是否已经被验证)
     *
     * @param vo els 账号与邀请码
     * @return Response
     */
    @POST
    @Path("/queryObjectByRegisterElsAccount")
    public Response queryObjectByRegisterElsAccount(ElsRegisterCodeVO vo);
}
