package com.selbelor.uflo.aspect;

import com.selbelor.dao.AccountMapper;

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
	 * exception skips it.
	 */
	@AfterReturning(pointcut="pointcut()",returning="result")
	public void doAfterReturn(JoinPoint joinPoint, Object result) {
		
	}
}
