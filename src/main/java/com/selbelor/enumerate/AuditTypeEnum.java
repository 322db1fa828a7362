/*
 * Pairs each approval category with a string key and a Chinese label; with no lookup method,
 * callers read getValue() or getDesc() from a constant they already hold.
 */
package com.selbelor.enumerate;

public enum AuditTypeEnum {
    ENQUIRY_ATTITUDE("enquiryAuditType", "询价类型审批"),
    ORDER_ATTITUDE("orderAuditType", "订单类型审批"),
    BIDD_ATTITUDE("biddAuditType", "招标类型审批"),
    EVALUATBIDD_ATTITUDE("evaluatAuditType", "定标类型审批"),
    SUPPLIER_MASTER_ATTITUDE("supplierMasterType", "供应商主数据类型审批")
   ;
    
    private final String value;
    private final String desc;
    
    private AuditTypeEnum(String value, String desc) {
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
