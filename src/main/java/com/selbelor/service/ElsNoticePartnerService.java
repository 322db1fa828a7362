/*
 * Declares the REST contract for notice-partner records under /ElsNoticePartnerService. Besides
 * CRUD, it defines an approval cycle of submit, cancel, pass and reject, plus a lookup of the
 * approval strategy. Every method takes an ElsNoticePartnerVO body except queryElsNotice, which
 * takes an ElsNoticeVO, and all return a JSON Response. The approval steps are separate routes
 * with no ordering expressed at this level, so any check that a record was submitted before it is
 * passed or rejected belongs to the implementing class.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsNoticePartnerVO;
import com.selbelor.vo.ElsNoticeVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * queryElsNotice and findAuditStretegy reuse sub-path names that ElsNoticeService also declares.
 * The different root paths keep the resulting URLs apart, for example
 * /ElsNoticePartnerService/queryElsNotice versus /ElsNoticeService/queryElsNotice.
 */
@Path("/ElsNoticePartnerService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsNoticePartnerService", description = "ElsNoticePartner接口")
public interface ElsNoticePartnerService {
	
	/**
	 * 保存
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Path("/saveElsNoticePartner")
	Response saveElsNoticePartner(ElsNoticePartnerVO elsNoticePartnerVO);
	
	/**
	 * 查看消息发送的方法
	 * @param  elsNoticeVO
	 * @return
	 */
	@ApiOperation(value = "查看消息发送的方法", httpMethod = "POST" )
	@POST
	@Path("/queryElsNotice")
	Response queryElsNotice(ElsNoticeVO elsNoticeVO);
	
	/**
	 * 查询
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsNoticePartner")
	Response queryElsNoticePartner(ElsNoticePartnerVO elsNoticePartnerVO);
	
	/**
	 * 读取
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsNoticePartner")
	Response readElsNoticePartner( ElsNoticePartnerVO elsNoticePartnerVO);

	
	/**
	 * 删除
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsNoticePartner")
	Response delElsNoticePartner( ElsNoticePartnerVO elsNoticePartnerVO);
	
	/**
	 * 提交审批
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "提交审批", httpMethod = "POST" )
	@POST
	@Path("/entryElsNoticePartner")
	Response entryElsNoticePartner(ElsNoticePartnerVO  elsNoticePartnerVO);
	
	/**
	 * 撤销审批
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "撤销审批", httpMethod = "POST" )
	@POST
	@Path("/cancelAuditElsNoticePartner")
	Response cancelAuditElsNoticePartner(ElsNoticePartnerVO  elsNoticePartnerVO);
	
	/**
	 * 审批通过
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "审批通过", httpMethod = "POST" )
	@POST
	@Path("/sendElsNoticePartnerPass")
	Response sendElsNoticePartnerPass(ElsNoticePartnerVO  elsNoticePartnerVO);
	
	/**
	 * 审批拒绝
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "审批拒绝", httpMethod = "POST" )
	@POST
	@Path("/sendElsNoticePartnerNoPass")
	Response sendElsNoticePartnerNoPass(ElsNoticePartnerVO  elsNoticePartnerVO);
	
	/**
	 * 查找审批策略
	 * @param  elsNoticePartnerVO
	 * @return
	 */
	@ApiOperation(value = "查找审批策略", httpMethod = "POST" )
	@POST
	@Path("/findAuditStretegy")
	Response findAuditStretegy( ElsNoticePartnerVO elsNoticePartnerVO);
}
