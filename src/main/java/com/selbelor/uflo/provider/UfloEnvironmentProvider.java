/*
 * Gives uflo its runtime environment: the Hibernate session factory and the transaction manager,
 * both injected by bean name, and the current user and category. The user and category come from
 * the session of the request held by ContextFilter.context. Both the category and the current
 * account are the session's elsAccount. The login user joins elsAccount and elsSubAccount with an
 * underscore, the account_subAccount form that the assignment handlers split apart.
 */
package com.selbelor.uflo.provider;

import com.bstek.uflo.env.EnvironmentProvider;
import com.selbelor.web.filter.ContextFilter;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;

@Component
public class UfloEnvironmentProvider implements EnvironmentProvider {
    @Autowired
    @Qualifier("hibernateSessionFactory")
    private SessionFactory sessionFactory;

    @Autowired
    @Qualifier("hibernateTransactionManager")
    private PlatformTransactionManager platformTransactionManager;

    public SessionFactory getSessionFactory() {

        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public PlatformTransactionManager getPlatformTransactionManager() {

        return platformTransactionManager;
    }

    public void setPlatformTransactionManager(PlatformTransactionManager platformTransactionManager) {
        this.platformTransactionManager = platformTransactionManager;
    }

    @Override
    public String getCategoryId() {
        // Returns null when no request is available; a session without elsAccount makes the
        // toString call throw a NullPointerException.
        HttpServletRequest request = ContextFilter.context.get();
        if (request == null) return null;
        String loginUserName = request.getSession().getAttribute("elsAccount").toString();
        return loginUserName;
    }

    @Override
    public String getLoginUser() {
        try {
            HttpServletRequest request = ContextFilter.context.get();
            // For example, elsAccount 1001 and elsSubAccount 2 give 1001_2.
            return new StringBuilder(request.getSession().getAttribute("elsAccount").toString()).append("_").append(request.getSession().getAttribute("elsSubAccount").toString()).toString();
        } catch (Exception e) {
            // Any failure, such as no request or a missing attribute, yields the fixed name
            // anonymous instead of an exception.
            return "anonymous";
        }
    }

    @Override
    public String getCurrentEls() {
        HttpServletRequest request = ContextFilter.context.get();
        if (request == null) return null;
        return request.getSession().getAttribute("elsAccount").toString();
    }

}
