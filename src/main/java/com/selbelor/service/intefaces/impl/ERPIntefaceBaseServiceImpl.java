/*
 * Supplies default bodies for every operation of the ERP interface service, plus a shared
 * monitoring helper, for subclasses to extend. Every value-returning operation here returns null,
 * and the three batch data methods return without doing anything, so an endpoint a subclass does
 * not override yields no result. Subclasses log through the protected interface logger and record
 * calls with insertMonitor, which serializes the request to JSON and passes it, with the outcome,
 * to the monitor center service.
 */
package com.selbelor.service.intefaces.impl;

import ch.qos.logback.classic.Logger;

import com.selbelor.common.BaseVO;
import com.selbelor.service.ElsMonitorCenterService;
import com.selbelor.service.I18nService;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.service.intefaces.ERPIntefaceBaseService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Declared abstract, so it is used through concrete subclasses that inherit these defaults and
 * override the operations they serve.
 */
@Service
public abstract class ERPIntefaceBaseServiceImpl extends BaseServiceImpl implements ERPIntefaceBaseService {
	/**
	 * Shared with subclasses. It is fetched under the logger name "inteface" and cast to the
	 * logback Logger class, so logback must be the SLF4J binding or the cast throws
	 * ClassCastException when an instance is built.
	 */
	protected  Logger intefaceLogger = (Logger) LoggerFactory.getLogger("inteface");
	
	@Autowired
	@Qualifier(value = "i18nServiceImpl")
	private I18nService i18nService;
	
	@Autowired
	private ElsMonitorCenterService elsMonitorCenterService;
	
	/**
	 * One mapper with default settings serves every insertMonitor call; it is only read after
	 * construction, so concurrent calls can share it.
	 */
	private ObjectMapper objMapper = new ObjectMapper();
	
	/**
	 * Records one interface call in the monitor center. inputParam is turned into a JSON string
	 * here, so callers pass the raw request object, while outputParam and errorMsg are passed
	 * through as given. For example, a Map holding key a with value 1 is stored as {"a":1}.
	 */
	protected void insertMonitor(String elsAccount,String toElsAccount,String businessType,String businessId,Object inputParam,String outputParam,String errorMsg,String operateCode){
		try{
			// Serialization and the create call sit in one try block, so a failure in either,
			// including input Jackson cannot serialize, is caught and dropped: the calling
			// operation continues and no record is written.
			elsMonitorCenterService.create(elsAccount,toElsAccount,businessType,businessId,objMapper.writeValueAsString(inputParam),outputParam,errorMsg,operateCode);
		}catch(Exception e){
		}
	}

	/**
	 * Returns a BaseVO rather than a Response, unlike the other operations here; the default is
	 * null.
	 */
	public BaseVO oAServiceCreatFlow(BaseVO baseVO){
		
		return null;
		
	}
	
	public  Response searchOAFlow(BaseVO baseVO){
		
		return null;
		
	}
	public Response getInfoRecord(BaseVO baseVO){
		return null;
	}
	
	public Response updateInfoRecord(BaseVO baseVO){
		return null;
	}
	
	public Response getMaterial(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response getOrganization(BaseVO baseVO) {
		return null;
	}
	
	public Response getSupplier(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response getSupplierInfo(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response getPurchaseRecord(BaseVO baseVO){
		return null;
	}
	
	@Override	
	public Response createSupplier(BaseVO baseVO){
		return null;
	}
	
	public Response revokeSupplier(BaseVO baseVO) {
		return null;
	}
	
	public Response getOrder(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response createOrder(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response getPurchaseRequisition(BaseVO baseVO) {
		return null;
	}
	
	public Response updateSupplier(BaseVO baseVO){
		return null;
	}
	
	public Response getOAEmployee(BaseVO baseVO){
		return null;
	}
	
	public Response getOADepartment(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response checkSupplierName(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response checkVatNumber(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response checkCompanyVal(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response createBankVO(BaseVO baseVO) {
		return null;
	}

	@Override
	public Response getBankCode(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response getBankTypeVO(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response checkBank(BaseVO baseVO){
		return null;
	}
	
	public Response getMouldLedger(BaseVO baseVO){
		return null;
	}
	
	public Response getReturnMouldLedger(BaseVO baseVO){
		return null;
	}
	
	public Response getSAPOmitParticulars(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response sendMaterialVoucher(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response getOrderByDelivery(BaseVO baseVO){
		return null;
	}
	
	public Response updateInfoRecordToSap(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response sendSMS(BaseVO base){
		return null;
	}
	
	@Override
	public Response sendEmail(BaseVO base){
		return null;
	}
	
	@Override
	public Response updatePurchaseInfoRecord(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response updateIngredientRecord(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response getRecon(BaseVO base){
		return null;
	}
	
	@Override
    public Response getASNAmount(BaseVO base) {
    	return null;
    }
    
    @Override
    public Response getPayProgress(BaseVO base) {
    	return null;
    }
    
    @Override
    public Response getRefundOrder(BaseVO baseVO){
    	return null;
    }
	
	@Override
	public Response invoiceSAPValidation(BaseVO base){
		return null;
    }
    
	public Response updateBaseAlertPriceToSap(BaseVO base) {
    	
		return null;
    }
	
	@Override
	public Response invoiceSAPPosting(BaseVO base){
		return null;
	}
	
	@Override
	public Response confirmSAPRecon(BaseVO base){
		return null;
	}
    
	@Override
	public Response invoiceSAPBackValidation(BaseVO base){
		return null;
    }
	
	public Response cancelSAPRecon(BaseVO base){
		return null;
	}
	
	public Response SAPCheck(BaseVO base){
		return null;
	}
	
	public Response cancelSAPCheck(BaseVO base){
		return null;
	}
	
	@Override
	public Response getDeliveryChange(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response purchaseOrderChangeMark(BaseVO baseVO){
		return null;
	}
	
	@Override
	public Response getUnfinishedAmount(BaseVO baseVO){
		return null;
	}
	
	public Response getTradedSupplier(BaseVO baseVO){
		return null;
	}
	
	/**
	 * The only operation that declares a checked exception, matching the interface, so callers
	 * must handle Exception even though this body never throws.
	 */
	public Response reserveOrder(BaseVO baseVO) throws Exception{
		return null;
	}
	
	 
	@Override
	public Response examinationAndApproval(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response submitApproveToOA(BaseVO baseVO) {
		return null;
	}
	
	@Override
	public Response submitOAApprovalStatus(BaseVO baseVO) {
		return null;
	};
	
	@Override
	public Response auditApplyGroupForOA(BaseVO baseVO) {
		return null;
	};

	
	public Response oAServiceToTarget(BaseVO baseVO) {
		return null;
	}
	
	public Response oAServiceToEbiddingTarget(BaseVO baseVO) {
		return null;
	}
	
    @Override
	public Response sendPreApprovalBiddingToOA(BaseVO baseVO) {
		return null;
	};
	
	public Response submitApproveToGroupOA(BaseVO baseVO) {
		return null;
	}
	
	public Response entryContract(BaseVO baseVO){
		return null;
	}

	public Response constactInfoToSAP(BaseVO baseVO){
		return null;
	}

	@Override
	public Response getSubassemblyByInterface(BaseVO baseVO) {
		return null;
	}

	@Override
	public Response getSubcontractorInventoryByInterface(BaseVO baseVO) {
		return null;
	}
	
	
/**
 * Batch methods take headers and items as separate lists; these defaults return without reading
 * either list, so null or empty lists are accepted.
 */
@Override
public void orderBatchInsert(String elsOrdersAccount,List<BaseVO> baseHeadList,List<BaseVO> baseItemList){
	return ;
}

@Override
public void updateSaleData(List<BaseVO> baseHeadList,List<BaseVO> baseItemList){
	return ;
}

@Override
public void insertPurchaseData(String elsAccount,List<BaseVO> baseHeadList,List<BaseVO> baseItemList){
	return ;
}

public Response getPacData(BaseVO baseVO){
	return null;
}

public Response demandWriteToSap(BaseVO base){
	return null;
}

/**
 * This method and those after it up to sendMouldLedgerSap, plus sendScalingOA and
 * sendScalingWriteSap, are not declared by ERPIntefaceBaseService, so callers reach them only
 * through this class or a subclass type.
 */
public Response sendInspectionSheetOA(BaseVO baseVO){
	return null;
}

public Response sendNoInspectionSheetOA(BaseVO baseVO){
	return null;
}

public Response submitAssetTransfers(BaseVO baseVO){
	return null;
}

public Response submitAssetsHandling(BaseVO baseVO){
	return null;
}

public Response updateCreditInfoRecord(BaseVO baseVO){
	return null;
}

public Response updateQuotaInfoRecord(BaseVO baseVO){
	return null;
}

public Response sendMouldLedgerSap(BaseVO baseVO){
	
	return null;
}

@Override
public Response sysOAEmployee(BaseVO baseVO){
	
	return null;
}

@Override
public Response getDeduction(BaseVO base){
	return null;
}

@Override
public Response queryOAEmployee(BaseVO baseVO){
	
	return null;
}

/**
 * Like the other extra methods, it returns null; a subclass gives it behavior by declaring the
 * same signature.
 */
public Response sendScalingOA(BaseVO baseVO){
	return null;
}

public Response sendScalingWriteSap(BaseVO baseVO){
	return null;
}



}
