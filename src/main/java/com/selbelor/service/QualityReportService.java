/*
 * Declares the 8D report endpoints under /qualityReportService/, each a POST that reads a
 * QualityReportHeadVO body and returns a JSON Response. The one exception is
 * scannerEmailWithReport, which has no HTTP annotation or arguments and can only be called from
 * Java. Method paths have no leading slash and join the class path directly, as in
 * /qualityReportService/save. The endpoints cover list and detail queries, save and publish,
 * confirm and back plus purchaseConfirm and purchaseBack, closing, removal of items and files, and
 * saving or submitting report information with or without the head.
 */
package com.selbelor.service;

import com.selbelor.annotation.Permission;
import com.selbelor.vo.QualityReportHeadVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/qualityReportService/")
@Produces({ "application/json" })
public interface QualityReportService {

    /**
     * queryList:(根据搜索页面搜索检索条件查询列表). <br/>
     *
     * @param headVO
     * @return
     */
    @POST
    @Path("queryList")
    Response queryList(QualityReportHeadVO headVO);

    /**
     * save:(保存). <br/>
     *
     * @param headVO
     * @return
     */
    @POST
    @Path("save")
    @Permission(module = "QualityReportManage:8D管理", privilege = "save", description = "保存", appCode = "qualityReportManage")
    Response save(QualityReportHeadVO headVO);

    /**
     * publish:(发布). <br/>
     *
     * @param headVO
     * @return
     */
    @POST
    @Path("publish")
    @Permission(module = "QualityReportManage:8D管理", privilege = "publish", description = "打印", appCode = "qualityReportManage")
    Response publish(QualityReportHeadVO headVO);

    /**
     * queryDetail:(查询明细). <br/>
     *
     * @param headVO
     * @return
     */
    @POST
    @Path("queryDetail")
    Response queryDetail(QualityReportHeadVO headVO);
    
    /**
     * 退回
     * @param headVO
     * @return
     */
    @POST
    @Path("back")
    Response back(QualityReportHeadVO headVO);

    /**
     * 确认
     * @param headVO
     * @return
     */
    @POST
    @Path("confirm")
    Response confirm(QualityReportHeadVO headVO);

    // Like save, publish, purchaseConfirm and updateStatus, this carries @Permission. back,
    // confirm and the information and deletion endpoints carry none.
    @POST
    @Path("purchaseBack")
    @Permission(module = "QualityReportManage:8D管理", privilege = "purchaseBack", description = "拒绝", appCode = "qualityReportManage")
    Response purchaseBack(QualityReportHeadVO headVO);

    /**
     * 采购确认
     * @param headVO
     * @return
     */
    @POST
    @Path("purchaseConfirm")
    @Permission(module = "QualityReportManage:8D管理", privilege = "purchaseConfirm", description = "确认", appCode = "qualityReportManage")
    Response purchaseConfirm(QualityReportHeadVO headVO);
    
    /**
     * 8D结案
     * @param headVO
     * @return
     */
    @POST
    @Path("updateStatus")
    @Permission(module = "QualityReportManage:8D管理", privilege = "updateStatus", description = "8D结案", appCode = "qualityReportManage")
    Response updateStatus(QualityReportHeadVO headVO);

    /**
     * 删除8D行项目
     * @param items
     * @return
     */
    @POST
    @Path("deleteItenms")
    Response deleteItenms(QualityReportHeadVO items);

    /**
     * 提交8D报告
     * @param head
     * @return
     */
    @POST
    @Path("submitInformation")
    Response submitInformation(QualityReportHeadVO head);

    /**
     * 扫描邮箱的未回复记录
     */
    void scannerEmailWithReport();

    @POST
    @Path("saveInformation")
    Response saveInformation(QualityReportHeadVO head);

    // The segment is lowercase delete8dfile, and matching is case-sensitive.
    @POST
    @Path("delete8dfile")
    Response delete8dfile(QualityReportHeadVO rows);

    // This path is separate from submitInformation, yet both take the same VO type, so the client
    // chooses the behaviour by URL alone.
    @POST
    @Path("submitInformationWithHead")
    Response submitInformationWithHead(QualityReportHeadVO head);
}
