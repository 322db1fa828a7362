/*
 * Builds JAX-WS client proxies with Apache CXF for a given service interface and endpoint address,
 * optionally with a user name and password. Both create overloads set up a JaxWsProxyFactoryBean,
 * add logging interceptors for inbound and outbound messages, build the proxy and then pass it to
 * configTimeout, which replaces the HTTP client policy on that proxy's conduit. One stateless
 * instance is built when the class loads and handed out by getWSCilent.
 */
package com.selbelor.util.http;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Covers the unchecked (T) casts of the untyped object returned by JaxWsProxyFactoryBean.create.
 */
@SuppressWarnings("unchecked")
public class WSCilentUtil {
    private static WSCilentUtil wsCilent = new WSCilentUtil();

    private WSCilentUtil() {
    }
    
    public static WSCilentUtil getWSCilent() {
        if (wsCilent == null) {
            wsCilent = new WSCilentUtil();
        }
        return wsCilent;
    }

    public <T> T create(String url, Class<T> obj) {
        JaxWsProxyFactoryBean jwpfb = new JaxWsProxyFactoryBean();
        jwpfb.setServiceClass(obj);
        jwpfb.setAddress(url);
        jwpfb.getInInterceptors().add(new LoggingInInterceptor());
        jwpfb.getOutInterceptors().add(new LoggingOutInterceptor());
        Object o = jwpfb.create();
        // This has to come after create(), because the conduit it configures exists only once the
        // proxy has been built.
        configTimeout(o);
        return (T) o;
    }

    public <T> T create(String url, String userName, String password, Class<T> obj) {
        JaxWsProxyFactoryBean jwpfb = new JaxWsProxyFactoryBean();
        jwpfb.setServiceClass(obj);
        jwpfb.setAddress(url);
        jwpfb.setUsername(userName);
        jwpfb.setPassword(password);
        jwpfb.getInInterceptors().add(new LoggingInInterceptor());
        jwpfb.getOutInterceptors().add(new LoggingOutInterceptor());
        Object o = jwpfb.create();
        configTimeout(o);
        return (T) o;
    }

    private void configTimeout(Object o) {
        Client cli = ClientProxy.getClient(o);
        // The cast assumes an HTTP transport, so an address served by another transport makes it
        // throw ClassCastException.
        HTTPConduit conduit = (HTTPConduit) cli.getConduit();
        HTTPClientPolicy hcp = new HTTPClientPolicy();
        // The connection timeout is 30000 ms, and a call waits up to 300000 ms (five minutes) for
        // a response.
        hcp.setConnectionTimeout(30000);
        hcp.setReceiveTimeout(300000);
        conduit.setClient(hcp);
    }
}
