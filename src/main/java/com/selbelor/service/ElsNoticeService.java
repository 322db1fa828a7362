/*
 * Declares the notice endpoints under /ElsNoticeService, all POST with an ElsNoticeVO body and a
 * JSON Response. Besides CRUD they cover voiding, an attachment lookup, a plain and a supplier
 * variant of both save and release, two extra query variants, and the same submit, cancel, pass
 * and reject approval cycle as the partner service. Only saveElsNotice, cancellationElsNotice and
 * release carry the Permission annotation, which tags each with a module, privilege, description
 * and appCode. The supplier counterparts and every other endpoint carry none, so adding a
 * permission to one of them means adding that annotation.
 */
package com.selbelor.service;

import com.selbelor.annotation.Permission;
import com.selbelor.vo.ElsNoticeVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * release and supplierRelease map to distinct sub-paths, so both publish actions can be served
 * side by side. On each annotated method the Permission privilege string repeats the method name,
 * so a rename should keep the two in step.
 */
@Path("/ElsNoticeService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsNoticeService", description = "ElsNotice接口")
public interface ElsNoticeService {
	
	/**
	 * 保存
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/saveElsNotice")
	@Permission(module = "NoticeManage:发送公告管理",privilege = "saveElsNotice", description = "新建", appCode = "noticeManage")
	Response saveElsNotice(ElsNoticeVO elsNoticeVO);

	/**
	 * 作废
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "作废", httpMethod = "POST" )
	@POST
	@Path("/cancellationElsNotice")
	@Permission(module = "NoticeManage:发送公告管理",privilege = "cancellationElsNotice", description = "作废", appCode = "noticeManage")
	Response cancellationElsNotice(ElsNoticeVO elsNoticeVO);
	
	/**
	 * 上传按钮显示的附件
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/getAttachment")
	Response getAttachment(ElsNoticeVO elsNoticeVO);
	
	/**
	 * 保存   供应商
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/saveSupplierElsNotice")
	Response saveSupplierElsNotice(ElsNoticeVO elsNoticeVO);
	/**
	 * 发布
	 * @param elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "发布", httpMethod = "POST" )
	@POST
	@Path("/release")
	@Permission(module = "NoticeManage:发送公告管理",privilege = "release", description = "发布", appCode = "noticeManage")
	Response release(ElsNoticeVO elsNoticeVO);

	/**
	 * 公告发布 GYS
	 * @param elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "发布", httpMethod = "POST" )
	@POST
	@Path("/supplierRelease")
	Response supplierRelease(ElsNoticeVO elsNoticeVO);



	/**
	 * 查询
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsNotice")
	Response queryElsNotice(ElsNoticeVO elsNoticeVO);
	
	
	// At this level queryElsNotice1 differs from queryElsNotice only in name and path. Both take
	// the same VO and return a Response, so the implementing class decides how their results
	// differ.
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsNotice1")
	Response queryElsNotice1(ElsNoticeVO elsNoticeVO);
	
	/**
	 * 供应商查询
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/querySupplierElsNotice1")
	Response querySupplierElsNotice1(ElsNoticeVO elsNoticeVO);
	
	/**
	 * 读取
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsNotice")
	Response readElsNotice( ElsNoticeVO elsNoticeVO);

	
	/**
	 * 删除
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsNotice")
	Response delElsNotice( ElsNoticeVO elsNoticeVO);
	
	/**
	 * 提交审批
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "提交审批", httpMethod = "POST" )
	@POST
	@Path("/entryElsNotice")
	Response entryElsNotice(ElsNoticeVO  elsNoticeVO);
	
	/**
	 * 撤销审批
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "撤销审批", httpMethod = "POST" )
	@POST
	@Path("/cancelAuditElsNotice")
	Response cancelAuditElsNotice(ElsNoticeVO  elsNoticeVO);
	
	/**
	 * 审批通过
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "审批通过", httpMethod = "POST" )
	@POST
	@Path("/sendElsNoticePass")
	Response sendElsNoticePass(ElsNoticeVO  elsNoticeVO);
	
	/**
	 * 审批拒绝
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "审批拒绝", httpMethod = "POST" )
	@POST
	@Path("/sendElsNoticeNoPass")
	Response sendElsNoticeNoPass(ElsNoticeVO  elsNoticeVO);
	
	/**
	 * 查找审批策略
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "查找审批策略", httpMethod = "POST" )
	@POST
	@Path("/findAuditStretegy")
	Response findAuditStretegy(ElsNoticeVO elsNoticeVO);
}
