/*
 * SMS template identifiers as interface constants: the ELS_* names are keys equal to their own
 * names, while the remaining constants hold Alibaba Cloud template codes for validation codes,
 * price warnings, payment advice, repayment reminders and a credit timer.
 */
package com.selbelor.common;

/**
 * 短信模板常量
 *
 */
public interface SmsTemplateConstants {
	 
	String ELS_LOGIN_SMS_TEMPLATE = "ELS_LOGIN_SMS_TEMPLATE";
	
	String ELS_ORDER_SMS_TEMPLATE = "ELS_ORDER_SMS_TEMPLATE";
	 
	String ELS_MATERIALVOUCHER_SMS_TEMPLATE = "ELS_MATERIALVOUCHER_SMS_TEMPLATE";
	 
	String	ELS_ENQUIRY_SMS_TEMPLATE	=	"ELS_ENQUIRY_SMS_TEMPLATE";
   
	/**
	 * 阿里云
	 */
    String  VALIDATE_CODE  =    "SMS_106015021";
    
    /**
     * 阿里云
     */
    String  ADMIN_VALIDATE_CODE  =    "SMS_135792811";
    
    /**
     * 阿里云
     */
    String WARNING_FOR_PRICE_STATUS =    "SMS_129763399";
    
    /**
     * 阿里云
     */
    String PAYMENT_ADVICE =    "SMS_132395150";
    
    /**
     * 还款提醒   		阿里云
     */
    String REPAY_REMIND =    "SMS_141581801";
    
    /**     
     * 信贷定时任务    	阿里云
     */
    String TIMER_CREDIT =    "SMS_153880668";
    
}
