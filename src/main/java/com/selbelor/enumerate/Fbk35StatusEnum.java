/*
 * Extends the approval codes with procurement progress states: 0 to 3 are approval states, 4 to 13
 * track sourcing, ordering and receipt, and -1 to -6 are cancellation and error results.
 * getDesc(Object) maps a raw code back to its label by a linear scan of values().
 */
package com.selbelor.enumerate;

public enum Fbk35StatusEnum {
    /**
     * 审批通过
     */
    AUDIT_PASS(0, "审批通过"),
    /**
     * 未审批
     */
    UN_AUDIT(1, "未审批"),
    /**
     * 审批中
     */
    IN_AUDIT(2, "审批中"),
    /**
     * 审批拒绝
     */
    AUDIT_NOPASS(3,  "审批拒绝"),
    /**
     * 建询价
     */
    AUDIT_INQUIRY(4,  "已建询价"),
    /**
     * 建竞价
     */
    AUDIT_BIDDING(5,  "已建竞价"),
    /**
     * 建招标
     */
    AUDIT_TENDERING(6,  "已建招标"),
    /**
     * 询价完成
     */
    AUDIT_INQUIRED(7,  "询价完成"),
    /**
     * 竞价完成
     */
    AUDIT_BADE(8,  "竞价完成"),
    /**
     * 招标完成
     */
    AUDIT_TENDERED(9,  "招标完成"),
    /**
     * 建立订单
     */
    AUDIT_BADE_ORDER(10,  "已建订单"),
    /**
     * 发货在途
     */
    IN_SENDING(11,  "发货在途"),
    /**
     * 部分收货
     */
    IN_PART_SIGN(12,  "部分收货"),
    /**
     * 全部收货
     */
    IN_ALL_SIGN(13,  "全部收货"),
    /**
     * 错误
     */
    AUDIT_ERROR(-1,  "错误"),
    /**
     * 只有上一级处理人才能撤销审批
     */
    AUDIT_LAST_ERROR(-2,  "只有上一级处理人才能撤销审批"),
    /**
     * 无法撤销审批，下级审批人已经审批
     */
    AUDIT_NOT_ERROR(-3, "无法撤销审批，下级审批人已经审核审批"),
    /**
     * 无法撤销审批，检查这条审批单是否处于分支节点
     */
    AUDIT_CANCEL_ERROR(-4,  "无法撤销审批，检查这条审批单是否处于分支节点"),
    /**
     * 无法撤销审批，请检查单据是否还在审批中
     */
    AUDIT_CANCEL2_ERROR(-5,  "无法撤销审批，请检查单据是否还在审批中"),
    
    /**
     * 终止流程
     */
    AUDIT_TERMINATE(-6,  "终止流程");
    
    /**
     * Codes 0 to 3 and -1 to -6 reuse AuditStatusEnum's numbers, but the -3 label text here
     * differs, so the two enums can give different labels for the same code.
     */
    private final Integer value;
    private final String desc;
    
    private Fbk35StatusEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }
    
    public Integer getValue() {
        return value;
    }
    
    public String getDesc() {
        return desc;
    }
    
    /**
     * Returns "" for unknown codes and for any non-Integer argument, including null; e.g.
     * getDesc(12) gives "部分收货", getDesc(14) gives "", and a Long 12L gives "" because it is not an
     * Integer.
     */
    public static String getDesc(Object obj) {
        if (obj instanceof Integer) {
            int value = (Integer) obj;
            for (Fbk35StatusEnum em : Fbk35StatusEnum.values()) {
                if (value == em.getValue()) {
                    return em.getDesc();
                }
            }
            return "";
        }
        return "";
    }
}
