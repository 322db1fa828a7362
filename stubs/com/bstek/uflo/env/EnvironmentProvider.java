// Shadow of uflo-core 2.1.5's com.bstek.uflo.env.EnvironmentProvider (the code was written against a
// patched uflo): the jar's four methods plus getCurrentEls(), which UfloEnvironmentProvider implements.
// uflo itself never calls getCurrentEls(). Compiled ahead of the jar.
package com.bstek.uflo.env;

import org.hibernate.SessionFactory;
import org.springframework.transaction.PlatformTransactionManager;

public interface EnvironmentProvider {

    SessionFactory getSessionFactory();

    PlatformTransactionManager getPlatformTransactionManager();

    String getLoginUser();

    String getCategoryId();

    /** The enterprise (els) account of the current user. */
    String getCurrentEls();
}
