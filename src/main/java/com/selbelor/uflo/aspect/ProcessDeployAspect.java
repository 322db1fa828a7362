/*
 * Intercepts methods of types directly in the uflo deploy package. It passes the join point to an
 * EnhanceDeployCommand executed by CommandService and casts the result to ProcessDefinition. The
 * CommandService is looked up from the Spring context on each call rather than injected. Entry and
 * exit are logged at error level with the method name, and any failure is logged and rethrown as a
 * BusinessException.
 */
package com.selbelor.uflo.aspect;

import com.bstek.uflo.command.CommandService;
import com.bstek.uflo.model.ProcessDefinition;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.uflo.provider.EnhanceDeployCommand;
import com.selbelor.util.SpringContextHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @describe 流程部署切面
 */
@Aspect
@Component
public class ProcessDeployAspect {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Pointcut(value="execution(* com.bstek.uflo.deploy.*.*(..))")
	public void pointcut(){}
	
	@Around("pointcut()")
	public Object aroundMethod(ProceedingJoinPoint point){
		String methodName = point.getSignature().getName();
		logger.error("部署方法执行前运行:" + methodName);
		CommandService commandService = (CommandService) SpringContextHelper.getBean(CommandService.class);
		ProcessDefinition result=null;
		try {
			result = (ProcessDefinition) commandService.executeCommand(new EnhanceDeployCommand(point));
		} catch (Throwable e) {
			logger.error("流程部署出错：",e);
			throw new BusinessException("流程部署出错");
		}
		logger.error("部署方法执行后运行:" + methodName);
		return result;
	}

}
