/*
 * Around advice that checks an access token before open API calls. Five methods, matched by name,
 * proceed directly. For every other method, the first two arguments are taken as elsAccount and
 * accessToken and passed to validToken on the authServiceImpl bean. If either value is empty or
 * the status is not success, the target is not called. Instead, getReturnObject creates an empty
 * instance of the method's return type and initObject fills in the status and message, or a JSON
 * string is returned.
 */
package com.selbelor.aspect;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.BaseVO;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuthService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.AuthVO;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.MethodInvocationProceedingJoinPoint;

/**
 * open api的过滤器
 */
public class OpenApiAuthAspect {
    private static final Logger logger = LoggerFactory.getLogger(OpenApiAuthAspect.class);

    public Object apiAuth(ProceedingJoinPoint point) throws Throwable {
        Object target = point.getTarget();
        String method = point.getSignature().getName();
        logger.info("target=" + target + "method=" + method);

        String getAccessToken = "getAccessToken";
        String validToken = "validToken";
        String validTokenWithDftExpTime = "validTokenWithDftExpTime";
        if (getAccessToken.equals(method) || validToken.equals(method) || validTokenWithDftExpTime.equals(method)
                || "getBless".equals(method) || "getAccessTokenWithDftExpTime".equals(method)) {
            return point.proceed();
        } else {
            // Every other intercepted method must take elsAccount and accessToken as its first two
            // String arguments. Fewer arguments throw ArrayIndexOutOfBoundsException, and other
            // types throw ClassCastException.
            String elsAccount = (String) point.getArgs()[0];
            String accessToken = (String) point.getArgs()[1];

            logger.info("elsAccount=" + elsAccount);

            // The bean is looked up before the empty checks, so it is fetched even for requests
            // rejected below.
            AuthService authService = (AuthService) SpringContextHelper.getBean("authServiceImpl");

            if(StringUtils.isEmpty(elsAccount)){
                AuthVO authVO = new AuthVO(ResponseCodeEnum.FAIL.getValue(), "elsAccount can not be empty in http header!");
                return initObject(getReturnObject(point), authVO.getStatusCode(),authVO.getMessage());
            }
            if(StringUtils.isEmpty(accessToken)){
                AuthVO authVO = new AuthVO(ResponseCodeEnum.FAIL.getValue(), "accessToken can not be empty in http header!");
                return initObject(getReturnObject(point), authVO.getStatusCode(),authVO.getMessage());
            }
            AuthVO authVO = authService.validToken(elsAccount, accessToken);
            // Any status other than SUCCESS rejects the call with the status and message that
            // validToken returned.
            if (!authVO.getStatusCode().equals(ResponseCodeEnum.SUCCESS.getValue())) {
                return initObject(getReturnObject(point), authVO.getStatusCode(),authVO.getMessage());
            }
        }
        return point.proceed();
    }

    /**
     * 同时设置两种命名的状态与消息属性, 返回对象为空时返回JSON字符串
     */
    private Object initObject(Object bean, String statusCode, String message) {

        try {
            // For example, a method returning String gets new String(), which is empty, so the
            // caller receives a JSON string. Any non-success code in it becomes E.
            if (bean == null || "".equals(bean)) {
                JSONObject json = new JSONObject();
                if(!statusCode.equals(ResponseCodeEnum.SUCCESS.getValue())){
                    statusCode = "E";
                }
                json.put("status", statusCode);
                json.put("message", message);
                return json.toJSONString();
            }

            // Both naming schemes are set, so a return type using either statusCode and message or
            // code and msg carries the result.
            BeanUtils.setProperty(bean, "statusCode", statusCode);
            BeanUtils.setProperty(bean, "message", message);
            BeanUtils.setProperty(bean, "code", statusCode);
            BeanUtils.setProperty(bean, "msg", message);
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage());
        } catch (InvocationTargetException e) {
            logger.error(e.getMessage());
        }
        return bean;
    }

    private Object getReturnObject(ProceedingJoinPoint joinPoint) {
        Object result = null;

        try {
            // A join point that is not a Spring one fails this cast and falls back to a new
            // BaseVO.
            MethodInvocationProceedingJoinPoint point = (MethodInvocationProceedingJoinPoint) joinPoint;
            MethodSignature signature = (MethodSignature) point.getSignature();

            Class c = signature.getReturnType();

            // Return types such as void, interfaces or abstract classes cannot be instantiated
            // here and also end in the BaseVO fallback.
            result = c.newInstance();

            return result;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return new BaseVO();
        }

    }
}
