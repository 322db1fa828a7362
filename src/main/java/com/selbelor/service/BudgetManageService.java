/*
 * Declares a JAX-RS resource at /BudgetManageService that produces JSON. Each HTTP endpoint is a
 * POST that takes a BudgetManageVO body, or a BudgetManageHisVO for the history query, and returns
 * a Response. Only save, query, read and delete carry Swagger metadata. autoUpdateBudgetStatus has
 * no HTTP annotations, so it is reached only by direct Java calls with an elsAccount, not over
 * REST.
 */
package com.selbelor.service;

import com.selbelor.vo.BudgetManageHisVO;
import com.selbelor.vo.BudgetManageVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/BudgetManageService")
@Api(value = "/BudgetManageService", description = "BudgetManage接口")
@Produces({ "application/json" })
public interface BudgetManageService {

    @POST
    @Valid
    @Path("/saveBudgetManage")
    @ApiOperation(value = "保存", httpMethod = "POST")
    Response saveBudgetManage(BudgetManageVO budgetManageVO);

    @POST
    @Path("/queryBudgetManage")
    @ApiOperation(value = "查询", httpMethod = "POST")
    Response queryBudgetManage(BudgetManageVO budgetManageVO);

    @POST
    @Path("/readBudgetManage")
    @ApiOperation(value = "读取", httpMethod = "POST")
    Response readBudgetManage(BudgetManageVO budgetManageVO);

    @POST
    @Path("/delBudgetManage")
    @ApiOperation(value = "删除", httpMethod = "POST")
    Response delBudgetManage(BudgetManageVO budgetManageVO);

    @POST
    @Path("/redistributeBudgetManage")
    Response redistributeBudgetManage(BudgetManageVO budgetManageVO);

    @POST
    @Path("/queryBudgetManageNoDel")
    Response queryBudgetManageNoDel(BudgetManageVO budgetManageVO);

    // The import input arrives as a BudgetManageVO body. No multipart or other @Consumes type is
    // declared here.
    @POST
    @Path("/importExcel")
    Response importExcel(BudgetManageVO budgetManageVO);

    @POST
    @Path("/queryBudgetManageHis")
    Response queryBudgetManageHis(BudgetManageHisVO budgetManageHisVO);

    /**
     * 预算期间到达，则更新预算状态
     */
    public void autoUpdateBudgetStatus(String elsAccount);
}
