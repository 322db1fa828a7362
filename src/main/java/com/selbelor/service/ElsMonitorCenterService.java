package com.selbelor.service;

import com.selbelor.vo.ElsMonitorCenterVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 监控服务
 */
@Path("/ElsMonitorCenterService")
@Produces({MediaType.APPLICATION_JSON})
public interface ElsMonitorCenterService {
	
	/**
	 * 查询接口调用
	 * @param elsMonitorCenterVO
	 * @return
	 */
	@POST
	@Path("/queryMonitorInfo")
	Response queryMonitorInfo(ElsMonitorCenterVO elsMonitorCenterVO);
	
	/**
	 * 添加数据监控信息
	 * @param sapReturnValue sap返回结果
	 * @param entityTableName 实体类名称
	 * @param entityPrimaryKey 实体类主键
	 * @param methodType 方法类型
	 * @param methodTitle 方法名称
	 * @param functionTable 功能表栏位
	 * @param content 内容信息
	 * @param errorMessage sap返回异常信息
	 */
	public void create(String sapReturnValue, String entityTableName,
			               String entityPrimaryKey, String methodType, String methodTitle,
			               String functionTable, String content, String errorMessage);
	
	
	
	/**
	 * 处理接口错误
	 */
	@GET
	@Path("/handleIntefaceError/{id}")
	public Response handleIntefaceError(@PathParam("id") Long id);


	/**
	 * 重试
	 * @param elsMonitorCenterVO
	 * @return
	 */
	@POST
	@Path("/retryOperater")
	Response retryOperater(ElsMonitorCenterVO elsMonitorCenterVO);
}
