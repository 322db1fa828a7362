/*
 * Offers message-sending summary records over REST. Four CRUD endpoints and two lookups,
 * findMsgModuleList and findMsgTypeList, are all POST routes under
 * /ElsMessageSendingSummaryService. Each takes one ElsMessageSendingSummaryVO body and returns
 * JSON, so the lookups read whatever selection fields are set on that same VO used for save and
 * query. Save alone carries @Valid on the method.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsMessageSendingSummaryVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import javax.validation.Valid;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsMessageSendingSummaryService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
@Api(value = "/ElsMessageSendingSummaryService", description = "ElsMessageSendingSummary接口", basePath="/rest/test")
public interface ElsMessageSendingSummaryService {
	
	/**
	 * 保存
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "保存", httpMethod = "POST" )
	@POST
	@Valid
	@Path("/saveElsMessageSendingSummary")
	Response saveElsMessageSendingSummary(ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);
	
	/**
	 * 查询
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "查询", httpMethod = "POST" )
	@POST
	@Path("/queryElsMessageSendingSummary")
	Response queryElsMessageSendingSummary( ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);
	
	/**
	 * 读取
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "读取", httpMethod = "POST" )
	@POST
	@Path("/readElsMessageSendingSummary")
	Response readElsMessageSendingSummary( ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);

	
	/**
	 * 删除
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "删除", httpMethod = "POST" )
	@POST
	@Path("/delElsMessageSendingSummary")
	Response delElsMessageSendingSummary( ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);
	
	/**
	 * 根据采购方的els号获取msgModule
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "根据采购方的els号获取msgModule", httpMethod = "POST" )
	@POST
	@Path("/findMsgModuleList")
	Response findMsgModuleList( ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);
	
	/**
	 * 根据采购方的els号获取msgType
	 * @param  elsMessageSendingSummaryVO
	 * @return
	 */
	@ApiOperation(value = "根据采购方的els号获取msgModule", httpMethod = "POST" )
	@POST
	@Path("/findMsgTypeList")
	Response findMsgTypeList( ElsMessageSendingSummaryVO elsMessageSendingSummaryVO);
}
