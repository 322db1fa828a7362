/*
 * Declares POST endpoints for quality abnormal sheets under /qualityAbnormalService/, each reading
 * a QualityAbnormalHeadVO from the body and returning a JSON Response. The class path ends in a
 * slash and the method paths have no leading slash, so they join as
 * /qualityAbnormalService/queryList and so on. The operations cover listing, saving, publishing,
 * deleting, status change, detail and report queries, confirm and back steps plus their
 * purchase-side versions, row and file removal, and a separate saleSave.
 */
package com.selbelor.service;

import com.selbelor.annotation.Permission;
import com.selbelor.vo.QualityAbnormalHeadVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/qualityAbnormalService/")
@Produces({ "application/json" })
public interface QualityAbnormalService {
	@POST
	@Path("queryList")
	Response queryList(QualityAbnormalHeadVO headVO);

	// save, publish, delete and updateStatus are the only methods here that carry @Permission.
	// Each names the same module and appCode, with a privilege equal to the method name.
	@POST
	@Path("save")
	@Permission(module = "AbnormalQualityManage:品质异常单管理", privilege = "save", description = "保存", appCode = "abnormalQualityManage")
	Response save(QualityAbnormalHeadVO headVO);

	@POST
	@Path("publish")
	@Permission(module = "AbnormalQualityManage:品质异常单管理", privilege = "publish", description = "发布", appCode = "abnormalQualityManage")
	Response publish(QualityAbnormalHeadVO headVO);

	@POST
	@Path("delete")
	@Permission(module = "AbnormalQualityManage:品质异常单管理", privilege = "delete", description = "删除", appCode = "abnormalQualityManage")
	Response delete(QualityAbnormalHeadVO headVO);

	// The @Permission description records this status change as closing the sheet.
	@POST
	@Path("updateStatus")
	@Permission(module = "AbnormalQualityManage:品质异常单管理", privilege = "updateStatus", description = "结案", appCode = "abnormalQualityManage")
	Response updateStatus(QualityAbnormalHeadVO headVO);

	@POST
	@Path("queryInfo")
	Response queryInfo(QualityAbnormalHeadVO headVO);

	@POST
	@Path("selectInfoForReport")
	Response selectInfoForReport(QualityAbnormalHeadVO head);


	@POST
	@Path("confirm")
	Response confirm(QualityAbnormalHeadVO headVO);

	@POST
	@Path("back")
	Response back(QualityAbnormalHeadVO headVO);

	@POST
	@Path("submitFile")
	Response submitFile(QualityAbnormalHeadVO headVO);

	@POST
	@Path("purchaseConfirm")
	Response purchaseConfirm(QualityAbnormalHeadVO headVO);

	@POST
	@Path("purchaseBack")
	Response purchaseBack(QualityAbnormalHeadVO headVO);

	@POST
	@Path("selectItems")
	Response selectItems(QualityAbnormalHeadVO head);

    // This receives the head VO as its only input, so whatever identifies the rows must come from
    // that body.
    @POST
    @Path("deleteRows")
    Response deleteRows(QualityAbnormalHeadVO rows);

	// The path is lowercase deletefile, and JAX-RS path matching is case-sensitive, so /deleteFile
	// would not reach this method.
	@POST
	@Path("deletefile")
	Response deletefile(QualityAbnormalHeadVO head);

	@POST
	@Path("saleSave")
	Response saleSave(QualityAbnormalHeadVO headVO);
}
