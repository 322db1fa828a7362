/*
 * Holds the username and password read once from system properties and turns them into a signed
 * credential map for remote calls. getInstance builds the single shared instance. getSecurityMap
 * adds a fresh random value and an MD5 access key over username, password and that random value.
 * validatePassword recomputes the same key from a received map and compares it with a given key,
 * so both sides must join the three values in the same order with no separator.
 */
package com.selbelor.remote.client.util;

import com.selbelor.common.SysProperties;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.util.encrypt.EncryptUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpInvokerAuthInfo {
  
	private static final  Logger LOGGER = LoggerFactory.getLogger(HttpInvokerAuthInfo.class);
	
	private static HttpInvokerAuthInfo httpInvokerAuthInfo;

	public static final String USERNAME_KEY = "serviceUrl_username";

	public static final String PSD_KEY = "serviceUrl_password";

	public static final String RANDOM_KEY = "random_key";

	public static final String ACCESS_KEY = "access_key";

	private String username;

	private String password;

	private HttpInvokerAuthInfo() {

	}

	/**
	 * Creates the shared instance lazily under the class lock, so properties are read only on the
	 * first call; later property changes take effect only through the setters.
	 */
	public static synchronized HttpInvokerAuthInfo getInstance() {
		if (httpInvokerAuthInfo == null) {
			httpInvokerAuthInfo = new HttpInvokerAuthInfo();

			Properties properties = SysProperties.INSTANCE.getSysProperties();
			httpInvokerAuthInfo.setUsername(properties
					.getProperty(USERNAME_KEY));
			httpInvokerAuthInfo
					.setPassword(properties.getProperty(PSD_KEY));
		}
		return httpInvokerAuthInfo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Map<String, Serializable> getSecurityMap() {

		// Blank means null, empty or whitespace-only per commons-lang, and in that case callers
		// get null instead of a map.
		if (StringUtils.isBlank(password)) {
			return null;
		}

		Map<String, Serializable> securityMap = new HashMap<>();

		// 用户名
		securityMap.put(USERNAME_KEY, username);
		// 密码
		securityMap.put(PSD_KEY, password);
		// 随机数
		String randomKey = UUIDGenerator.getUuid();
		securityMap.put(RANDOM_KEY, randomKey);
		// 安全码
		String accesskey = getSecurityKey(username, password, randomKey);
		securityMap.put(ACCESS_KEY, accesskey);

		return securityMap;
	}

	public static String getSecurityKey(String firstKey, String secondKey,
			String thirdKey) {

		// String.valueOf and append both render null as "null", so missing values still hash; for
		// example "ab", "cd" and "ef" hash the string "abcdef".
		String security = new StringBuilder(String.valueOf(firstKey))
				.append(secondKey).append(thirdKey).toString();

		return EncryptUtil.md5(security);
	}

	public static boolean validatePassword(String key, Map<String, Serializable> keyMap){
		boolean result = false;
		// A missing map entry or a null key throws inside the try, is logged, and the method
		// returns false.
		try {
			String username = keyMap.get(USERNAME_KEY).toString();
			String password = keyMap.get(PSD_KEY).toString();
			String randomKey = keyMap.get(RANDOM_KEY).toString();

			String accessKey = EncryptUtil.md5(new StringBuilder(String.valueOf(username)).append(password).append(randomKey).toString()) ;

			if(key.equals(accessKey)){
				result = true;
			}
			
		} catch (Exception e) {

			LOGGER.error("密钥校验失败", e);

		}
		return result;
	}
}
