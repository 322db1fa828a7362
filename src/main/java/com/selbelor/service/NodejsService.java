/*
 * Declares in-process calls that push MsgVO notices and chat messages, either singly or as lists.
 * No method carries an HTTP annotation, so none of them is exposed as a resource.
 */
package com.selbelor.service;

import com.selbelor.vo.MsgVO;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path ("/RedisMessageService")
@Produces({"application/json" })
public interface NodejsService{
	
	public void sendNotice(MsgVO msgVO); //web站内信 
	
	public void sendNotices(List<MsgVO> msgVOs);
	
	public void sendChat(MsgVO msgVO); //im聊天 
	
	public void sendChats(List<MsgVO> msgVOs); //im聊天 
}
