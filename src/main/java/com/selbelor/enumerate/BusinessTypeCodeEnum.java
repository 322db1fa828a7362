/*
 * Holds code prefixes for business documents with Chinese labels, read through getValue() and
 * getDesc().
 */
package com.selbelor.enumerate;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public enum BusinessTypeCodeEnum {

	ENQUIRY("41","询报价"),



	//附加费用
	SALE_ADDITIONCOST("60","销售附加费用单"),
	PURCHASE_ADDITIONCOST("61","采购附加费用单"),

	//业务对账单
	SALE_BUSRECON("51","销售业务对账单"),
	PURCHASE_BUSRECON("50","销售业务对账单"),

	SAMPLE("26", "样品单"),



	//扣款费用单
	SALE_DEBITCOST("62","销售扣款费用单"),
	/**
	 * This value embeds the date in yyMMdd form, read from the clock once when the enum class is
	 * initialized, so every later getValue() returns that same prefix until the class is loaded
	 * again.
	 */
	PURCHASE_DEBITCOST("PZKK-"+new SimpleDateFormat("yyMMdd").format(Calendar.getInstance().getTime())+"-","采购扣款费用单"),
	/**
	 * Shares the code "62" with SALE_DEBITCOST, so the code alone does not tell the two apart.
	 */
	DEBITCOST("62","扣款费用"),

	SALE_PAYMENTAPPLY("65","销售付款申请单"),
	PURCHASE_PAYMENTAPPLY("66","采购付款申请单"),
	PURCHASE_PAYMENTVOUCHER("67","采购付款凭证"),
	DELIVERYNOTE("28","送货单")



	;



	private final String value;
	private final String desc;

	private BusinessTypeCodeEnum(String value, String desc) {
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
