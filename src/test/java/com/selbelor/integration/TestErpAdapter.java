package com.selbelor.integration;

import javax.ws.rs.core.Response;

import com.selbelor.common.BaseVO;
import com.selbelor.service.intefaces.impl.ERPIntefaceBaseServiceImpl;

/** M2 test fixture: an ERP adapter of a deployment; answers info records with what the dispatcher passed on. */
public class TestErpAdapter extends ERPIntefaceBaseServiceImpl {

	@Override
	public Response getInfoRecord(BaseVO baseVO) {
		BaseVO answer = new BaseVO();
		answer.setStatusCode("200");
		answer.setReqCode(baseVO.getReqCode());
		answer.setUrlStr(baseVO.getUrlStr());
		answer.setMessage("info records of " + baseVO.getKeyWord());
		return Response.ok(answer).build();
	}
}
