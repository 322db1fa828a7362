/*
 * Writes workflow events for incoming material inspection forms back to the stored plan row and
 * sends notices to the accounts involved. On submission, startWorkflow sets status 2 and alerts
 * each assignee of the new tasks. updateStatus acts only on cancel callbacks. auditOpt sets status
 * 3 on pass and on any other decision, then alerts the submitter. The sender's identity comes from
 * the session of the request held by ContextFilter. Notices go through sendMessageAudit to a
 * shared thread pool, so the messages themselves are sent asynchronously.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.bstek.uflo.model.task.Task;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.QualityMateriaInspectPlanMapper;
import com.selbelor.dao.UfloProcessInstanceMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.service.MsgService;
import com.selbelor.uflo.impl.WorkFlowAdapter;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.vo.CommonAuditVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("qualityMateriaInspectAdapter")
public class QualityMateriaInspectAdapter extends WorkFlowAdapter {
	private static final Logger logger = LoggerFactory.getLogger(QualityMateriaInspectAdapter.class);

    @Autowired
    private MsgService msgService;
    
    @Autowired
    private AccountMapper accountMapper;
    
    @Autowired
    private QualityMateriaInspectPlanMapper qualityMateriaInspectPlanMapper;

    @Autowired
    private UfloProcessInstanceMapper ufloProcessInstanceMapper;
    
    /**
     * Fixed pool of 10 threads with an unbounded queue and zero keep-alive, shared by every call
     * on this singleton bean; execute does not reject for lack of capacity, so a burst of notices
     * waits in memory until a thread is free.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),	new ThreadFactoryBuilder().setNameFormat("thread-RequestAuditByItemAdapter-runner-%d").build());
	
    /**
     * Runs after a submission has created the process: it stores the new instance id as flowCode
     * and the root instance id as stretegyCode, marks the form as status 2, then notifies the
     * assignee of each new task. Assignees are read as account_subaccount, so "A_01" sends to
     * account A, sub-account 01. An assignee without "_" makes index 1 throw, which the catch
     * turns into a BusinessException. Tasks with an empty assignee are skipped.
     */
    @Override
	public void startWorkflow(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		try {
			String elsAccount = commonAuditVO.getElsAccount();
			String businessId = commonAuditVO.getBusinessId();
			String assessmentFormNumber = commonAuditVO.getBusinessId();
			// The sender's sub-account and company short name come from the current request's
			// session, so this must run while a request with a session is present; otherwise the
			// lookup throws and the submission is reported as failed.
			HttpServletRequest request=ContextFilter.context.get();
			String currentSubAccount =(String) request.getSession().getAttribute("elsSubAccount");
			String createUser =(String) request.getSession().getAttribute("companyShortName");
			String elsSubAccount=commonAuditVO.getElsSubAccount();
			
			QualityMateriaInspectPlanVO vo=new QualityMateriaInspectPlanVO();
			vo.setElsAccount(elsAccount);
			vo.setElsSubAccount(elsSubAccount);
			vo.setMaterialInspectNumber(businessId);
			vo.setInspectStatus("2");
			vo.setFlowCode(result.getProcessInstanceId()+"");
			vo.setAuditStatus(result.getAuditStatus());
			vo.setStretegyCode(result.getRootProcessInstanceId()+"");
			qualityMateriaInspectPlanMapper.updateByPrimaryKeySelective(vo);
			
			//发送提醒信息
			String url="/quality/audiQualityMateriaInspectPlan.jsp?businessId="+assessmentFormNumber;
			
            String content ="您有来料检验单需要审批";
			// 新建任务的审批人
			for(Task task : result.getTaskList()){
				if(StringUtils.isNotEmpty(task.getAssignee())){
					String elsAccountUflo=task.getAssignee().split("_")[0];
					String elsSubAccountUflo=task.getAssignee().split("_")[1];
					sendMessageAudit( createUser,elsAccount,currentSubAccount, elsAccountUflo,elsSubAccountUflo, url, content, businessId);
				}
			}
		} catch (Exception e) {
			// Any failure in the update or in building the notices is logged and replaced by a
			// BusinessException with a fixed message, so the original cause appears only in the
			// log.
			logger.error("auditOpt callback status failed:", e);
			throw new BusinessException("来料检验单提交审批失败");
		}
	}

	/**
	 * Only the cancel audit type writes anything; other types return without touching the row.
	 * UN_AUDIT means the process instance is gone, so the form returns to draft status 1 and no
	 * flow ids are written. Otherwise the form has stepped back to the previous approver, stays at
	 * status 2 and takes the new instance ids.
	 */
	@Override
	protected void updateStatus(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		if("cancel".equals(commonAuditVO.getAuditType())){
			QualityMateriaInspectPlanVO vo=new QualityMateriaInspectPlanVO();
			vo.setElsAccount(commonAuditVO.getElsAccount());
			vo.setMaterialInspectNumber(commonAuditVO.getBusinessId());
			vo.setAuditStatus(result.getAuditStatus());
			if(AuditStatusEnum.UN_AUDIT.getValue().equals(result.getAuditStatus())){
				//撤销提交，流程实例已删除
				vo.setInspectStatus("1");
			}else{
				//撤回到上一审批人
				vo.setInspectStatus("2");
				vo.setFlowCode(result.getProcessInstanceId()+"");
				vo.setStretegyCode(result.getRootProcessInstanceId()+"");
			}
			vo.setLastUpdateDatetime(new Date());
			qualityMateriaInspectPlanMapper.updateByPrimaryKeySelective(vo);
		}
	}

	/**
	 * Handles an approval decision. "pass" and every other audit type both close the form at
	 * status 3, with the current instance ids and a completion date. They differ only in the
	 * notice text sent to the submitter, and pass also stamps lastUpdateDatetime. The submitter is
	 * looked up from the root process instance.
	 */
	@Override
	public void auditOpt(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		try {
			JSONObject paramObj = JSONObject.parseObject(commonAuditVO.getParams());
			String elsAccount = commonAuditVO.getElsAccount();
			String elsSubAccount = commonAuditVO.getElsSubAccount();
			String businessId = commonAuditVO.getBusinessId();
			String assessmentFormNumber = commonAuditVO.getBusinessId();
			HttpServletRequest request=ContextFilter.context.get();
			String currentSubAccount =(String) request.getSession().getAttribute("elsSubAccount");
			String createUser =(String) request.getSession().getAttribute("companyShortName");
			//提交人 (elsAccount_subAccount)
			String submitter=ufloProcessInstanceMapper.findPromoter(result.getRootProcessInstanceId()+"");
			Date date=new Date();
			if("pass".equals(commonAuditVO.getAuditType())){
				//申请通过更新状态
				QualityMateriaInspectPlanVO vo=new QualityMateriaInspectPlanVO();
				vo.setElsAccount(elsAccount);
				vo.setElsSubAccount(elsSubAccount);
				vo.setMaterialInspectNumber(businessId);
				vo.setInspectStatus("3");
				vo.setInspectOverDate(new Date());
				vo.setFlowCode(result.getProcessInstanceId()+"");
				vo.setAuditStatus(result.getAuditStatus());
				vo.setStretegyCode(result.getRootProcessInstanceId()+"");
				vo.setLastUpdateDatetime(date);
				qualityMateriaInspectPlanMapper.updateByPrimaryKeySelective(vo);
				
				vo.setOrderNumber(paramObj.getString("orderNumber"));
				vo.setOrderItemNumber(paramObj.getString("orderItemNumber"));
				// On pass, the params JSON must carry confirmQuantity as a numeric string; a
				// missing or non-numeric value makes BigDecimal throw, and the catch reports the
				// approval as failed.
				vo.setConfirmQuantity(new BigDecimal(paramObj.getString("confirmQuantity")));
				//发送提醒信息
				String url="/quality/audiQualityMateriaInspectPlan.jsp?businessId="+assessmentFormNumber;
				
                String content ="您提交的来料检验单审批已同意";
				// With no submitter found, no notice is sent, but the status update above has
				// already been issued.
				if(StringUtils.isNotEmpty(submitter)){
					String elsAccountUflo=submitter.split("_")[0];
					String elsSubAccountUflo=submitter.split("_")[1];
					sendMessageAudit( createUser,elsAccount,currentSubAccount, elsAccountUflo,elsSubAccountUflo, url, content, businessId);
				}
				
			}else{
				QualityMateriaInspectPlanVO vo=new QualityMateriaInspectPlanVO();
				vo.setElsAccount(elsAccount);
				vo.setElsSubAccount(elsSubAccount);
				vo.setMaterialInspectNumber(businessId);
				vo.setFlowCode(result.getProcessInstanceId()+"");
				vo.setAuditStatus(result.getAuditStatus());
				vo.setStretegyCode(result.getRootProcessInstanceId()+"");
				vo.setInspectStatus("3");
				vo.setInspectOverDate(date);
				qualityMateriaInspectPlanMapper.updateByPrimaryKeySelective(vo);
				
				//发送拒绝信息
				String url="/quality/audiQualityMateriaInspectPlan.jsp?businessId="+assessmentFormNumber;
				
                String content ="您提交的来料检验单审批被拒绝";
				if(StringUtils.isNotEmpty(submitter)){
					String elsAccountUflo=submitter.split("_")[0];
					String elsSubAccountUflo=submitter.split("_")[1];
					sendMessageAudit( createUser,elsAccount,currentSubAccount, elsAccountUflo,elsSubAccountUflo, url, content, businessId);
				}
			}
			
		} catch (Exception e) {
			logger.error("auditOpt callback status failed:", e);
			throw new BusinessException("来料检验单审批失败");
		}
	}
	
	/**
	 * Builds one notice and routes it. A blank target sub-account fans out one message to each
	 * sub-account that accountMapper finds under toElsAccount; otherwise a single message goes to
	 * that exact account pair. subAccountName fills both fbk4 and fromName, and content fills both
	 * msgContent and fbk3.
	 */
	private void sendMessageAudit(String subAccountName, String elsAccount,String elsSubAccount, String toElsAccount,String toSubElsAccount, String url, String content, String id) {
		String module=BusinessTypeEnum.AUDIT.getValue();
		String type="materialAudit";
		// project_url is read from system properties on every send and stored in fbk2; Properties
		// returns null when the key is absent.
		Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
		String project_url = sysProperties.getProperty("project_url");
		String username=subAccountName;
		
		MsgVO msgVO = new MsgVO();
		msgVO.setElsAccount(elsAccount);
		msgVO.setElsSubAccount(elsSubAccount);
		msgVO.setFbk4(subAccountName);
		msgVO.setFromName(username);
		msgVO.setModule(module);
		msgVO.setMsgType(type);
		msgVO.setMsgContent(content);
		msgVO.setFbk3(content);
		msgVO.setMsgUrl(url);
		msgVO.setBusinessID(id);
		msgVO.setFbk1(BusinessTypeEnum.MAINMATERIAL.getValue());
		msgVO.setFbk2(project_url);
		msgVO.setBusinessType(BusinessTypeEnum.MAINMATERIAL.getValue());
		//接收账号
		if(!StringUtils.isNotBlank(toSubElsAccount)){
			//toSubElsAccount为空时,发送给toElsAccount下的所有子账号
			SubAccountVO searchVO=new SubAccountVO();
			searchVO.setElsAccount(toElsAccount);
			// An empty sub-account list sends nothing and raises no error.
			List<SubAccountVO> lstData = accountMapper.findSubAccountByNumber(searchVO);
			for (SubAccountVO subAccountVO : lstData) {
				// Each recipient needs its own MsgVO because the object is handed to a pool thread
				// that may run later; reusing one object and changing its recipient would let
				// queued tasks read whichever recipient was set last.
				MsgVO msgVO2 = new MsgVO();
				msgVO2.setElsAccount(elsAccount);
				msgVO2.setElsSubAccount(elsSubAccount);
				msgVO2.setFbk4(subAccountName);
				msgVO2.setFromName(username);
				msgVO2.setModule(module);
				msgVO2.setMsgType(type);
				msgVO2.setMsgContent(content);
				msgVO2.setFbk3(content);
				msgVO2.setMsgUrl(url);
				msgVO2.setBusinessID(id);
				msgVO2.setBusinessType(BusinessTypeEnum.MAINMATERIAL.getValue());
				msgVO2.setFbk1(BusinessTypeEnum.MAINMATERIAL.getValue());
				msgVO2.setFbk2(project_url);
				msgVO2.setMsgId(null);
				msgVO2.setToElsAccount(subAccountVO.getElsAccount());
				msgVO2.setToElsSubAccount(subAccountVO.getElsSubAccount());
				sendMessageThread(msgVO2);
			}
		}else {
			msgVO.setMsgId(null);
			msgVO.setToElsAccount(toElsAccount);
			msgVO.setToElsSubAccount(toSubElsAccount);
			sendMessageThread(msgVO);
		}
		
	}
	
	/**
	 * Queues the send and returns at once. Exceptions from msgService are only logged, so callers
	 * never learn whether delivery succeeded. With 10 threads, notices to several recipients may
	 * be delivered in any order.
	 */
	private void sendMessageThread(MsgVO msgVO){
		executorService.execute(new Runnable() {
				@Override
				public void run() {
					try {
						msgService.sendMsg(msgVO);
					} catch (Exception e) {
						logger.error("?????", e);
					}
				}
			});
	}
}
