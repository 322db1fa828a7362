/*
 * Starts notification sends on new threads and picks the endpoint from system properties. The
 * four-argument wxMessage looks up the account's service URL, which is cached in a concurrent map.
 * When that URL equals a fixed host, it switches to the mobile_nps_url and mobile_nps_agentid
 * settings. The three-argument form always uses mobile_url and sets no agentid. commonMapper is
 * fetched from the Spring context when the class loads, so the context must be ready before first
 * use.
 */
package com.selbelor.util.message;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.CommonMapper;
import com.selbelor.util.SpringContextHelper;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileUtil {
	private static Logger logger = LoggerFactory  
	        .getLogger(MobileUtil.class);
	
	private static CommonMapper commonMapper = (CommonMapper) SpringContextHelper.getBean("commonMapper");
	/**
	 * Caches only URLs that were found; accounts with no URL are queried again on every call.
	 */
	private static Map<String,String> cacheMap = new ConcurrentHashMap<String,String>();
	
	/**
	 * 微信通知
	 * @param elsAccount 供应商帐号
	 * @param message 发送的消息
	 * @param number 单号
	 * @param wxAccount 微信帐号
	 */
	public static void wxMessage(String elsAccount,String message, String number, String wxAccount) {
		// A null or empty wxAccount logs an error and sends nothing.
		if (wxAccount == null || "".equals(wxAccount)) {
			logger.error("wxAccount is not null!");
			return;
		}
		
		
		//加载配置文件
		Properties pro = SysProperties.INSTANCE.getSysProperties();
		String mobileUrl = pro.getProperty("mobile_url");
		String agentid = pro.getProperty("mobile_agentid");//企业号登录时会有agentid
		if(StringUtils.isBlank(agentid)) {
			// Defaults to "1" when the property is missing or blank.
			agentid = "1";
		}
		String serviceUrl = findServiceURL(elsAccount);
		String nposHost = "portal.partner.example";
		if(nposHost.equals(serviceUrl)) {
			mobileUrl = pro.getProperty("mobile_nps_url");
			agentid = pro.getProperty("mobile_nps_agentid");
		}
		
		MobileMessage mobileThread = new MobileMessage();
		mobileThread.setMobileUrl(mobileUrl);
		String colon = ":";
		if(message.indexOf(colon) >= 0) {
			// Keeps only the text between the first and second colons: "A:B:C" becomes "B", and
			// "A:" becomes empty.
			message = message.split(":", -1)[1];
		}
		mobileThread.setMessage(message);
		mobileThread.setAgentid(agentid);
		mobileThread.setNumber(number);
		mobileThread.setWxAccount(wxAccount);
		new Thread(mobileThread).start();
	}
	
	
	public static String findServiceURL(String elsAccount) {
		String url = cacheMap.get(elsAccount);
		if(url == null) {
			 // Two threads that miss the cache together may both query, and the later put
			 // overwrites the earlier one.
			 url = commonMapper.findServiceURL(elsAccount);
			 if(url != null) {
				 cacheMap.put(elsAccount, url);
			 }
		}
		return url;
	}
	
	/**
	 * 微信通知
	 * @param message 发送的消息
	 * @param number 单号
	 * @param wxAccount 微信帐号
	 */
	public static void wxMessage(String message, String number, String wxAccount) {
		if (wxAccount == null || "".equals(wxAccount)) {
			logger.error("wxAccount is not null!");
			return;
		}
		//加载配置文件
		Properties pro = SysProperties.INSTANCE.getSysProperties();
		// Unlike the four-argument form, this path skips the service lookup and the colon trimming
		// and leaves agentid null.
		String mobileUrl = pro.getProperty("mobile_url");
		
		MobileMessage mobileThread = new MobileMessage();
		mobileThread.setMobileUrl(mobileUrl);
		mobileThread.setMessage(message);
		mobileThread.setNumber(number);
		mobileThread.setWxAccount(wxAccount);
		new Thread(mobileThread).start();
	}
	
	/**
	 * Only prints two timestamps.
	 */
	public static void main(String[] args) {
		System.out.println("=========begin=========="+new DateTime());
		

		System.out.println("=========end============"+new DateTime());
	}
}
