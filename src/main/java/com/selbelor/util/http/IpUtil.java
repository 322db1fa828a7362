package com.selbelor.util.http;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The client address of a request (through proxies), and what can be told of its location.
 */
public class IpUtil {

	private static final String UNKNOWN = "unknown";

	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("x-forwarded-for");
		if (isBlank(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (isBlank(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (isBlank(ip)) {
			ip = request.getRemoteAddr();
		}
		// the first address of a proxy chain is the client's
		if (ip != null && ip.indexOf(',') > 0) {
			ip = ip.substring(0, ip.indexOf(',')).trim();
		}
		return ip;
	}

	/**
	 * Keys country, region and city. Only local-network addresses can be told apart here; the
	 * others stay blank, since no location database ships with the program.
	 */
	public static Map<String, String> getLocationFromIp(String ip) {
		Map<String, String> location = new HashMap<String, String>();
		location.put("country", "");
		location.put("region", "");
		location.put("city", "");
		try {
			InetAddress address = InetAddress.getByName(ip);
			if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
				location.put("country", "LAN");
			}
		} catch (Exception e) {
			// not an address: location stays blank
		}
		return location;
	}

	private static boolean isBlank(String ip) {
		return ip == null || ip.length() == 0 || UNKNOWN.equalsIgnoreCase(ip);
	}
}
