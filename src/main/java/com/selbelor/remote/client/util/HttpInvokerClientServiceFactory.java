/*
 * Creates and caches HTTP invoker client proxies for remote service interfaces, one per service
 * URL. getService checks the shared map and, on a miss, builds the proxy under the class lock via
 * createService. createService wires the shared auth info, a pooled Apache HttpClient with a
 * custom retry handler and default timeouts, and a request executor into the proxy factory bean.
 * init clears the map so that later calls build fresh proxies.
 */
package com.selbelor.remote.client.util;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.springframework.remoting.httpinvoker.HttpComponentsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerRequestExecutor;

public class HttpInvokerClientServiceFactory {
	
	/**
	 * Keyed by URL alone, so the class passed on a later call for an already cached URL is not
	 * consulted.
	 */
	private static ConcurrentMap<String, Object> servicePoxyMap;
	
	/**
	 * Ten seconds each for connecting, for socket reads and for leasing a pooled connection.
	 */
	private static final RequestConfig DEFAULT_REQUEST_CONFIG = RequestConfig.custom()
	        .setConnectTimeout(10000)
	        .setSocketTimeout(10000)
	        .setConnectionRequestTimeout(10000)
	        .build();
	
	/**
	 * SO_TIMEOUT is 600000 ms (ten minutes) and linger is 6 seconds.
	 */
	private static final SocketConfig DEFAULT_SOCKET_CONFIG = SocketConfig.custom()
	        .setTcpNoDelay(true)
	        .setSoReuseAddress(true)
	        .setSoTimeout(600000)
	        .setSoLinger(6)
	        .setSoKeepAlive(true)
	        .build();
	
	static {
		init();
	}
	
	private static void initClear() {
		if (servicePoxyMap != null) {
			servicePoxyMap.clear();
		} else {
			servicePoxyMap = new ConcurrentHashMap<String, Object>();
		}
	}
	
	public static void init() {
		initClear();
	}
	
	/**
	 * 创建http调用服务接口代理对象
	 */
	@SuppressWarnings("unchecked")
	private static <T>T createService(String serviceUrl, Class<T> clazz) {
		
		HttpInvokerProxyFactoryBean bean = new HttpInvokerProxyFactoryBean();
		
		bean.setMyHttpInvokerAuthInfo(HttpInvokerAuthInfo.getInstance());
		
		bean.setServiceInterface(clazz);
		// 设置url
		String url = serviceUrl;
		
		bean.setServiceUrl(url);
		
		// 连接池管理
		PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
		// Each proxy gets its own pool, and with both limits at 1000 a single route can take the
		// whole pool.
		connectionManager.setMaxTotal(1000);
		connectionManager.setDefaultMaxPerRoute(1000);
		
		//请求重试
		HttpRequestRetryHandler handler = new HttpRequestRetryHandler() {
			@Override
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				
				int count = 3;
				
				// executionCount is 1 after the first failure, so up to three retries happen and
				// the fourth failure stops them.
				if (executionCount > count) {// 如果超过最大重试次数,那么就不要继续了
					return false;
				}
				if (exception instanceof UnknownHostException) {// 未知主机不重试
					return false;
				}
				// SSL异常、无响应或请求已发出时，只重试幂等请求
				if (!(exception instanceof ConnectTimeoutException)
						&& (exception instanceof SSLException
						|| exception instanceof NoHttpResponseException
						|| HttpClientContext.adapt(context).isRequestSent())) {
					HttpClientContext clientContext = HttpClientContext.adapt(context);
					HttpRequest request = clientContext.getRequest();
					// 如果请求是幂等的，那么就重试
					if (!(request instanceof HttpEntityEnclosingRequest)) {
						return true;
					}
					return false;
				}
				// 其他异常都重试
				System.out.println("Exception-连接出错重试：" + executionCount);
				return true;
			}
		};

		HttpClient httpClient = HttpClients.custom()
		        .setConnectionManager(connectionManager)
		        .setRetryHandler(handler)
		        .setDefaultRequestConfig(DEFAULT_REQUEST_CONFIG)
		        .setDefaultSocketConfig(DEFAULT_SOCKET_CONFIG)
		        .build();

		HttpInvokerRequestExecutor commonsHttpInvokerRequestExecutor = new HttpComponentsHttpInvokerRequestExecutor(httpClient);
		bean.setHttpInvokerRequestExecutor(commonsHttpInvokerRequestExecutor);
		
		// Runs once all properties above are set and before getObject.
		bean.afterPropertiesSet();
		
		return (T)bean.getObject();
	}
	
	/**
	 * 获得服务代理对象，按url缓存
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getService(String serviceUrl, Class<T> clazz) {
		Object proxy = null;

		proxy = servicePoxyMap.get(serviceUrl);
		
		if (proxy == null) {
			// The second lookup inside the lock stops two threads that both missed from building
			// two proxies for the same URL.
			synchronized (HttpInvokerClientServiceFactory.class) {
				proxy = servicePoxyMap.get(serviceUrl);
				if (proxy == null) {
					proxy = createService(serviceUrl, clazz);
					servicePoxyMap.put(serviceUrl, proxy);
				}
			}
		}
		return (T)proxy;
	}
}
