package com.selbelor.uflo.aspect;

import com.selbelor.dao.AccountMapper;
import com.selbelor.uflo.model.WorkFlowResult;
import com.selbelor.util.message.MailUtil;
import com.selbelor.vo.SubAccountVO;

import org.apache.commons.lang.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class QuestionSendEmailAspect {

	private static final Logger logger = LoggerFactory.getLogger(QuestionSendEmailAspect.class);

	@Autowired
	private AccountMapper accountMapper;
	
	/**
	 * Matches both quizTask and replyTask on any IWorkFlowService implementation.
	 */
	@Pointcut(value = "execution(* com.selbelor.uflo.IWorkFlowService.quizTask(..))"
			+ " || execution(* com.selbelor.uflo.IWorkFlowService.replyTask(..))")
	public void pointcut() {
	}

	/**
	 * Runs only after a normal return, with the method's return value bound to result. A thrown
	 * exception skips it. The task's new assignee is the one asked (quizTask) or the asker
	 * (replyTask); the opinion is the question or the answer.
	 */
	@AfterReturning(pointcut="pointcut()",returning="result")
	public void doAfterReturn(JoinPoint joinPoint, Object result) {
		String assignee = ((WorkFlowResult) result).getAssignee();
		if (StringUtils.isBlank(assignee) || !assignee.contains("_")) {
			return;
		}
		SubAccountVO subAccountVO = accountMapper.selectSubAccountPrimaryKey(assignee.split("_")[0], assignee.split("_")[1]);
		if (subAccountVO != null && StringUtils.isNotBlank(subAccountVO.getEmail())) {
			boolean quiz = "quizTask".equals(joinPoint.getSignature().getName());
			String opinion = (String) joinPoint.getArgs()[2];
			logger.info((quiz ? "quiz" : "reply") + " mailed to " + assignee);
			MailUtil.sendMail(subAccountVO.getEmail(), (quiz ? "您有一条审批问询：" : "您的审批问询已回复：") + opinion, quiz ? "审批问询" : "审批回复");
		}
	}
}
