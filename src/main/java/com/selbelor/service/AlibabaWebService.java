/*
 * Plain Java contract with no JAX-RS annotations for calls to an Alibaba procurement open API:
 * fetching tokens, uploading attachments, updating a sub-account code and registering suppliers
 * from an SDK supplier result, with isUpdate passed through.
 */
package com.selbelor.service;

import com.alibaba.openapi.sdk.cbusdk.param.AlibabaCaiGouGetSupplierResult;
import com.selbelor.openapi.vo.AlibabaMsgVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.SubAccountVO;

public interface AlibabaWebService {

	AlibabaMsgVO invokeGetAccessToken();

	AlibabaMsgVO invokeGetToken();

	AlibabaMsgVO invokeAttachmentUpload(String elsAccount, String attId, String elsSubAccount);

	AlibabaMsgVO invokeUpdateCodeBySubAccount(SubAccountVO subAccount);

	// 注册阿里巴巴供应商
	EnterpriseVO registerSupplier(String elsAccount, String companyID, AlibabaCaiGouGetSupplierResult supplierResult, boolean isUpdate);

	String getAccessToken(String elsAccount);
}
