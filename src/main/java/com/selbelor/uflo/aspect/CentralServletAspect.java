/*
 * Wraps the uflo console servlet handler. A request whose path ends in completeTask runs inside a
 * CommandService command, and every other request proceeds directly. The URI is stripped of the
 * context path plus /uflo, and the text after the next slash becomes the method name. Any failure
 * is logged with the URI and rethrown as a BusinessException.
 */
package com.selbelor.uflo.aspect;

import com.bstek.uflo.command.Command;
import com.bstek.uflo.command.CommandService;
import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.task.Task;
import com.selbelor.cxf.exception.BusinessException;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CentralServletAspect {

	private static final Logger logger = LoggerFactory.getLogger(CentralServletAspect.class);

	@Autowired
	private CommandService commandService;

	@Pointcut(value = "execution(* com.bstek.uflo.console.handler.ServletHandler.execute(..))")
	public void pointcut() {
	}

	@Around("pointcut()")
	public Object aroundMethod(ProceedingJoinPoint point) {
		HttpServletRequest request = ((HttpServletRequest) point.getArgs()[0]);
		String path = request.getContextPath() + "/uflo";
		String uri = request.getRequestURI();
		// For example, with context path /app and URI /app/uflo/monitor/completeTask, path is
		// /app/uflo and uri becomes /monitor/completeTask. indexOf("/", 1) then gives 8, so
		// methodName is completeTask.
		uri = uri.substring(path.length());
		int i = uri.indexOf("/", 1);
		String methodName = null;
		if (i > -1) {
			methodName = uri.substring(i + 1).trim();
		}
		try {
			String completeTask = "completeTask";
			if (methodName!=null && completeTask.equals(methodName)) {
				final ProceedingJoinPoint joinPoinj = point;
				final Task task = (Task) commandService.executeCommand(new Command<Task>() {
					@Override
					public Task execute(Context context) {
						try {
							return (Task) joinPoinj.proceed();
						} catch (Throwable e) {
							logger.error("流程监控完成任务出错", e);
							throw new BusinessException("流程监控页面完成任务出错");
						}
					}
				});
				return task;
			}
			return point.proceed();
		} catch (Throwable e) {
			logger.error(uri + "请求出错", e);
			throw new BusinessException("服务器异常");
		}
	}

}
