// Stand-in for the LCN transaction manager behind the tx client's AspectBeforeService: com.codingapi:tx-client
// ships the interface, but its implementation needs a running transaction manager, which is not here.
// TxManagerInterceptor delegates its around advice to it; with no manager there is no transaction group,
// so the call simply proceeds.
package com.selbelor.standin;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.stereotype.Component;

import com.codingapi.tx.aop.service.AspectBeforeService;

@Component
public class TxManagerStandIn implements AspectBeforeService {

    @Override
    public Object around(String groupId, ProceedingJoinPoint point) throws Throwable {
        return point.proceed();
    }
}
