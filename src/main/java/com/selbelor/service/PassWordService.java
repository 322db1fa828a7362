/*
 * Declares password endpoints under /PassWordService: a POST that lists password records from a
 * PasswordRecordVO, and a POST that reads an account's password policy from a SubAccountVO.
 * getPassWordRecordCount has no HTTP annotation, so it is only a Java call that returns an int.
 */
package com.selbelor.service;

import com.selbelor.vo.PasswordRecordVO;
import com.selbelor.vo.SubAccountVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path ("/PassWordService")
@Produces({"application/json" })
public interface PassWordService {
	@POST
	@Path("/getPassWordRecordList")
	public Response getPassWordRecordList(PasswordRecordVO pass);
	
	public int getPassWordRecordCount(PasswordRecordVO pass);
	
	@SuppressWarnings("rawtypes")
	@POST
	@Path("/getAccountPassWordPolicy")
	Response getAccountPassWordPolicy(SubAccountVO vo);
}
