// Stand-in for the distributed-transaction client's com.talrovex.tx.aop.service.AspectBeforeService (an
// LCN-style tx client, not served by any registry), which TxManagerInterceptor delegates its around advice
// to. No transaction manager exists here, so the call simply proceeds outside any transaction group.
package com.talrovex.tx.aop.service;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.stereotype.Component;

@Component
public class AspectBeforeService {

    public Object around(String groupId, ProceedingJoinPoint point) throws Throwable {
        return point.proceed();
    }
}
