/*
 * Base for alert handlers: it turns the rows an alert produced into in-app messages and e-mails.
 * sendNotice goes through each result row and checks which words appear in the configured target
 * string. For each recipient it builds a MsgVO, fills its text and link from the config templates
 * through getContent1/2 and getUrl1/2, sends it through MsgService, and then e-mails the same
 * recipient through sendMail. getSQL builds query text from the config's initial SQL and
 * conditions. The default task only writes a console line, so a subclass has to override it for an
 * alert to do anything.
 */
package com.selbelor.service.adapter.impl;

import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.AlertAssignMapper;
import com.selbelor.dao.AlertConfigMapper;
import com.selbelor.dao.AlertTypeMapper;
import com.selbelor.service.MsgService;
import com.selbelor.service.adapter.IAlertAdapter;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.AlertAssignVO;
import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertResultVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.SubAccountVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public abstract class AlertAdapter implements IAlertAdapter{
	
	/**
	 * Passed unchanged as the fromName of every message that sendNotice builds.
	 */
	private static final String MSG_ALERT_MSG = "i18n_Early_warning_message:预警消息";

	@Autowired
	private AlertConfigMapper alertConfigMapper;
	
	@Autowired
	private AlertTypeMapper alertTypeMapper;
	
	@Autowired
	private AlertAssignMapper alertAssignMapper;
	
	@Autowired
	private AccountMapper accountMapper;
	
	@Autowired
	private MsgService msgService;

	/**
	 * Sends nothing and reads none of its arguments.
	 */
	@Override
	public void task(AlertConfigVO alertConfigVO,List<AlertResultVO> lstVO,Date cur) {
		System.out.println("进入预警task");
	}

	
	/**
	 * 发送邮件  默认发到通知对象当前用户的
	 * @param msgVO
	 */
	protected void sendMail(MsgVO msgVO){
		// Looks up the recipient by the message's target account and sub-account. No mail goes out
		// if the lookup returns null or the address is blank. The body is the message content with
		// a login link appended.
		SubAccountVO subAccountVO = accountMapper.selectSubAccountPrimaryKey(msgVO.getToElsAccount(), msgVO.getToElsSubAccount());
		if(subAccountVO!=null&&StringUtils.isNotBlank(subAccountVO.getEmail())){
			MailUtil.sendMail(subAccountVO.getEmail(), msgVO.getMsgContent()+",<a href='https://www.portal.example/ELSLogin/login/login.html'>登陆系统查看</a>", "示例平台预警服务");
		}
	}
	
	
	/**
	 * Requires a non-null alertTarget, because each branch calls indexOf on it. The branches are
	 * checked separately for every row, so a single row can notify purchase-side, sale-side and
	 * assigned users all in one call.
	 */
	protected void sendNotice(AlertConfigVO alertConfigVO,List<AlertResultVO> lstVO){
		List<AlertAssignVO> lstAssign = new ArrayList<AlertAssignVO>();
		// Assignees are loaded once per call, only when the target mentions assign, and reused for
		// every row. Otherwise the list stays empty.
		String assign = "assign";
		//判断通知对象是否含有该选项 若含有 查询出指定的 对象
		if(alertConfigVO.getAlertTarget().indexOf(assign)>=0){
			lstAssign = alertAssignMapper.getAssign(alertConfigVO.getAlertId());
		}
		
		for(AlertResultVO alertResultVO : lstVO){
			// Targets match by substring, so a value such as "self,assign" sets off both the self
			// branch and the assign branch.
			if(alertConfigVO.getAlertTarget().indexOf("self")>=0&& StringUtils.isNotBlank(alertResultVO.getPurchaseElsSubAccount())){
				String[] elsSubAccounts = alertResultVO.getPurchaseElsSubAccount().split(",");
				for(String elsSubAccount : elsSubAccounts){
					// Keeps the part before the first underscore, so "2001_x" becomes "2001". A
					// value starting with '_' is kept whole, because indexOf then returns 0.
					if(elsSubAccount.indexOf("_")>0) {
						elsSubAccount = elsSubAccount.split("_")[0];
					}
					MsgVO msgVO = new MsgVO();
					msgVO.setElsAccount(alertConfigVO.getElsAccount());
					// The sender sub-account is the fixed value 1001 in all three branches,
					// whatever the config holds.
					msgVO.setElsSubAccount("1001");
					msgVO.setFromName(MSG_ALERT_MSG);
					msgVO.setBusinessType(alertConfigVO.getBusinessType());
					msgVO.setBusinessID(alertResultVO.getPurchaseBusinessId());
					msgVO.setModule("alert");
					msgVO.setMsgType("alert");
					msgVO.setMsgContent(getContent1(alertConfigVO,alertResultVO));
					msgVO.setMsgUrl(getUrl1(alertConfigVO,alertResultVO));
					// Purchase-side recipients stay inside the alert owner's account and get the
					// purchase ID, getContent1 and getUrl1.
					msgVO.setToElsAccount(alertConfigVO.getElsAccount());
					msgVO.setToElsSubAccount(elsSubAccount);
					msgService.sendMsg(msgVO);
					sendMail(msgVO);
				}
			}
			
			if(alertConfigVO.getAlertTarget().indexOf("target")>=0&& StringUtils.isNotBlank(alertResultVO.getSaleElsSubAccount())){
				String[] elsSubAccounts = alertResultVO.getSaleElsSubAccount().split(",");
				for(String elsSubAccount : elsSubAccounts){
					if(elsSubAccount.indexOf("_")>0) {
						elsSubAccount = elsSubAccount.split("_")[0];
					}
					MsgVO msgVO = new MsgVO();
					msgVO.setElsAccount(alertConfigVO.getElsAccount());
					msgVO.setElsSubAccount("1001");
					msgVO.setFromName(MSG_ALERT_MSG);
					msgVO.setBusinessType(alertConfigVO.getBusinessType());
					msgVO.setBusinessID(alertResultVO.getSaleBusinessId());
					msgVO.setModule("alert");
					msgVO.setMsgType("alert");
					msgVO.setMsgContent(getContent2(alertConfigVO,alertResultVO));
					msgVO.setMsgUrl(getUrl2(alertConfigVO,alertResultVO));
					// Sale-side messages go to the row's sale account instead of the config
					// account, with the sale ID, getContent2 and getUrl2.
					msgVO.setToElsAccount(alertResultVO.getSaleElsAccount());
					msgVO.setToElsSubAccount(elsSubAccount);
					msgService.sendMsg(msgVO);
					sendMail(msgVO);
				}
			}
			
			if(alertConfigVO.getAlertTarget().indexOf("assign")>=0){
				for(AlertAssignVO assignVO : lstAssign){
					MsgVO msgVO = new MsgVO();
					msgVO.setElsAccount(alertConfigVO.getElsAccount());
					msgVO.setElsSubAccount("1001");
					msgVO.setFromName(MSG_ALERT_MSG);
					msgVO.setBusinessType(alertConfigVO.getBusinessType());
					msgVO.setBusinessID(alertResultVO.getPurchaseBusinessId());
					msgVO.setModule("alert");
					msgVO.setMsgType("alert");
					msgVO.setMsgContent(getContent1(alertConfigVO,alertResultVO));
					msgVO.setMsgUrl(getUrl1(alertConfigVO,alertResultVO));
					msgVO.setToElsAccount(alertConfigVO.getElsAccount());
					// Assignees get the purchase-side content, link and ID, addressed in the alert
					// owner's account, and keep the part of the sub-account before the first
					// underscore.
					msgVO.setToElsSubAccount(assignVO.getElsSubAccount().split("_")[0]);
					msgService.sendMsg(msgVO);
					sendMail(msgVO);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * Fills the sale-side link template. A blank template gives null, so the message carries no
	 * URL. The row's account and ID values used here must not be null, because replaceAll rejects
	 * a null replacement.
	 */
	protected String getUrl2(AlertConfigVO alertConfigVO, AlertResultVO alertResultVO) {
		String url2 = alertConfigVO.getAlertUrl2();
		if(StringUtils.isBlank(url2)){
			return null;
		}
		url2 = url2.replaceAll("\\{purchaseElsAccount\\}", alertResultVO.getPurchaseElsAccount());
		url2 = url2.replaceAll("\\{saleElsAccount\\}", alertResultVO.getSaleElsAccount());
		url2 = url2.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
		return  url2;
	}


	/**
	 * Works like getUrl2 but fills {purchaseBusinessId}. For example,
	 * "/o/{purchaseElsAccount}/{purchaseBusinessId}" with account 100 and ID P1 gives "/o/100/P1".
	 */
	protected String getUrl1(AlertConfigVO alertConfigVO, AlertResultVO alertResultVO) {
		String url1 = alertConfigVO.getAlertUrl1();
		if(StringUtils.isBlank(url1)){
			return null;
		}
		url1 = url1.replaceAll("\\{purchaseElsAccount\\}", alertResultVO.getPurchaseElsAccount());
		url1 = url1.replaceAll("\\{saleElsAccount\\}", alertResultVO.getSaleElsAccount());
		url1 = url1.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
		return url1;
		
	}

	/**
	 * {businessId} resolves to the purchase ID here and to the sale ID in getContent2. With P1 and
	 * S9, "Order {businessId} late" becomes "Order P1 late" here and "Order S9 late" there.
	 */
	protected String getContent1(AlertConfigVO alertConfigVO, AlertResultVO alertResultVO) {
		String content = alertConfigVO.getAlertContent();
		if(StringUtils.isBlank(content)){
			return null;
		}
		content = content.replaceAll("\\{businessId\\}", alertResultVO.getPurchaseBusinessId());
		content = content.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
		content = content.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
		return content;
		
	}
	
	
	protected String getContent2(AlertConfigVO alertConfigVO, AlertResultVO alertResultVO) {
		String content = alertConfigVO.getAlertContent();
		if(StringUtils.isBlank(content)){
			return null;
		}
		content = content.replaceAll("\\{businessId\\}", alertResultVO.getSaleBusinessId());
		content = content.replaceAll("\\{purchaseBusinessId\\}", alertResultVO.getPurchaseBusinessId());
		content = content.replaceAll("\\{saleBusinessId\\}", alertResultVO.getSaleBusinessId());
		return content;
		
	}
	
	
	/**
	 * Starts from initSql, or from "" when initSql is blank, then appends a space and the
	 * conditions and replaces every {elsAccount}. For example, "select * from t" plus "where
	 * a='{elsAccount}'" with account 100 gives "select * from t where a='100'".
	 */
	protected String getSQL(AlertConfigVO alertConfigVO){
		String sql = "";
		if(StringUtils.isNotBlank(alertConfigVO.getInitSql())){
			sql = alertConfigVO.getInitSql();
		}
		sql = sql+" "+alertConfigVO.getAlertConditions(); 
		sql = sql.replaceAll("\\{elsAccount\\}", alertConfigVO.getElsAccount());
		return sql;
	}
}
