/*
 * Declares the JAX-RS contract for messaging under /MsgService, and every resource answers in
 * JSON. It covers file-code handling, message queries by account and sub-account, module lookups,
 * batch and single handling, and notice sending. GET endpoints take their identifiers from path
 * segments, and POST endpoints read the whole request body into a MsgVO. Four methods have no HTTP
 * method annotation or path, so they are reachable only as plain Java calls on an implementation:
 * sendMsg, sendWxTemplateMsg, sendQyWxMsg and sendMessage.
 */
package com.selbelor.service;

import com.selbelor.vo.MsgVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@SuppressWarnings("rawtypes")
@Path ("/MsgService")
@Produces({"application/json" })
public interface MsgService{
	
	@GET
	@Path("/getFileCode/{elsAccount}")
	Response getFileCode(@PathParam("elsAccount")String elsAccount); 
	
	@POST 
	@Path("/uploadFileByCode")
	Response uploadFileByCode(MsgVO msgVO );
	
	@GET
	@Path("/getFileByCode/{fileCode}")
	Response getFileByCode(@PathParam("fileCode")String fileCode); 
	
	@GET 
	@Path("/delFileCode/{fileCode}")
	Response delFileCode(@PathParam("fileCode")String fileCode); 
	
	@POST 
	@Path("/getWechatUrl")
	Response getWechatUrl(MsgVO msgVO );
	
	@POST
	@Path("/transmitMsg")
	@SuppressWarnings("rawtypes")
	public Response transmitMsg(MsgVO msgVO);
	
	// Both identifiers are required path segments, so a request that leaves out either one does
	// not match this template.
	@GET
	@Path("/getMsgCount/{elsAccount}/{elsSubAccount}")
	public Response getMsgCount(@PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);
	
	@POST
	@Path("/batchHandle")
	public Response batchHandle(MsgVO msgVO);
	
	// This shares the /getMsg prefix with getModuleMsg, and the number of segments picks the
	// method. Each template variable matches exactly one segment, so /getMsg/A/S lands here while
	// /getMsg/M/A/S goes to getModuleMsg.
	@GET
	@Path("/getMsg/{elsAccount}/{elsSubAccount}")
	public Response getMsg(@PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);

	// handleFlag is bound as an Integer. A segment such as 1 converts, but a non-numeric segment
	// fails parameter conversion before the method is invoked.
	@GET
	@Path("/getBusinessMsg/{elsAccount}/{elsSubAccount}/{businessType}/{handleFlag}")
	public Response getBusinessMsg(@PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount,@PathParam("businessType")String businessType,@PathParam("handleFlag")Integer handleFlag);
	
	@GET
	@Path("/getMsg/{module}/{elsAccount}/{elsSubAccount}")
	public Response getModuleMsg(@PathParam("module")String module,@PathParam("elsAccount")String elsAccount,@PathParam("elsSubAccount")String elsSubAccount);
	
	@POST
	@Path("/findModuleMsg")
	@SuppressWarnings("rawtypes")
	public Response findModuleMsg(MsgVO msgVO);
	
	@GET
	@Path("/findMsgModule")
	public Response findMsgModule();
	
	@GET
	@Path("/handleMsg/{module}/{elsAccount}/{elsSubAccount}/{msgId}")
	public Response handleMsg(@PathParam("module")String module,@PathParam("elsAccount") String elsAccount,@PathParam("elsSubAccount")String elsSubAccount,@PathParam("msgId")String msgId);
	
	@SuppressWarnings("rawtypes")
	public Response sendMsg(MsgVO msgVO);
	
	@POST
	@Path("/sendNoticeToAllAccount")
	public Response sendNoticeToAllAccount(String elsAccount);
	
	@POST
	@Path("/findUnhandleMsg")
	public Response findUnhandleMsg(MsgVO msgVO);

	void sendWxTemplateMsg(String elsAccount, MsgVO msgVO);
	
	/**
	 * 企业号微信推送功能
	 * @param elsAccount
	 * @param msgVO
	 */
	void sendQyWxMsg(String elsAccount, MsgVO msgVO);
	/**
	 * 发送消息
	 * @param elsAccount
	 * @param elsSubAccount
	 * @param msgType
	 * @param title
	 * @param content
	 */
	void sendMessage(String elsAccount, String elsSubAccount, String msgType, String title,String content, String startDate, String deadLine, String businessId,String msgId, String senderName);
}
