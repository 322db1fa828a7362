/*
 * Maps approval states and approval-cancellation failures to integer codes with Chinese labels:
 * zero and positive codes are document states, negative codes are error results. The static
 * getDesc(Object) turns a raw code back into its label by scanning values() in declaration order.
 */
package com.selbelor.enumerate;

public enum AuditStatusEnum {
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
    AUDIT_NOT_ERROR(-3, "无法撤销审批，下级审批人已经审批"),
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
     * Boxed code that getDesc unboxes for comparison, so every constant needs a non-null value.
     */
    private final Integer value;
    private final String desc;
    
    private AuditStatusEnum(Integer value, String desc) {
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
     * Returns "" for an unknown code and for any non-Integer argument, including null, since
     * instanceof fails; e.g. getDesc(2) gives "审批中", while getDesc(-7) and getDesc("2") give "".
     */
    public static String getDesc(Object obj) {
        if (obj instanceof Integer) {
            int value = (Integer) obj;
            for (AuditStatusEnum em : AuditStatusEnum.values()) {
                if (value == em.getValue()) {
                    return em.getDesc();
                }
            }
            return "";
        }
        return "";
    }
}
