package com.selbelor.mobile.service;

import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * 审批服务
 * 
 */
@Path("/AuditMobileService")
@Produces(MediaType.APPLICATION_JSON)
public interface AuditMobileService {

	/**
	 * 获取待办信息
	 */
	@POST
	@Path("/getTodoList")
	Response getTodoList(@HeaderParam("elsAccount") String elsAccount, @HeaderParam("accessToken") String accessToken, String ufloTaskStr);

	/**
	 * 获取已办信息
	 */
	@POST
	@Path("/getDoneList")
	Response getDoneList(@HeaderParam("elsAccount") String elsAccount, @HeaderParam("accessToken") String accessToken, String notice);

	/**
	 * 审批通过反馈
	 */
	@POST
	@Path("/sendAuditPass")
	Response sendAuditPass(@HeaderParam("elsAccount") String elsAccount, @HeaderParam("accessToken") String accessToken, String interfaceParamStr);

	/**
	 * 审批拒绝反馈
	 */
	@POST
	@Path("/sendAuditNoPass")
	Response sendAuditNoPass(@HeaderParam("elsAccount") String elsAccount, @HeaderParam("accessToken") String accessToken, String interfaceParamStr);

	/**
	 * 取消审批
	 */
	@POST
	@Path("/cancelAudit")
	Response cancelAudit(@HeaderParam("elsAccount") String elsAccount, @HeaderParam("accessToken") String accessToken, String interfaceParamStr);


}
