/*
 * Makes a download URL for a stored attachment and builds upload policy data, both through
 * PolicyUtil. The attachment comes back in a JAX-RS response and the policy map as a JSON string.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSON;
import com.selbelor.oss.PolicyUtil;
import com.selbelor.service.OssService;
import com.selbelor.vo.ElsAttachmentVO;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.springframework.stereotype.Service;

@Service
public class OssServiceImpl  implements OssService {

	@Override
	public Response getSignature(ElsAttachmentVO attachmentVO) {
		String downlaodUrl = PolicyUtil.getDownload(attachmentVO.getAttachmentUrl());
		attachmentVO.setAttachmentUrl(downlaodUrl);
		return Response.ok(attachmentVO).build();
	}

	@Override
	public String getPolicy(String elsAccount, String saveType) {
		Map<String, String> respMap = new LinkedHashMap<String, String>();
		// A null elsAccount uses "common" in its place. Both branches replace the empty
		// LinkedHashMap with the map PolicyUtil returns.
		if (elsAccount != null) {
			respMap = PolicyUtil.getPolicyAndCallback(elsAccount, null, saveType);
		} else {
			respMap = PolicyUtil.getPolicyAndCallback("common", null, saveType);
		}
		return JSON.toJSONString(respMap);
	}
}
