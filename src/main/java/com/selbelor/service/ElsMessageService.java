/*
 * Declares five POST endpoints under /ElsMessageService for listing, deleting, saving, updating
 * and selecting messages, all taking an ElsMessageVO body and returning a JSON Response.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsMessageVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsMessageService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
public interface ElsMessageService {

	@POST
	@Path("/findMessageList")
	Response findMessageList(ElsMessageVO elsMessageVO);

	/**
	 * 删除消息
	 * @param elsMessageVO
	 * @return
	 */
	@POST
	@Path("/deleteElsMessage")
	Response deleteElsMessage(ElsMessageVO elsMessageVO);
	@POST
	@Path("/saveElsMessage")
	Response saveElsMessage(ElsMessageVO elsMessageVO);

	// JAX-RS matches path segments case-sensitively, so clients must request /UpdateElsMessage
	// with a capital U.
	@POST
	@Path("/UpdateElsMessage")
	Response UpdateElsMessage(ElsMessageVO elsMessageVO);

	@POST
	@Path("/selectWbElsMessage")
	Response selectWbElsMessage(ElsMessageVO elsMessageVO);
}
