/*
 * Declares the JAX-RS contract for the system-log endpoints, all under /SystemLogService and
 * answering as JSON. Four POST methods take a SystemLogVO or ChangeLogVO request body, and each
 * method returns a Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.SystemLogVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/SystemLogService")
@Produces(MediaType.APPLICATION_JSON)
public interface SystemLogService {
	/**
	 * 查询登录日志
	 * @return
	 */
	@POST
	@Path("/queryLoginLog")
	Response queryLoginLog(SystemLogVO systemLogVO);

	/**
	 * 查询操作日志/业务日志
	 * @return
	 */
	@POST
	@Path("/queryOperLog")
	Response queryOperLog(SystemLogVO systemLogVO);
	
	/**
	 * 新增日志
	 * @param systemLogVO
	 * @return
	 */
	@POST
	@Path("/addLog")
	Response addLog(SystemLogVO systemLogVO);

	/**
	 * 查询日志变更内容列表
	 * @param changeLogVO
	 * @return
	 */
	@POST
	@Path("/queryChangeLogList")
	Response queryChangeLogList(ChangeLogVO changeLogVO);

	/**
	 * This is the only GET here and it takes no input, so calling /SystemLogService/setHis needs
	 * nothing but the path.
	 */
	@GET
	@Path("/setHis")
	Response setHis();

}
