/*
 * A Spring component whose around advice passes each intercepted call, with null as the first
 * argument, to AspectBeforeService.around and returns its result.
 */
package com.codingapi.tx.dubbo.interceptor;

import com.codingapi.tx.aop.service.AspectBeforeService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 切面拦截器
 */
@Component
public class TxManagerInterceptor  {

    @Autowired
    private AspectBeforeService aspectBeforeService;

    public Object around(ProceedingJoinPoint point) throws Throwable {

        return aspectBeforeService.around(null, point);
    }


}
