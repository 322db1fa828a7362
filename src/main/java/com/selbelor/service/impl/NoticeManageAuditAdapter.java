/*
 * Records the approval state of a notice and tells the people involved, as callbacks that the
 * workflow layer calls when a notice flow starts, is decided or is cancelled. startWorkflow,
 * auditOpt and cancelAudit each read elsAccount and noticeNumber from the JSON params. Each then
 * writes the flow's root and current process instance ids, audit status and update time onto that
 * notice through the ElsNoticeMapper that DALClientService gives for the account. startWorkflow
 * and auditOpt then call sendMessageAudit, which builds MsgVO objects and passes each to
 * sendMessageThread to be sent on the shared pool. Any exception inside a callback is logged and
 * rethrown as BusinessException, but sends happen later on pool threads, so a send failure is only
 * logged.
 */
package com.selbelor.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.bstek.uflo.model.task.Task;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountMapper;
import com.selbelor.dao.ElsNoticeMapper;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.BusinessTypeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MsgService;
import com.selbelor.uflo.impl.WorkFlowAdapter;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.vo.CommonAuditVO;
import com.selbelor.vo.ElsNoticeVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.MsgVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Collections;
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

@Service("noticeManageAuditAdapter")
public class NoticeManageAuditAdapter extends WorkFlowAdapter {

	private static final Logger logger = LoggerFactory.getLogger(NoticeManageAuditAdapter.class);

	@Autowired
	private DALClientService dalClientService;
	@Autowired
	private MsgService msgService;
	@Autowired
	private AccountMapper accountMapper;
	
	/**
	 * The pool has 10 fixed threads and an unbounded queue, so a callback queues its messages
	 * without blocking. If sending is slow, pending messages build up in memory.
	 */
	private ExecutorService executorService = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat("thread-OrderAuditByHeadAdapter-runner-%d").build());

	@Override
    public void startWorkflow(CommonAuditVO commonAuditVO, WorkFlowResult result) {
		try {
            // Keys missing from the params JSON come back as null. noticeStatus is used only in
            // the audit page link.
            JSONObject paramObj = JSONObject.parseObject(commonAuditVO.getParams());

            String elsAccount = paramObj.getString("elsAccount");
            String noticeNumber = paramObj.getString("noticeNumber");
            String noticeStatus = paramObj.getString("noticeStatus");
            String businessId = commonAuditVO.getBusinessId();
            //消息通知
            HttpServletRequest request = ContextFilter.context.get();
		    // The session gives the sender side of each message: elsSubAccount becomes the sender
		    // sub account, and username goes into fbk4 and is the fallback sender name. If
		    // ContextFilter.context yields no request, this throws and the call ends in
		    // BusinessException.
		    String currentSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
		    String createUser =  (String) request.getSession().getAttribute("username");

            // The ElsNoticeVO is keyed by elsAccount and noticeNumber and carries only the
            // workflow fields. The process instance ids become strings by concatenation, and the
            // same four fields are written in all three callbacks.
            ElsNoticeVO elsNoticeVO = new ElsNoticeVO();
            elsNoticeVO.setElsAccount(elsAccount);
            elsNoticeVO.setNoticeNumber(noticeNumber);
            elsNoticeVO.setStretegyCode(result.getRootProcessInstanceId()+"");
            elsNoticeVO.setFlowCode(result.getProcessInstanceId()+"");
            elsNoticeVO.setAuditStatus(result.getAuditStatus());
            elsNoticeVO.setLastUpdateDate(new Date());

            dalClientService.getMapper(elsAccount,ElsNoticeMapper.class).updateSelective(elsNoticeVO);
            
            // For example, elsAccount 100, noticeNumber N1 and noticeStatus 2 give
            // notice/noticeAudit.jsp?elsAccount=100&noticeNumber=N1&noticeStatus=2.
            String url = "notice/noticeAudit.jsp?elsAccount="+elsAccount+"&noticeNumber="+noticeNumber+"&noticeStatus="+noticeStatus;
            String content =  "您有公告需要审批";
	    	// Each new task with an assignee ("<elsAccount>_<subAccount>") gets the message; a
	    	// value without "_" makes the [1] lookup throw.
	    	EnterpriseVO enterpriseVO = accountMapper.findEnterpriseInfo(elsAccount);
	    	// result.getTaskList() must not be null here, since only auditOpt guards it; a null
	    	// list throws and ends in BusinessException. An assignee 100_2001 splits into account
	    	// 100 and sub account 2001, and any parts after a second underscore are dropped.
	    	for (Task task : result.getTaskList()) {
	    		if (StringUtils.isNotEmpty(task.getAssignee())) {
	    			String elsAccountUflo = task.getAssignee().split("_")[0];
	    			String elsSubAccountUflo = task.getAssignee().split("_")[1];
	    			sendMessageAudit(enterpriseVO, createUser, elsAccount, currentSubAccount, elsAccountUflo, elsSubAccountUflo, url, content, businessId);
	    		}
	    	}
        } catch (Exception e) {
            logger.error("startWorkflow callback status failed:", e);
            throw new BusinessException("更新单据状态失败");
        }
    }

	
	@Override
    public void auditOpt(CommonAuditVO commonAuditVO, WorkFlowResult result) {
        try {
            JSONObject paramObj = JSONObject.parseObject(commonAuditVO.getParams());

            String elsAccount = paramObj.getString("elsAccount");
            String noticeNumber = paramObj.getString("noticeNumber");
            String noticeStatus = paramObj.getString("noticeStatus");
            String businessId = commonAuditVO.getBusinessId();
            //消息通知
            HttpServletRequest request = ContextFilter.context.get();
		    String currentSubAccount = (String) request.getSession().getAttribute("elsSubAccount");
		    String createUser =  (String) request.getSession().getAttribute("username");
		    // submitSubAccount is the submitter who gets the pass or reject notice. If it is
		    // blank, sendMessageAudit sends that notice to every sub account of elsAccount.
		    String submitSubAccount = paramObj.getString("elsSubAccount");

		    ElsNoticeVO elsNoticeVO = new ElsNoticeVO();
            elsNoticeVO.setElsAccount(elsAccount);
            elsNoticeVO.setNoticeNumber(noticeNumber);
            elsNoticeVO.setStretegyCode(result.getRootProcessInstanceId()+"");
            elsNoticeVO.setFlowCode(result.getProcessInstanceId()+"");
            elsNoticeVO.setAuditStatus(result.getAuditStatus());
            elsNoticeVO.setLastUpdateDate(new Date());

            dalClientService.getMapper(elsAccount,ElsNoticeMapper.class).updateSelective(elsNoticeVO);
	    	EnterpriseVO enterpriseVO = accountMapper.findEnterpriseInfo(elsAccount);
            
	    	String pass = "pass";
            // auditType must equal "pass" exactly; any other value, null included, takes the
            // reject branch.
            if (pass.equals(commonAuditVO.getAuditType())) {
            	// IN_AUDIT after a pass means another approval step remains, so the assignees of
            	// the new tasks are told (the batch pass hands on no task list). Any other status
            	// ends the flow and the submitter is told it passed.
            	if (result.getAuditStatus().equals(AuditStatusEnum.IN_AUDIT.getValue())) {
            		String url = "notice/noticeAudit.jsp?elsAccount="+elsAccount+"&noticeNumber="+noticeNumber+"&noticeStatus="+noticeStatus;
            		String content =  "您有公告需要审批";
            		for (Task task : result.getTaskList() != null ? result.getTaskList() : Collections.<Task>emptyList()) {
            			if (StringUtils.isNotEmpty(task.getAssignee())) {
            				String elsAccountMes = task.getAssignee().split("_")[0];
            				String elsSubAccountMes = task.getAssignee().split("_")[1];
            				sendMessageAudit(enterpriseVO, createUser, elsAccount, currentSubAccount, elsAccountMes, elsSubAccountMes,
            						url, content, businessId);
            			}
            		}
            	} else {
            		String url = "notice/noticeAudit.jsp?elsAccount="+elsAccount+"&noticeNumber="+noticeNumber+"&noticeStatus="+noticeStatus;
            		String content =  "您提交的公告审批已通过";
            		sendMessageAudit(enterpriseVO, createUser, elsAccount, currentSubAccount, elsAccount, submitSubAccount,
                			url, content, businessId);
            	}
            } else {
            	String url = "notice/noticeAudit.jsp?elsAccount="+elsAccount+"&noticeNumber="+noticeNumber+"&noticeStatus="+noticeStatus;
        		String content =  "您提交的公告审批被拒绝";
        		sendMessageAudit(enterpriseVO, createUser, elsAccount, currentSubAccount, elsAccount, submitSubAccount,
            			url, content, businessId);
            }
        } catch (Exception e) {
            logger.error("auditOpt callback status failed:", e);
            throw new BusinessException("更新单据状态失败");
        }
    }

    @Override
    public void cancelAudit(CommonAuditVO commonAuditVO, WorkFlowResult result) {
        // Cancelling only writes the workflow fields onto the notice and sends no message. It does
        // not read the session, so it works without a current request.
        try {
            JSONObject paramObj = JSONObject.parseObject(commonAuditVO.getParams());
            String elsAccount = paramObj.getString("elsAccount");
            String noticeNumber = paramObj.getString("noticeNumber");

            ElsNoticeVO elsNoticeVO = new ElsNoticeVO();
            elsNoticeVO.setElsAccount(elsAccount);
            elsNoticeVO.setNoticeNumber(noticeNumber);
            elsNoticeVO.setStretegyCode(result.getRootProcessInstanceId()+"");
            elsNoticeVO.setFlowCode(result.getProcessInstanceId()+"");
            elsNoticeVO.setAuditStatus(result.getAuditStatus());
            elsNoticeVO.setLastUpdateDate(new Date());

            dalClientService.getMapper(elsAccount,ElsNoticeMapper.class).updateSelective(elsNoticeVO);
        } catch (Exception e) {
            logger.error("cancelAudit callback status failed:", e);
            throw new BusinessException("更新单据状态失败");
        }
    }

    @Override
    public void rollbackTask(CommonAuditVO commonAuditVO, WorkFlowResult result) {

    }

    @Override
    protected void updateStatus(CommonAuditVO commonAuditVO, WorkFlowResult result) {
        // 不作处理
    }
    
    /**
     * Messages one recipient, or every sub account of toElsAccount when toSubElsAccount is null,
     * empty or whitespace. fromName is the enterprise full name, then its short name;
     * subAccountName is used only when no enterprise was found, so an enterprise with both names
     * null gives a null fromName. fbk2 gets project_url from the system properties, fbk3 a copy of
     * content and fbk4 the user name.
     */
    private void sendMessageAudit(EnterpriseVO enterpriseVO, String subAccountName, String elsAccount, String elsSubAccount,
			String toElsAccount, String toSubElsAccount, String url, String content, String id) {
		String module = BusinessTypeEnum.NOTICE.getValue();
    	String type = "noticeAudit";
		Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
        String projectUrl = sysProperties.getProperty("project_url");
        String fromName = subAccountName;
        if (enterpriseVO!=null) {
        	fromName = enterpriseVO.getFullName() != null?enterpriseVO.getFullName():enterpriseVO.getShortName();
        }
    	MsgVO msgVO = new MsgVO();
        msgVO.setElsAccount(elsAccount);
        msgVO.setElsSubAccount(elsSubAccount);
    	msgVO.setFbk4(subAccountName);	
    	msgVO.setFromName(fromName);
    	msgVO.setModule(module);
    	msgVO.setMsgType(type);
    	msgVO.setMsgContent(content);	
    	msgVO.setFbk3(content);
    	msgVO.setMsgUrl(url);
    	msgVO.setBusinessID(id);
    	msgVO.setFbk1(BusinessTypeEnum.NOTICE.getValue());
    	msgVO.setFbk2(projectUrl);
    	msgVO.setBusinessType(BusinessTypeEnum.NOTICE.getValue());
    	if (StringUtils.isNotBlank(toSubElsAccount)) {
    		msgVO.setMsgId(null);
            msgVO.setToElsAccount(toElsAccount);
            msgVO.setToElsSubAccount(toSubElsAccount);
            sendMessageThread(msgVO);
    	} else {
    		SubAccountVO searchVO = new SubAccountVO();
    		searchVO.setElsAccount(toElsAccount);
            List<SubAccountVO> lstData = accountMapper.findSubAccountByNumber(searchVO);
            // A new MsgVO is built for each sub account because every message is queued and sent
            // later on a pool thread. Reusing one object and changing its recipient in the loop
            // would let queued sends see later values. An empty list sends nothing.
            for(SubAccountVO subAccountVO :lstData) {
                MsgVO msgVo2 = new MsgVO();
                msgVo2.setElsAccount(elsAccount);
                msgVo2.setElsSubAccount(elsSubAccount);
                msgVo2.setFbk4(subAccountName);	
                msgVo2.setFromName(fromName);
                msgVo2.setModule(module);
                msgVo2.setMsgType(type);
                msgVo2.setMsgContent(content);	
                msgVo2.setFbk3(content);
                msgVo2.setMsgUrl(url);
                msgVo2.setBusinessID(id);
                msgVo2.setBusinessType(BusinessTypeEnum.NOTICE.getValue());
                msgVo2.setFbk1(BusinessTypeEnum.NOTICE.getValue());
                msgVo2.setFbk2(projectUrl);
                msgVo2.setMsgId(null);
                msgVo2.setToElsAccount(subAccountVO.getElsAccount());
                msgVo2.setToElsSubAccount(subAccountVO.getElsSubAccount());
                sendMessageThread(msgVo2);
            }
    	}
	}
    
    /**
     * Queues the send and returns at once. Any exception from sendMsg is logged at info level,
     * with its message only, and never reaches the caller.
     */
    private void sendMessageThread(MsgVO msgVO) {
    	executorService.execute(new Runnable() {
            public void run() {
                try {
                    msgService.sendMsg(msgVO);
                } catch (Exception e) {
                    logger.info("信息通知 {}",e.getMessage());
                }
            }
        });
    }
}
