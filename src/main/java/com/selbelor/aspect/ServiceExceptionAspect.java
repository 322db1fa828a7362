/*
 * After-throwing advice that logs an intercepted exception with its target, method name and
 * arguments. It then stores a ServiceExceptionLogVO through the baseServiceImpl bean.
 */
package com.selbelor.aspect;

import com.selbelor.service.BaseService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ServiceExceptionLogVO;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceExceptionAspect {

    private static final Logger logger = LoggerFactory.getLogger(ServiceExceptionAspect.class);

    public void throwException(JoinPoint point,Exception ex) {
        Object target = point.getTarget();
        String method = point.getSignature().getName();

        String stringLogServiceException = "logServiceException";
        // Skipping logServiceException keeps a failure inside the logging call from going through
        // this same logging path again.
        if(stringLogServiceException.equals(method)) {
            return;
        }

        logger.info("target=" + target + "method=" + method);

        logger.info("throwException" + point + "\t" + ex.getMessage());

        // 添加api异常日志到数据库
        StringBuffer exList = new StringBuffer();
        for(int i=0; i < point.getArgs().length; i++) {
            // Each argument is rendered by string concatenation. For example, two arguments give
            // arg0=abc;arg1=null;.
            String arg = "arg" + i + "=" + point.getArgs()[i] + ";";
            logger.info(arg);
            exList.append(arg);
        }

        logger.error("ServiceExceptionAspect throwException.", ex);

        BaseService baseService = (BaseService) SpringContextHelper.getBean("baseServiceImpl");
        ServiceExceptionLogVO vo;
        try {
            vo = new ServiceExceptionLogVO();
            vo.setTarget(target.getClass().getName());
            vo.setMethod(method);
            vo.setException(ex.toString());
            vo.setArgs(exList.toString());
            baseService.logServiceException(vo);
        } catch (Exception e) {
            // A failure while storing the log is only logged, so storing errors do not escape this
            // advice.
            logger.error(e.getMessage());
        }


    }
}
