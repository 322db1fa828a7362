/*
 * Calls a remote translation HTTP API whose credentials and address come from a Properties object.
 * Loading the class creates one throwaway instance. Its constructor copies the app id, secret and
 * request URL from the Properties given by I18nServiceImpl into static fields, which all the
 * static methods read. Each language-pair helper passes codes from Country to baiduFY. baiduFY
 * checks the settings, has baiduParams build a signed parameter map, sends it with HttpGet.get and
 * joins the dst texts found under trans_result. Country2 is a three-entry subset with the same
 * lookup.
 */
package com.selbelor.util.i18N;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.service.impl.I18nServiceImpl;
import com.selbelor.util.encrypt.EncryptUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/****
 * 百度翻译接口
 */
public class TranslateUtilBD {

	/**
	 * Each constant holds the service's language code and an index equal to its declaration
	 * position, 0 to 26.
	 */
	public static enum Country {
		CHINESS("zh", 0), ENGLISH("en", 1), ZHHANT("cht", 2), VIETNAMESE("vie", 3), YUE("yue", 4), JAPANESE("jp", 5),
		KOREAN("kor", 6), FRENCH("fra", 7), SPANISH("spa", 8), THAI("th", 9), ARABIC("ara", 10), RUSSIAN("ru", 11),
		PORTUAUESE("pt", 12), ITALIAN("it", 13), GREEK("el", 14), DUTCH("nl", 15), POLISH("pl", 16), BULGARIAN("bul",17),
		Estonian("est",18), DANISH("dan",19), FINNISH("fin",20), CZECH("cs",21), ROMANIA("rom",22), SLOVENIA("slo",23),
		SWEDISH("swe",24), HUNGARIAN("hu",25), GERMAN("de",26);

		private String name;

		private int index;

		private Country(String name, int index) {
			this.name = name;
			this.index = index;
		}

		/**
		 * A linear scan that returns null when no constant has the index, for example getName(27).
		 */
		public static String getName(int index) {
			for (Country c : Country.values()) {
				if (c.getIndex() == index) {
					return c.name;
				}
			}

			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * These package-private setters change the single shared enum constant, so a change is
		 * seen by every caller in the JVM.
		 */
		void setName(String name) {
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		void setIndex(int index) {
			this.index = index;
		}
	}

	/**
	 * Same shape as Country, limited to Chinese, English and Traditional Chinese.
	 */
	public static enum Country2 {
		CHINESS("zh", 0), ENGLISH("en", 1), ZHHANT("cht", 2);

		private String name;

		private int index;

		private Country2(String name, int index) {
			this.name = name;
			this.index = index;
		}

		public static String getName(int index) {
			for (Country2 c : Country2.values()) {
				if (c.getIndex() == index) {
					return c.name;
				}
			}

			return null;
		}

		public String getName() {
			return name;
		}

		void setName(String name) {
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		void setIndex(int index) {
			this.index = index;
		}
	}

	/**
	 * 百度翻译
	 */
	I18nServiceImpl i18nService = new I18nServiceImpl();
	/**
	 * Instance field initializers run before the constructor body, so this is already filled when
	 * the constructor tests it.
	 */
	private  Properties BAIDU_TRANSLATE_CONFIG = i18nService.getI18N_CONFIG();
	/**
	 * Set only by the constructor. The three static fields stay null when no configuration is
	 * available.
	 */
	private static String APP_ID;
	private static String PASSWD;
	private static String REQUEST_URL;
	static { new TranslateUtilBD(); }

	/**
	 * Runs once, from the static block, when the class loads.
	 */
	private TranslateUtilBD() {
		// With no configuration, all three settings become null, so every baiduFY call throws.
		if(BAIDU_TRANSLATE_CONFIG == null){
			APP_ID = null;
			PASSWD = null;
			REQUEST_URL = null;
		}else{
			APP_ID = BAIDU_TRANSLATE_CONFIG.getProperty("BaiDuTranslate.APP_ID");
			PASSWD = BAIDU_TRANSLATE_CONFIG.getProperty("BaiDuTranslate.PASSWD");
			REQUEST_URL = BAIDU_TRANSLATE_CONFIG.getProperty("BaiDuTranslate.REQUEST_URL");
		}
		
	}

	/*********************************************
	 *******************翻译类型开始***************
	 ********************************************/

	/**
	 * 英文转中文
	 * 
	 * @param englishStr
	 * @return
	 */
	public static String englishToChiness(String englishStr) {
		// Sends the codes "en" and "zh" to baiduFY.
		return TranslateUtilBD.baiduFY(englishStr, Country.ENGLISH.getName(), Country.CHINESS.getName());
	}

	/**
	 * 中文转英文
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToEngLish(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.ENGLISH.getName());
	}

	/**
	 * 中文转繁体
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToZhhant(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.ZHHANT.getName());
	}

	/**
	 * 中文转粤语
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToYue(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.YUE.getName());
	}

	/**
	 * 中文转日文
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToJapnese(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.JAPANESE.getName());
	}

	/**
	 * 中文转韩文
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToKorean(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.KOREAN.getName());
	}

	/**
	 * 中文转法文
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToFrench(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.FRENCH.getName());
	}

	/**
	 * 中文转西班牙语
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToSpanish(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.SPANISH.getName());
	}

	/**
	 * 中文转泰语
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToThai(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.THAI.getName());
	}

	/**
	 * 中文转阿拉伯语
	 * 
	 * @param chinessStr
	 * @return
	 */
	public static String chinessToArabic(String chinessStr) {
		return TranslateUtilBD.baiduFY(chinessStr, Country.CHINESS.getName(), Country.ARABIC.getName());
	}

	
	/*********************************************
	 *******************翻译类型结束***************
	 ********************************************/
	
	/**
	 * 测试接口
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Prints each language code followed by its index, for example "zh0".
		Country[] countries = Country.values();
		for (Country c : countries) {
			String name = c.getName();
			int value = c.getIndex();
			
			System.out.println(name+value);
		}
	}

	/**
	 * 百度翻译
	 * 
	 * @param sourceStr 翻译内容
	 * @param from 原始语种
	 * @param to 目标语种
	 * @return
	 */
	public static String baiduFY(String sourceStr, String from, String to) {
		// A missing or blank setting fails here, before any parameters are built or a request is
		// sent.
		if (!baiduParamsCheck()) {
			throw new RuntimeException("请在i18nInit.properties文件中添加正确的百度翻译账号信息");
		} else {
			// 翻译后结果
			String translateValue = null;
			Map<String, String> params = baiduParams(sourceStr, from, to);
			// Sends the parameter map to the configured REQUEST_URL.
			String responseStr = HttpGet.get(REQUEST_URL, params);
			
			System.out.println(responseStr);
			JSONObject jsoo = JSONObject.parseObject(responseStr);
			JSONArray jsoa = jsoo.getJSONArray("trans_result");
			// Error replies carry no trans_result array, so the raw response is put into the
			// exception message.
			if (jsoa == null) {
				throw new RuntimeException("百度翻译失败：" + responseStr);
			}
			// Every element of trans_result is read, and their dst texts are joined with line breaks.
			StringBuilder sb = new StringBuilder();
			// Two entries with dst "Hello" and "World" give "Hello\nWorld".
			for (int i = 0; i < jsoa.size(); i++) {
				if (i > 0) {
					sb.append("\n");
				}
				JSONObject jsobj = jsoa.getJSONObject(i);
				sb.append(jsobj.getString("dst"));
			}
			translateValue = sb.toString();
			// 返回翻译后的结果
			return translateValue;
		}
	}

	/**
	 * 百度翻译参数拼装
	 * @param query
	 * @param from
	 * @param to
	 * @return
	 */
	private static Map<String, String> baiduParams(String query, String from, String to) {
		Map<String, String> params = new HashMap<>();
		// The sign below is computed from this same unencoded query text.
		params.put("q", query);
		params.put("from", from);
		params.put("to", to);

		params.put("appid", APP_ID);

		// 盐值（当前时间戳）
		String salt = String.valueOf(System.currentTimeMillis());
		// The salt is the current time in milliseconds, so two requests built in the same
		// millisecond share it.
		params.put("salt", salt);

		// 签名
		String src = APP_ID + query + salt + PASSWD; // 加密前的原文
		// The input order is app id, query, salt, secret. With app id "A", query "hi" and salt
		// "1700", the text passed to EncryptUtil.md5 is "Ahi1700" followed by the secret.
		params.put("sign", EncryptUtil.md5(src));

		return params;
	}

	private static boolean baiduParamsCheck() {
		// isBlank counts null, empty and whitespace-only values as missing.
		if (StringUtils.isBlank(APP_ID) || StringUtils.isBlank(PASSWD) || StringUtils.isBlank(REQUEST_URL)) {
			return false;
		} else {
			return true;
		}
	}
}
