package com.selbelor.remote.client.util;

import java.io.Serializable;
import java.util.Map;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * HttpInvoker 代理工厂：每次远程调用都把认证信息（用户名、密码、随机数、安全码）作为
 * RemoteInvocation 的属性带给服务端，服务端用 HttpInvokerAuthInfo.validatePassword 校验。
 */
public class HttpInvokerProxyFactoryBean extends org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean {

	private HttpInvokerAuthInfo myHttpInvokerAuthInfo;

	public void setMyHttpInvokerAuthInfo(HttpInvokerAuthInfo myHttpInvokerAuthInfo) {
		this.myHttpInvokerAuthInfo = myHttpInvokerAuthInfo;
	}

	/**
	 * A fresh random key and access key are made for every call. No password configured means no
	 * attributes are sent.
	 */
	@Override
	protected RemoteInvocation createRemoteInvocation(MethodInvocation methodInvocation) {
		RemoteInvocation invocation = super.createRemoteInvocation(methodInvocation);
		if (myHttpInvokerAuthInfo != null) {
			Map<String, Serializable> securityMap = myHttpInvokerAuthInfo.getSecurityMap();
			if (securityMap != null) {
				for (Map.Entry<String, Serializable> entry : securityMap.entrySet()) {
					invocation.addAttribute(entry.getKey(), entry.getValue());
				}
			}
		}
		return invocation;
	}
}
