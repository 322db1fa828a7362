/*
 * Lists business document and module kinds, each as a string key plus a Chinese label, exposed
 * only through getValue() and getDesc(). Neither field is unique across constants, so neither maps
 * back to a single constant: some keys and several labels repeat, as noted below. There is no
 * lookup method; callers start from a constant.
 */
package com.selbelor.enumerate;

/**
 * Keys mix spelling styles: most are camelCase, but "Access", "DREPORT" and
 * "financial_reconciliation" are not, and getValue() returns each exactly as written.
 */
public enum BusinessTypeEnum {

    //退货单
    REFUND("refund", "退货单"),
    //订单
    ORDER("order", "订单"),
    //业务表单
    BUS_FORM("busForm", "业务表单"),
    //物料单
    MATERIALVOUCHER("materialVoucher", "收发货"),
    //询报价
    ENQUIRY("enquiry", "询报价"), //询比价（价差分析）
    /**
     * Has its own key and label, while ENQUIRYBJ below repeats ENQUIRY's label "询报价" under a
     * different key.
     */
    MASTERPRICE("masterPrice", "价格主数据"),
    //询报价
    ENQUIRYBJ("enquiryBJ", "询报价"), //中标数据
    //样品单
    ACCESS("Access", "样品单号"),
    //附加费用
    ADDITIONCOST("additionCost", "附加费用"),
    //业务对账
    BUSRECON("busrecon", "业务对账"),
    //供应商自助报价
    QUOTATION("quotation", "供应商自助报价"),
    C2FO("c2fo", "企利通"),
    //样品单
    SAMPLE("sampleOrder", "样品单"),
    //盘点单
    INVENTORY("inventory", "盘点单"),
    // 管理属性
    MANAGE_ATTRIBUTE("manageAttribute", "管理属性"),
    //技术文件
    TECHNICAL_DOCUMENT("technicalDocument", "技术文件"),
    //合同
    CONTRACT("contract", "合同"),
    //合同模板
    CONTRACT_TEMPLATE("contractTemplate", "合同模板"),
    //议价单
    BARGAIN("bargain", "议价单"),
    //报价单
    SALE("sale", "报价单"),
    //准入单
    STANDARD("standard", "准入单"),
    //扣款费用
    DEBITCOST("debitCost", "扣款费用"),
    //设计文档
    DESIGNDOC("designDoc", "设计文档"),
    //文件
    FILE("file", "文件"),

    //送货单
    DELIVERYNOTE("deliveryNote", "送货单"),
    //ECN
    ECN("ecn", "ECN"),
    //供应商资料变更
    SUPPLIERUPDATE("supplierUpdate", "供应商资料变更"),
    //审批
    AUDIT("audit", "审批"),
    //招投标
    BIDDING("bidding", "招投标"),
    //评标选项
    BIDDINGOPTION("biddingOption", "评标选项"),
    //评标模板
    BIDDINGEVALUATION("biddingEvaluation", "评标模板"),
    //评标发标前审批
    PREBIDDING("preBidding", "招投标发标前审批"),
    //采购申请
    REQUISITION("requisition", "采购申请"),
    //绩效评估
    PERFORMANCE("performance", "绩效评估"),
    //绩效评估
    PERFORMANCEREPLY("performanceReply", "绩效评估"),
    //准入评估
    EVALUATE("evaluate", "准入评估"),
    //采购付款申请
    PAYREQUISITION("paymentRequisition", "采购付款申请"),
    //供应商主数据
    SUPPLIERMAINDATA("supplierMainData", "供应商主数据"),
    //供应商考察报告
    SUPPLIERSURVEYREPORT("supplierSurveyReport", "供应商考察报告"),
    //送货预约
    PURDELIVERYAPPOINTMENT("purdeliveryAppointment", "送货预约"),
    //发料通知
    BOMINFORM("bomInform", "发料通知"),
    //质量检验
    QUALITY("quality", "质量检验"),
    // 竞价单审批
    PREEBIDDING("preEbidding", "竞价单审批"),
    // 竞价定标
    EBIDDING("ebidding", "竞价定标"),
    // 企融通
    SCF("scf", "企融通"),
    // 企融通风险评估审核单
    SCFESTIMATE("scfEstimate", "风险评估审核"),
    // 企融通合同管理审核
    SCFCONTRACTAUDIT("scfContractAudit", "合同管理审核"),
    // 企融通放款管理审核
    SCFPAYMENT("scfPayment", "放款管理审核"),

    // 物料主数据
    MAINMATERIAL("mainMaterial", "物料主数据"),

    // 物料版本号
    MATERIALVERSION("materialVersion", "物料版本号"),
    // 上月入库平均价格信息
    PERMONTHMATERIALSTORAGEPRICE("perMonthMaterialStoragePrice", "上月入库平均价格信息"),
    // 采购信息记录条件价格
    PURCHASEINFORMATIONRECORDCONDITIONPRICE("purchaseInformationRecordConditionPrice", "采购信息记录条件价格"),
    //询价审批
    INQUIRYEXAMINATIONAPPROVAL("inquiryExaminationApproval", "询价审批"),
    //提交定标审批
    SUBMITBIDDINGAPPROVALLJ("submitBiddingApprovalLJ", "提交定标"),
    //环保认证
    ENVIRONMENTALCERTIFICATION("environmentalCertification", "环保认证"),
    //物料预算申请
    BUDGETAPPLICATION("budgetApplication", "物料预算申请"),

    //通知公告
    NOTICE("notice", "公告"),

    //投诉处理
    COMPLAIN("complain", "投诉单"),
    /********重要文档维护***************/
    //TEMPORARYSTORAGE
    TEMPORARYSTORAGE("complain", "暂收入库（103）"),
    PRODUCERFILE("producerFile", "生产商准入"),
    MATERIALCERTIFICATION("materialCertification", "物料认证"),
    /**
     * Same key "complain" as COMPLAIN and TEMPORARYSTORAGE; only the label, 实收入库（105） versus
     * 暂收入库（103）, differs, so any comparison by key treats the three as one.
     */
    ACTUALSTORAGE("complain", "实收入库（105）"),
    /********重要文档维护***************/
    //考察报告
    SURVEYREPORT("surveyReport", "考察报告"),
    /**
     * The key is "invoiceBilling", spelled differently from the constant name, so searching the
     * code for one spelling does not find the other.
     */
    INVIOCEBILLING("invoiceBilling", "开票"),

    //采购策略
    PURCHASESTRATEGY("purchaseStrategy", "采购策略"),

    //整改通知
    ABARBEITUN("abarbeitun", "整改通知"),

    // 8D报告
    DREPORT("DREPORT", "8D报告"),

    //调查表
    SUPPLIERINQUIRY("supplierInquiry", "调查表"),

    //调查表
    REPORT("report", "调查表"),

    //交货计划
    DELIVERYPLAN("deliveryPlan", "交货计划"),

    //验厂准入管理
    AUDITFACTORY("auditfactory", "验厂准入管理"),

        //质量异常单
    QUALITYABNOR("qualityabnor", "异常单"),

    //供应商分类更改
    FIRSTTYPEUPDATE("firstTypeUpdate", "供应商分类变更"),
    //财务对账
    FINANCIAL_RECONCILIATION("financial_reconciliation", "财务对账"),

    //退料申请单
    RETURNMATERIAL("returnMaterial", "退料申请单"),

    //退货凭证
    RETURNCERTIFICATE("returncertificate", "退货凭证");


    private final String value;
    /**
     * Labels repeat more often than keys: ENQUIRY and ENQUIRYBJ share 询报价, PERFORMANCE and
     * PERFORMANCEREPLY share 绩效评估, and SUPPLIERINQUIRY and REPORT share 调查表, so getDesc() cannot
     * tell these pairs apart.
     */
    private final String desc;

    /**
     * Runs once per constant when the enum loads; both arguments are stored as given.
     */
    private BusinessTypeEnum(String value, String desc) {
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
