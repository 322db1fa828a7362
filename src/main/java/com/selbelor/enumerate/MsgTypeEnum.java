/*
 * Defines the message categories, each a short code string paired with a Chinese description; two
 * of them cover enquiry and quotation messages between purchaser and supplier.
 */
package com.selbelor.enumerate;

/**
 * 消息类型
 */
public enum  MsgTypeEnum {
    MSGTYPE_NOTICE("notice","消息通知"),
    MSGTYPE_CHAT("chat","聊天信息"),
    MSGTYPE_PURCHASE_SEND_TO_SALE_ENQUIRY("purchaseSendToSaleEnquiry","采购询报价管理:发送询报价消息给供应商"),
    MSGTYPE_SALE_SEND_TO_PURCHASE_ENQUIRY("saleSendToPurchaseEnquiry","采购询报价管理:供应商报价,发送给采购商"),
    MSGTYPE_AUDITING("auditing","提交审批");
    private final String value;
    private final String desc;
    MsgTypeEnum(String value, String desc) {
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
