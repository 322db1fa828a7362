/*
 * Names each integration operation by a fixed code string and a Chinese description. The constants
 * group into ERP orders and goods movements, material and supplier master data, purchase info
 * records, OA approval and employee calls, and email. Each constant only carries its two strings,
 * which getValue and getDesc read back, and no method here maps a code string back to a constant.
 */
package com.selbelor.enumerate;

/**
 * 集成配置代码
 *
 */
public enum IntegrationCodeEnum {
    /**
     * The code string is not built from the constant name, so GET_ORDERSCHEDULE carries
     * "GetERPSchedule". The first letter's case also varies between codes, as in "GetMaterial"
     * against "getSupplier", so an exact, case-sensitive comparison treats "GetSupplier" as no
     * match.
     */
    GET_BATCH_ERP("GetBatchERP","批量获取ERP订单"),
    GET_DELIVERY("GetDelivery","获取发货"),
    GET_ERP("GetERP","获取单个ERP订单"),
    GET_RECEIPT("GetReceipt","获取收货"),
    GET_STORAGE("GetStorage","获取入库"),
    TO_DELIVERY("ToDelivery","写入发货(销售)"),
    TO_ERP_SALE_ORDER("ToErpSaleOrder","将单个销售订单写入ERP"),
    TO_PURCHASE_DELIVERY("ToPurchaseDelivery","写入发货(采购)"),
    TO_PURCHASE_DELIVERY_PLAN("ToPurchaseDeliveryPlan", "写入回复交期"),
    TO_RECIPT("ToRecipt","将收货凭证写入ERP"),
    FROZEN_MATERIAL("FrozenMaterial", "冻结、解冻物料"),
    GET_ERP_MATERIAL_VOUCHER("GetERPMaterialVoucher", "获取ERP物料凭证"),
    GET_MATERIAL("GetMaterial", "获取物料主数据"),
    PRINT_ERP_PURCHASE_ORDER("printERPPurchaseOrder", "打印采购订单"),

    UNDATE_REVISION("UpdateRevision", "更新版次"),
    CREATE_ERP_PURCHASE_ORDER("CreateERPPurchaseOrder","创建ERP订单并获取"),
    TO_ERP_PURCHASE_RECEIPT("toERPPurchaseReceipt","收货写erp，系统并自动收货"),
    GET_REPLY_DELIVERY_TIME("GetReplyDeliveryTime","从中间表获取销售订单回复交期"),
    UPDATE_ERP_PURCHASEORDER("UpdateERPPurchaseOrder","更新ERP采购订单"),
    GET_ORDERSCHEDULE("GetERPSchedule","获取ERP订单进度"),
    GET_SUPPLIER("getSupplier","获取供应商主数据"),
    ADD_SUPPLIER("addSupplier","添加供应商主数据"),
    UPDATE_SUPPLIER("updateSupplier","更新供应商主数据"),
    FROZEN_SUPPLIER("frozenSupplier", "冻结供应商主数据"),

    ADD_INFORMATION_RECORD("addInformationRecord","添加采购信息记录"),
    UPDATE_INFORMATION_RECORD("updateInformationRecord","修改采购信息记录"),
    DELETE_INFORMATION_RECORD("deleteInformationRecord","删除采购信息记录"),
    GET_INFORMATION_RECORD("getInformationRecord","获取采购信息记录"),

    //OA
    OA_AUDITFLOW_RECORD("searchOAFlow","OA审批流记录"),
    CREATE_APPLY_SUPPLIER_UPDATE("createSupplierApply","供应商开发申请"),
    CREATE_CANCEL_SUPPLIER_UPDATE("createCancelSupplier","合格方撤销申请"),
    /**
     * These three constants share one description, so only the code string tells them apart.
     */
    GET_OA_EMPLOYEE("getOAEmployee","获取OA员工信息"),
    SYS_OA_EMPLOYEE("sysOAEmployee","获取OA员工信息"),
    QUERY_OA_EMPLOYEE("queryOAEmployee","获取OA员工信息"),
    CHECK_SUPPLIERNAME("checkSupplierName","校验供应商名称"),
    CHECK_VATNUMBER("checkVatNumber","校验校验供应商纳税人识别号商名称"),
    CHECK_COMPANYVAL("checkCompanyVal","校验供应商在是否有扩充公司和采购视图"),
    GAT_TRADED_SUPPLIER("getTradedSupplier","获取一段时间范围内发生过交易的供应商"),

    SUBMIT_APPROVE_TO_GROUPOA("submitApproveToGroupOA","绩效考核提交集团OA审批"),
    SUBMIT_APPROVE_TO_OA("submitApproveToOA","绩效考核提交事业部OA审批"),
    SEND_INSPECTION_OA("sendInspectionSheetOA","发布生产性验厂单"),
    SEND_NO_INSPECTION_OA("sendNoInspectionSheetOA","发布非生产性验厂单"),

    //邮件
    SEND_EMAIL("sendEmail","发送邮件");

    private final String value;
    private final String desc;
    /**
     * Enum constructors run once per constant when the class loads, and both fields are final, so
     * a constant's strings never change afterwards.
     */
    IntegrationCodeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
