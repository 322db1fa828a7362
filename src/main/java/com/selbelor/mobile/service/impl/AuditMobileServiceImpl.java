/*
 * Implements the mobile audit REST operations. The two list methods parse the JSON body into a
 * UfloTask, hand it to the audit flow service and return its Response unchanged. Pass, reject and
 * cancel parse an InterfaceParamVO, run it through InterfaceConfigService.callInterface, and map
 * the result to a response code. The elsAccount and accessToken header values are not read by any
 * method here.
 */
package com.selbelor.mobile.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.mobile.service.AuditMobileService;
import com.selbelor.service.InterfaceConfigService;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.uflo.IAuditFlowService;
import com.selbelor.uflo.model.UfloTask;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditMobileServiceImpl extends BaseServiceImpl implements AuditMobileService {

	private static final Logger logger = LoggerFactory.getLogger(AuditMobileServiceImpl.class);

	@Autowired
	private InterfaceConfigService interfaceConfigService;

	@Autowired
	private IAuditFlowService iAuditFlowService;

	@Override
	public Response getTodoList(String elsAccount, String accessToken, String ufloTaskStr) {
		// The raw body is bound to UfloTask by fastjson and passed as is, so the fields present in
		// the JSON decide what the flow service filters on.
		UfloTask ufloTask = JSONObject.parseObject(ufloTaskStr, UfloTask.class);
		return iAuditFlowService.todoList(ufloTask);
	}


	@Override
	public Response getDoneList(String elsAccount, String accessToken,
			String notice) {
		// Although named notice, this body is parsed into a UfloTask exactly as in getTodoList.
		UfloTask ufloTask = JSONObject.parseObject(notice, UfloTask.class);
		return iAuditFlowService.doneList(ufloTask);
	}

	@Override
	public Response sendAuditPass(String elsAccount, String accessToken,
			String interfaceParamStr) {
		InterfaceParamVO interfaceParamVO = JSONObject.parseObject(interfaceParamStr, InterfaceParamVO.class);
		InterfaceResultVO responseVO = interfaceConfigService.callInterface(interfaceParamVO);
		// The null check must come first because the boxed result is unboxed by == 1, and unboxing
		// null would throw. For example, result 1 gives SUCCESS, while 0 or null gives FAIL with
		// the service's message.
		if(responseVO.getResult() != null && responseVO.getResult() == 1){
			// getErrorResponse builds the reply even on success; only the code argument tells the
			// two outcomes apart.
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(),"审批通过成功！");
		}else{
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),responseVO.getMsg());
		}
	}

	@Override
	public Response sendAuditNoPass(String elsAccount, String accessToken,
			String interfaceParamStr) {
		InterfaceParamVO interfaceParamVO = JSONObject.parseObject(interfaceParamStr, InterfaceParamVO.class);
		InterfaceResultVO responseVO = interfaceConfigService.callInterface(interfaceParamVO);
		// Same mapping as sendAuditPass; only the success message differs.
		if(responseVO.getResult() != null && responseVO.getResult() == 1){
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(),"审批拒绝成功！");
		}else{
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),responseVO.getMsg());
		}
	}

	@Override
	public Response cancelAudit(String elsAccount, String accessToken,
			String interfaceParamStr) {
		InterfaceParamVO interfaceParamVO = JSONObject.parseObject(interfaceParamStr, InterfaceParamVO.class);
		InterfaceResultVO responseVO = interfaceConfigService.callInterface(interfaceParamVO);
		// Same mapping again; cancel success also requires a result of exactly 1.
		if(responseVO.getResult() != null && responseVO.getResult() == 1){
			return getErrorResponse(ResponseCodeEnum.SUCCESS.getValue(),"审批取消成功！");
		}else{
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),responseVO.getMsg());
		}
	}





}
