package com.selbelor.service.intefaces;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The path and JSON media type set here apply to every method below. No method carries an HTTP
 * method annotation, so JAX-RS exposes one only where such an annotation is added, either on this
 * interface or on an implementing method.
 */
@Path("/ERPIntefaceService")
@Produces(MediaType.APPLICATION_JSON)
public interface ERPIntefaceBaseService {
	
	/**
	 * OA 同步创建流程信息
	 * @param baseVO
	 * @return
	 */
	public BaseVO oAServiceCreatFlow(BaseVO baseVO);
	
	/**
	 * 查询审批流程信息
	 * @param baseVO
	 * @return
	 */
	public  Response searchOAFlow(BaseVO baseVO);
	/**
	 * 获取SAP的物料信息记录
	 */
	public Response getInfoRecord(BaseVO baseVO);
	
	/**
	 * 更新SAP的物料信息记录
	 */
	public Response updateInfoRecord(BaseVO baseVO);
	
	/**
	 * 批量获取SAP询比价物料
	 */
	public Response getMaterial(BaseVO baseVO);
	 
	/**
	 * 批量获取SAP采购组织
	 */
	public Response getOrganization(BaseVO baseVO);
	
	/**
	 * 获取供应商
	 * @param baseVO
	 * @return
	 */
	public Response getSupplier(BaseVO baseVO);
	
	/**
	 * 获取供应商(交易供应商项目)
	 * @param baseVO
	 * @return
	 */
	public Response getSupplierInfo(BaseVO baseVO);
	
	/**
	 * 根据供应商获取采购记录(项目)
	 * @param baseVO
	 * @return
	 */
	public Response getPurchaseRecord(BaseVO baseVO);
	
	/**
	 * Like every other operation here except oAServiceCreatFlow, this takes the whole request as
	 * one BaseVO and answers with a JAX-RS Response. Status and body are therefore chosen by the
	 * implementation.
	 */
	public Response createSupplier(BaseVO baseVO);
	/**
	 * 供应商停用
	 * @param baseVO
	 * @return
	 */
	public Response revokeSupplier(BaseVO baseVO);
	
	/**
	 * 获取采购订单
	 * @param baseVO
	 * @return
	 */
	public Response getOrder(BaseVO baseVO);
	
	/**
	 * 根据INTERFACE获取半成品
	 * @param baseVO
	 * @return
	 */
	public Response getSubassemblyByInterface(BaseVO baseVO);
	
	/**
	 * 根据INTERFACE外协库存检查
	 * @param baseVO
	 * @return
	 */
	public Response getSubcontractorInventoryByInterface(BaseVO baseVO);
	
	/**
	 * 订单导入
	 * @param baseVO
	 * @return
	 */
	public Response createOrder(BaseVO baseVO);
	
	/**
	 * 获取采购申请单
	 * @param baseVO
	 * @return
	 */
	public Response getPurchaseRequisition(BaseVO baseVO);
	
	/**
	 * 更新供应商信息
	 * @param baseVO
	 * @return
	 */
	public Response updateSupplier(BaseVO baseVO);
	
	/**
	 * OA查询员工信息 ---> SAP批量写入员工信息
	 * @param baseVO
	 * @return
	 */
	public Response getOAEmployee(BaseVO baseVO);

	/**
	 * 系统查询员工信息 ---> SAP批量写入员工信息
	 * @param baseVO
	 * @return
	 */
	public Response sysOAEmployee(BaseVO baseVO);

	/**
	 * 系统查询员工信息 ---> OA
	 * @param baseVO
	 * @return
	 */
	public Response queryOAEmployee(BaseVO baseVO);
	
	/**
	 * OA查询部门信息 ---> SAP批量写入部门信息
	 * @param baseVO
	 * @return
	 */
	public Response getOADepartment(BaseVO baseVO);
	
	
	/**
	 * 查询供应商名称是否重复
	 * @param baseVO
	 * @return
	 */
	public Response checkSupplierName(BaseVO baseVO);
	
	/**
	 * 查询供应商税号是否重复
	 * @param baseVO
	 * @return
	 */
	public Response checkVatNumber(BaseVO baseVO);
	
	
	/**
	 * 查询开户行账号是否重复
	 * @param baseVO
	 * @return
	 */
	public Response checkCompanyVal(BaseVO baseVO);
	
	
	/**
	 * 查询开户行信息
	 * @param baseVO
	 * @return
	 */
	public Response getBankCode(BaseVO baseVO);
	
	/**
	 * 查询开户行类型
	 * @param baseVO
	 * @return
	 */
	public Response getBankTypeVO(BaseVO baseVO);
	
	/**
	 * 批量创建客户开户行联系人信息
	 * @param baseVO
	 * @return
	 */
	public Response createBankVO(BaseVO baseVO);
	
	/**
	 * 查询供应商银行账号是否重复
	 * @param baseVO
	 * @return
	 */
	public Response checkBank(BaseVO baseVO);
	
	/**
	 * 获取SAP模具台账
	 * @param baseVO
	 * @return
	 */
	public Response getMouldLedger(BaseVO baseVO);
	
	/**
	 * 获取OA模具返还台账
	 * @param baseVO
	 * @return
	 */
	public Response getReturnMouldLedger(BaseVO baseVO);
	
	/**
	 * 获取SAP剩余未分配零件清单
	 * @param baseVO
	 * @return
	 */
	public Response getSAPOmitParticulars(BaseVO baseVO);
	
	/**
	 * 发送物料凭证信息
	 * @param baseVO
	 * @return
	 */
	public Response sendMaterialVoucher(BaseVO baseVO);
	
	/**
	 * 获送货变更凭证信息
	 * @param baseVO
	 * @return
	 */
	public Response getDeliveryChange(BaseVO baseVO);
	
	/**
	 * 交付更新采购订单数据
	 * @return
	 */
	public Response getOrderByDelivery(BaseVO baseVO);
	
	/**
	 * 物料更新价格接口更新ERP的信息记录
	 * @param baseVO
	 * @return
	 */
	public Response updateInfoRecordToSap(BaseVO baseVO);
	
	/**
	 * 短信
	 * @param base
	 * @return
	 */
	 public  Response sendSMS(BaseVO base);
	 
	 /**
	  * 邮件
	  * @param baseVO
	  * @return
	  */
	public  Response sendEmail(BaseVO baseVO);
	
	/**
	 * 更新采购信息记录中的质量二维码 成品和辅料
	 * @param baseVO
	 * @return
	 */
	public  Response updatePurchaseInfoRecord(BaseVO baseVO);
	
	/**
	 * 更新ERP物料信息记录中的成分
	 * @param baseVO
	 * @return
	 */
	public  Response updateIngredientRecord(BaseVO baseVO);
	
	 /**
	  * 获取SAP对帐清单
	  * @param base
	  * @return
	  */
	public Response getRecon(BaseVO base);
	 
	/**
	 * 实时获取SAP服务商、供应商（带上次付款日期做为起始结算日期、默认按图号升序）ASN数量金额
	 * @return
	 */
    public Response getASNAmount(BaseVO base);
	    
   /**
    * 背推SAP付款进度数据（带上次付款日期做为起始结算日期、默认按付款完成）
    * @return
    */
   public Response getPayProgress(BaseVO base);

   /**
    * 返利订单接口
    * @param baseVO
    * @return
    */
   public Response getRefundOrder(BaseVO baseVO);
	   
    /**
	  * SRM在线预制Invoice到SAP入池（等待开票、有明细无票头状态）
	  * @param base
	  * @return
	  */
	public Response invoiceSAPValidation(BaseVO base);
	 
	 /**
	  * 更新ERP物料信息记录中的基础止损价格接口更新ERP的信息记录
	  * @param baseVO
	  * @return
	  */
	public Response updateBaseAlertPriceToSap(BaseVO baseVO);
	 
	/**
	  * SAP入池数据转SAP过账（已开票、货银不一致）
	  * @param base
	  * @return
	  */
	public Response invoiceSAPPosting(BaseVO base);
	   	 
	/**
	  * SRM确认对账状态（已开票）
	  * @param baseVO
	  * @return
	  */
	public Response confirmSAPRecon(BaseVO baseVO);
	  	   
    /**
	  * SRM变更ASN后将invoice打回到等待开票状态
	  * @param base
	  * @return
	  */
	public Response invoiceSAPBackValidation(BaseVO base);
	  	   
   /**
     * SRM确认对账结果（确认对账）
     * @param baseVO
     * @return
     */
	public Response cancelSAPRecon(BaseVO baseVO);
   
   /**
    * SAP给SRM的询价单、订单、采购合同发送消息素材同步
    * @param baseVO
    * @return
    */
	public Response SAPCheck(BaseVO baseVO);
   
   /**
    * SAP给SRM的采购合同撤销素材同步
    * @param baseVO
    * @return
    */
	public Response cancelSAPCheck(BaseVO baseVO);
   
   /**
    * 分配订单标记供应商接口
    * @param baseVO
    * @return
    */
	public Response purchaseOrderChangeMark(BaseVO baseVO);
   
   /**
    * 获取可用额度
    * @param baseVO
    * @return
    */
	public Response getUnfinishedAmount(BaseVO baseVO);
   
   /**
    * 已成交供应商查询
    * @param baseVO
    * @return
    */
   public Response getTradedSupplier(BaseVO baseVO);
   
   /**
    * 获取预约单
    * @param baseVO
    * @return
    */
   public Response reserveOrder(BaseVO baseVO) throws Exception;
   
   /**
    * 审批完成后状态回传
    * @param baseVO
    * @return
    */
   public Response examinationAndApproval(BaseVO baseVO);
   /**
    * 送审OA审批
    * @param baseVO
    * @return
    */
   public Response submitApproveToOA(BaseVO baseVO);
   /**
    * OA回传审批状态
    * @param baseVO
    * @return
    */
   public Response submitOAApprovalStatus(BaseVO baseVO);
   
   /**
	 * 申请审批群结果回传
	 * @param baseVO
	 * @return
	 */
   public Response auditApplyGroupForOA(BaseVO baseVO);
   
   
	/**
	 * OA服务节点IN同步给TARGET
	 * @param baseVO
	 * @return
	 */
   public Response oAServiceToTarget(BaseVO baseVO); 
   /**
	 * OA服务节点IN同步给Ebidding
	 * @param baseVO
	 * @return
	 */
  public Response oAServiceToEbiddingTarget(BaseVO baseVO);
   /**
    * 提交流程至OA群，审批群
    * @param baseVO
    * @return
    */
    public Response submitApproveToGroupOA(BaseVO baseVO);
    
    /**
     * 供应商导入合同后同步ERP
     * @param baseVO
     * @return
     */
    public Response entryContract(BaseVO baseVO);
    
    /**
     * 更新OA预评审内容到eBidding
     * @param baseVO
     * @return
     */
    public Response sendPreApprovalBiddingToOA(BaseVO baseVO);
	
	/**
	 * 创建订单
	 */
    public void orderBatchInsert(String elsOrdersAccount,List<BaseVO> baseHeadList,List<BaseVO> baseItemList);
    
    /**
     * Heads and items arrive as two separate lists. Unlike orderBatchInsert and
     * insertPurchaseData, no account is passed. The method is void, so a failure can reach the
     * caller only as an unchecked exception.
     */
    public void updateSaleData(List<BaseVO> baseHeadList,List<BaseVO> baseItemList);
    
    /**
     * This uses the same head/item split as orderBatchInsert, with the account given as its own
     * argument rather than read from the lists. No count or result comes back to the caller.
     */
    public void insertPurchaseData(String elsAccount,List<BaseVO> baseHeadList,List<BaseVO> baseItemList);
   
   /***
    * 通讯录接口
    * 
    * */
   public Response constactInfoToSAP(BaseVO baseVO);
   
   
   /**
    * This follows the same contract as the other operations: a BaseVO goes in and a Response comes
    * out.
    */
   public Response getPacData(BaseVO baseVO);
   /**
	 * 批量创建物料需求
	 * @param baseVO
	 */
   public Response demandWriteToSap(BaseVO baseVO);
   
   /**
    * SAP同步扣款单数据给SRM
    * @param baseVO
    * @return
    */
   public Response getDeduction(BaseVO baseVO);
   
}
