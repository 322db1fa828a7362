package com.selbelor.integration;

import javax.ws.rs.core.Response;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.common.BaseVO;

/** M3 test fixture: a receiver of reflective SRM calls (a top-level class: HtmlAspect refuses "$" in class names); sums the item amounts. */
public class SrmReceiver {
	public Response receive(JSONArray items) {
		BaseVO vo = new BaseVO();
		vo.setStatusCode("200");
		vo.setMessage("received " + items.size());
		int total = 0;
		for (int i = 0; i < items.size(); i++) {
			total += items.getIntValue(i);
		}
		vo.setExtendFields(String.valueOf(total));
		return Response.ok(vo).build();
	}
}
