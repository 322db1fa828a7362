/*
 * Time-zone, date and currency helpers built on java.util and java.text. getZoneList maps each JDK
 * zone ID to a "UTC±h:mm" label made by appendZoneSuffix. timeConvert re-renders a wall-clock
 * string from one zone ID in another. getFormatedDateString parses a string at a whole-hour
 * offset. getCurrency and getTimeZoneByIP are standalone lookups. The static block runs the zone
 * walk once at class load.
 */
package com.selbelor.util.i18N;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class I18nUtil {

	private static final Logger logger = LoggerFactory.getLogger(I18nUtil.class);

	protected static final Map<String, String> zoneListMap = new HashMap<>();
	
	static {
		// Because this runs at class load, first use of the class prints one line per available
		// zone ID to standard output.
		getZoneList();
	}
	
	/**
	 * Demo of each helper with sample times, zone IDs and locales.
	 */
	public static void main(String[] args) {
		System.out.println("默认时区："+getLocalTimeId());
		System.out.println("时区列表："+getZoneList());
		
		String sourceTime = "2013-08-06 15:30:00";
		String sourceId = "Asia/Shanghai";
		String targetId = "Asia/Dili";
		String targetTime = timeConvert(sourceTime, sourceId, targetId);
		System.out.println("原来为："+sourceTime);
		System.out.println("转换为："+targetTime);
		
		System.out.println("货币" + getCurrency(Locale.CHINA));
		
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, //日期
                DateFormat.MEDIUM, //时间
                Locale.CHINA);//地区[或国家]-中国
		
		DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, //日期
                DateFormat.MEDIUM, //时间
                Locale.FRANCE);//地区[或国家]-法国
		
		System.out.println(df.format(getFormatedDateString(9, "2015-12-01 23:10:20")));
		System.out.println(df2.format(getFormatedDateString(8, "2015-12-01 23:10:20")));
	}
	
	/**
	 * 获取默认时区
	 * @return
	 */
	public static String getLocalTimeId() {
		TimeZone defaultTimeZone = TimeZone.getDefault();
		String sourceId = defaultTimeZone.getID();
		
		return sourceId;
	}
	
	/**
	 * 获取时区列表
	 * @return
	 */
	public static Map<String, String> getZoneList() {
		String[] zoneIds = TimeZone.getAvailableIDs();
		int length = zoneIds.length;
		TimeZone timeZone = null;
		// The initial capacity of 650 is sized for the JDK zone list; the map grows if there are
		// more IDs.
		Map<String, String> map = new HashMap<String, String>(650);
		long offset = 0;
		String diplayOffset = "";
		// 循环遍历ID查找对应的时区,以及其偏移量等
		for (int i = 0; i < length; i++) {
			// 获取时区
			timeZone = TimeZone.getTimeZone(zoneIds[i]);
			// getRawOffset ignores daylight saving, so each label shows the zone's standard
			// offset.
			offset = timeZone.getRawOffset();
			diplayOffset = appendZoneSuffix(offset);
			
			map.put(zoneIds[i], diplayOffset);
			System.out.println(zoneIds[i] + "=" + diplayOffset);
		}
		
		return map;
	}
	
	/**
	 * toString the offset value.
	 * 
	 * @param offset ms
	 * @return display string
	 */
	public static String appendZoneSuffix(long offset) {
		// Worked example: for 19800000 ms, hour is 5, decimals is 1800000 and decimalsZone is
		// 0.5*60/100 = 0.3. "0.3" loses its "0." to become "3", which is padded to "30", giving
		// "UTC+5:30". An offset of 0 gives "UTC+0:00".
		long hour = offset / 3600000;
		double decimals = offset % 3600000;
		// Turns the leftover fraction of an hour into minutes divided by 100, so 45 minutes
		// becomes 0.45.
		double decimalsZone = (decimals / (1000 * 60.0 * 60.0) * 60) / 100.0;
		String sAdd = "";
		if (hour >= 0) {
			sAdd = "+";
		} else {
			sAdd = "-";
		}
		hour = hour > 0 ? hour : -hour;
		String sHour = "" + hour;
		decimalsZone = decimalsZone<0 ? -decimalsZone:decimalsZone;
		String sDecimalsZone = decimalsZone + "";
		// 获取2位小数点
		sDecimalsZone = sDecimalsZone.substring(2);
		int maxLength = 3;
		// A single digit such as "3" means tens of minutes and gets a trailing zero. Three or more
		// digits come from floating-point noise and are cut to two.
		if (sDecimalsZone.length() == 1) {
			sDecimalsZone = sDecimalsZone + '0';
		}else if (sDecimalsZone.length() >= maxLength)
		{
			//double保留两位小数
			sDecimalsZone = sDecimalsZone.substring(0, 2);
		}
		return "UTC" + sAdd + sHour + ':' + sDecimalsZone;
	}
	
	
	/**
	 * 将UTC转换为指定时区(时区有的为*.5小时,因此int类型不合适)
	 * @param timeZoneOffset
	 * @param dateStr
	 * @return
	 */
	public static Date getFormatedDateString(int timeZoneOffset, String dateStr) {
		int maxOffset = 13;
		int minOffset = 12;
		// Offsets outside -12 to +13 hours fall back to 0, which is UTC.
		if (timeZoneOffset > maxOffset || timeZoneOffset < -minOffset) {
			timeZoneOffset = 0;
		}
		String[] ids = TimeZone.getAvailableIDs(timeZoneOffset * 60 * 60 * 1000);
		TimeZone timeZone;
		if (ids.length == 0) {
			timeZone = TimeZone.getDefault();
		} else {
			// The first matching ID only names the SimpleTimeZone. The zone keeps the fixed raw
			// offset and has no daylight-saving rules.
			timeZone = new SimpleTimeZone(timeZoneOffset * 60 * 60 * 1000, ids[0]);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(timeZone);
		
		// If parsing fails, the current time is returned, not null. For a valid string at offset
		// 9, a wall time of 23:10:20 becomes the instant 14:10:20 UTC.
		Date d = new Date();
		try {
			d = sdf.parse(dateStr);
		} catch (ParseException e) {
			logger.error(e.getMessage());
		}
		return d;
	}
	
	/**
	 * 从一个时区转换为另一个时区
	 * @param sourceTime
	 * @param sourceId
	 * @param targetId
	 * @return
	 */
	public static String timeConvert(String sourceTime, String sourceId, String targetId) {
		// The "".equals calls return false for null, so the null tests after them are still
		// reached without a NullPointerException.
		if ("".equals(sourceId) || "".equals(targetId) || "".equals(sourceTime) || sourceId == null
				|| targetId == null || sourceTime == null) {
			return "";
		}
		// 验证时间(yyyy-mm-dd hh:mi:ss)
		String reg ="^[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}$";
		// The pattern checks only the digit layout, not whether the month, day or hour values are
		// in range.
		if (!sourceTime.matches(reg)) {
			return "";
		}
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 获得源时区的实例
			TimeZone sourceTimeZone = TimeZone.getTimeZone(sourceId);
			// TimeZone.getTimeZone returns GMT for an unknown ID rather than failing.
			df.setTimeZone(sourceTimeZone);
			// 将时间字符串解析为时间对象
			Date sourceDate = df.parse(sourceTime);
			// 将目标时区设置到时间格式化对象中
			TimeZone targetTimeZone = TimeZone.getTimeZone(targetId);
			// The same formatter parses in the source zone and formats in the target zone. A +8
			// source and a +9 target turn 15:30:00 into 16:30:00.
			df.setTimeZone(targetTimeZone);
			String targetTime = df.format(sourceDate);
			
			return targetTime;
		} catch (ParseException e) {
			logger.error(e.getMessage());
			return "";
		}
	}
	
	
	/**
	 * 获取货币
	 * @param locale
	 * @return
	 */
	public static String getCurrency(Locale locale){
		//Locale 可以为Locale.CHINA等。
		Currency currency = Currency.getInstance(locale);

		// Currency.getInstance throws IllegalArgumentException for a locale whose country is
		// unsupported. Locale.CHINA gives "CNY".
		return currency.getCurrencyCode(); 
	}

	/**
	 * 通过IP地址获取时区
	 * @param ip
	 * @return
	 */
	public static String getTimeZoneByIP (String ip){
		HttpURLConnection conn = null;
		String result ="";
		try {
			// get请求
			URL url = new URL(new StringBuilder("http://api.hostip.info/get_html.php?ip=").append(URLEncoder.encode(String.valueOf(ip), "UTF-8")).append("&position=true").toString());
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				BufferedReader bf = new BufferedReader(new InputStreamReader(is));
				StringBuilder response = new StringBuilder();
				String line;
				// Lines are echoed to standard output and joined with no separator.
				while ((line = bf.readLine()) != null) {
					System.out.println(line);
					response.append(line);
				}
				result = response.toString();
				return result;
			} else {
				System.out.println("网络错误异常！!!");
				return "";
			}
		}catch (Exception e) {
			// Any failure, including the 5-second connect or read timeout, is logged and returns
			// "", since result is set only on success.
			logger.error(e.getMessage());
			return result;
		}finally {
			if (conn != null) {
				// This runs on every path, including early returns and exceptions.
				conn.disconnect();
			}
		}
	}
}
