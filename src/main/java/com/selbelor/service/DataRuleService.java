/*
 * Declares a JAX-RS resource at /DataRuleService that produces JSON and mixes HTTP endpoints with
 * in-process methods. POST endpoints take a DataRuleVO body. getDataRules is a GET keyed by
 * elsAccount and ruleId in the path. getDataRule, getObjectSql and getDataRuleByTableCode carry no
 * HTTP annotations, so only direct Java callers reach them. The add, update and delete endpoints
 * each carry an InterfaceEnhance annotation naming DataRuleLogServiceImpl with recordType config,
 * which the read endpoints lack.
 */
package com.selbelor.service;

import com.selbelor.annotation.InterfaceEnhance;
import com.selbelor.logServiceImpl.DataRuleLogServiceImpl;
import com.selbelor.vo.DataRuleVO;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/DataRuleService")
@Produces({"application/json"})
public interface DataRuleService {

    //获取sql语句哪些条件可查数据
    public List<DataRuleVO> getDataRule(String elsAccount, String tableCode, String subAccount);

    @POST
    @Path("/findDataRules")
    Response findDataRules(DataRuleVO dataRuleVO);

    @POST
    @Path("/findProperties")
    Response findProperties(DataRuleVO dataRuleVO);

    @POST
    @Path("/findDataRuleItemsByRuleId")
    Response findDataRuleItemsByRuleId(DataRuleVO dataRuleVO);

    @POST
    @Path("/getDataRuleByRuleId")
    Response getDataRuleByRuleId(DataRuleVO dataRuleVO);

    @POST
    @Path("/addDataRule")
    @InterfaceEnhance(logImpl = DataRuleLogServiceImpl.class, logReason = "数据权限配置", methodName = "addDataRule", recordType = "config")
    Response addDataRule(DataRuleVO dataRuleVO);

    @POST
    @Path("/updateDataRule")
    @InterfaceEnhance(logImpl = DataRuleLogServiceImpl.class, logReason = "数据权限配置", methodName = "updateDataRule", recordType = "config")
    Response updateDataRule(DataRuleVO dataRuleVO);

    @POST
    @Path("/getRoleOrAccountDataRuleList")
    Response getRoleOrAccountDataRuleList(DataRuleVO dataRuleVO);

    @POST
    @Path("/deleteDataRule")
    @InterfaceEnhance(logImpl = DataRuleLogServiceImpl.class, logReason = "数据权限配置", methodName = "deleteDataRule", recordType = "config")
    Response deleteDataRule(DataRuleVO dataRuleVO);

    // Unlike its sibling POST endpoints, this one returns a bare List instead of wrapping the
    // result in a Response.
    @POST
    @Path("/getAllObjectCode")
    List<DataRuleVO> getAllObjectCode(DataRuleVO dataRuleVO);

    String getObjectSql(String objectCode);

    List<DataRuleVO> getDataRuleByTableCode(String elsAccount, String tableCode, String subAccount);

    // ruleId is bound as an Integer, so a non-numeric segment fails conversion and never reaches
    // the method.
    @GET
    @Path("/getDataRules/{elsAccount}/{ruleId}")
    Response getDataRules(@PathParam("elsAccount") String elsAccount, @PathParam("ruleId") Integer ruleId);
}
