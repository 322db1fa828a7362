/*
 * Provides the JAX-RS resource for approval workflow operations, served under /IAuditFlowService
 * with JSON responses and described for Swagger. Almost every operation is a POST that takes a
 * task, process, process-instance or user model as the request body and returns a generic
 * Response, so the implementation decides the payload shape. The operations cover to-do and done
 * task lists, process templates and instances, approving, rejecting, rolling back, transferring,
 * countersigning, quiz and reply exchanges, and approval records. The one exception is
 * getQuizContent, a GET that takes the reply task id from the URL path instead of a body.
 */
package com.selbelor.uflo;

import com.selbelor.uflo.model.UfloProcess;
import com.selbelor.uflo.model.UfloProcessInstance;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.uflo.model.UfloUser;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/IAuditFlowService")
@Produces("application/json")
@Api(value = "/IAuditFlowService", description = "审批工作流接口")
public interface IAuditFlowService {

	/**
	 * 我的代办任务
	 * 
	 * @return
	 */
	@POST
	@Path("/todoList")
	@ApiOperation(value = "我的待办任务", httpMethod = "POST", response = Response.class)
	public Response todoList(@ApiParam UfloTask task);

	/**
	 * 所有待办任务
	 * 
	 * @return
	 */
	@POST
	@Path("/todoAllList")
	@ApiOperation(value = "所有待办任务", httpMethod = "POST", response = Response.class)
	public Response todoAllList(@ApiParam UfloTask task);

	/**
	 * 获取审批完成的任务
	 * 
	 * @return
	 */
	@POST
	@Path("/doneList")
	@ApiOperation(value = "我的已办任务", httpMethod = "POST", response = Response.class)
	public Response doneList(@ApiParam UfloTask task);

	/**
	 * 流程模板
	 * 
	 * @return
	 */
	@POST
	@Path("/listProcess")
	@ApiOperation(value = "流程模板", httpMethod = "POST", response = Response.class)
	public Response listProcess(UfloProcess process);

	/**
	 * 流程名称
	 * 
	 * @return
	 */
	@POST
	@Path("/processName")
	@ApiOperation(value = "流程名称", httpMethod = "POST", response = Response.class)
	public Response processName(UfloProcess process);

	/**
	 * 审批通过
	 * 
	 * @return
	 */
	@POST
	@Path("/auditPass")
	@ApiOperation(value = "审批通过", httpMethod = "POST", response = Response.class)
	public Response auditPass(UfloTask task);

	/**
	 * 审批拒绝
	 * 
	 * @return
	 */
	@POST
	@Path("/auditReject")
	@ApiOperation(value = "审批拒绝", httpMethod = "POST", response = Response.class)
	public Response auditReject(UfloTask task);

	/**
	 * 流程回退节点
	 * 
	 * @return
	 */
	@POST
	@Path("/listRollbackNode")
	@ApiOperation(value = "流程回退节点", httpMethod = "POST", response = Response.class)
	public Response listRollbackNode(UfloTask task);

	/**
	 * 回退节点
	 * 
	 * @return
	 */
	@POST
	@Path("/rollback")
	@ApiOperation(value = "回退节点", httpMethod = "POST", response = Response.class)
	public Response rollback(UfloTask task);
	
	/**
	 * 转交
	 * 
	 * @return
	 */
	@POST
	@Path("/transferTask")
	@ApiOperation(value = "转交", httpMethod = "POST", response = Response.class)
	public Response transferTask(UfloTask task);

	/**
	 * 指派人
	 * 
	 * @return
	 */
	@POST
	@Path("/listUsers")
	@ApiOperation(value = "指派人", httpMethod = "POST", response = Response.class)
	public Response listUsers(UfloUser user);
	 

	/**
	 * 指派人
	 * 
	 * @return
	 */
	@POST
	@Path("/listAllUsers")
	@ApiOperation(value = "指派人", httpMethod = "POST", response = Response.class)
	public Response listAllUsers(UfloUser user);

	/**
	 * 审批历史
	 * 
	 * @return
	 */
	@POST
	@Path("/auditHistory")
	@ApiOperation(value = "审批历史", httpMethod = "POST", response = Response.class)
	public Response auditHistory(UfloTask task);

	/**
	 * 审批记录管理
	 * 
	 * @return
	 */
	@POST
	@Path("/doneHistoryManage")
	@ApiOperation(value = "审批记录管理", httpMethod = "POST", response = Response.class)
	public Response doneHistoryManage(UfloTask task);
	
	/**
	 * 批量通过
	 * 
	 * @return
	 */
	@POST
	@Path("/batchAuditPass")
	@ApiOperation(value = "批量通过", httpMethod = "POST", response = Response.class)
	public Response batchAuditPass(UfloTask task);

	/**
	 * 批量拒绝
	 * 
	 * @return
	 */
	@POST
	@Path("/batchAuditReject")
	@ApiOperation(value = "批量拒绝", httpMethod = "POST", response = Response.class)
	public Response batchAuditReject(UfloTask task);
	
	/**
	 * 流程实例
	 * 
	 * @return
	 */
	@POST
	@Path("/listInstances")
	@ApiOperation(value = "流程实例", httpMethod = "POST", response = Response.class)
	public Response listInstances(UfloProcessInstance processInstance);

	/**
	 * 启动流程根据名字
	 * 
	 * @return
	 */
	@POST
	@Path("/startProcessByName")
	@ApiOperation(value = "启动流程根据名字", httpMethod = "POST", response = Response.class)
	public Response startProcessByName(UfloProcess process);
	
	/**
	 * 历史流程实例
	 * 
	 * @return
	 */
	@POST
	@Path("/listHistoryInstances")
	@ApiOperation(value = "历史流程实例", httpMethod = "POST", response = Response.class)
	public Response listHistoryInstances(UfloProcessInstance processInstance);
	
    /**
     * 加签
     * @return
     */
    @POST
	@Path("/addCountersign")
	@ApiOperation(value = "加签", httpMethod = "POST", response = Response.class)
    public Response addCountersign(UfloTask task);
    
    /**
     * 查询待办任务数量
     * @param task
     * @return
     */
    @POST
    @Path("/countTodoTask")
	@ApiOperation(value = "查询待办任务数量", httpMethod = "POST", response = Response.class)
    public Response countTodoTask(UfloTask task);
    
    /**
     * 所有流程实例
     */
    @POST
   	@Path("/allInstances")
   	@ApiOperation(value = "所有流程实例", httpMethod = "POST", response = Response.class)
   	public Response allInstances(UfloProcessInstance processInstance);
    
    /**
     * 所有历史流程实例
     */
    @POST
   	@Path("/allHistoryInstances")
   	@ApiOperation(value = "所有历史流程实例", httpMethod = "POST", response = Response.class)
   	public Response allHistoryInstances(UfloProcessInstance processInstance);
    /**
     * 查询已审批的人员
     */
    @POST
   	@Path("/listAssignee")
   	@ApiOperation(value = "查询已审批的人员", httpMethod = "POST", response = Response.class)
   	public Response listAssignee(UfloTask task);
    
    /**
	 * 审批询问
	 * @return
	 */
	@POST
	@Path("/quizTask")
	@ApiOperation(value = "审批询问", httpMethod = "POST", response = Response.class)
	public Response quizTask(UfloTask task);
	
	/**
	 * 审批回答
	 * @return
	 */
	@POST
	@Path("/replyTask")
	@ApiOperation(value = "审批回答", httpMethod = "POST", response = Response.class)
	public Response replyTask(UfloTask task);
    
    /**
	 * 获取提问内容
	 * @return
	 */
	@GET
	@Path("/getQuizContent/{replyTaskId}")
	@ApiOperation(value = "获取提问内容", httpMethod = "GET", response = Response.class)
	public Response getQuizContent(@PathParam("replyTaskId") Long replyTaskId);

	/**
	 * 终止流程
	 * @return
	 */
	@POST
	@Path("/terminationInstance")
	@ApiOperation(value = "终止流程", httpMethod = "POST", response = Response.class)
	public Response terminationInstance(UfloProcessInstance processInstance);
	
	 
	/**
	 * 审批记录列表
	 * @return
	 */
	@POST
	@Path("/auditRecordList")
	@ApiOperation(value = "审批记录查询", httpMethod = "POST", response = Response.class)
	public Response auditRecordList(UfloTask task);
	
	/**
	 * 审批记录列表
	 * @return
	 */
	@POST
	@Path("/auditRecordListxbj")
	@ApiOperation(value = "审批记录查询", httpMethod = "POST", response = Response.class)
	public Response auditRecordListxbj(UfloTask task);
	
	/**
	 * 审批记录列表-询价专用
	 * @return
	 */
	@POST
	@Path("/auditRecordListxbjs")
	@ApiOperation(value = "审批记录查询", httpMethod = "POST", response = Response.class)
	public Response auditRecordListxbjs(UfloTask task);
	
	
}
