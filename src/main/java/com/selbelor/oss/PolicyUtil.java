package com.selbelor.oss;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.OSS;
import com.aliyun.oss.common.utils.BinaryUtil;
import com.aliyun.oss.model.MatchMode;
import com.aliyun.oss.model.PolicyConditions;
import com.selbelor.common.SysProperties;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * OSS 直传签名（policy + 回调）与私有文件的签名下载地址。
 * Settings in sysconfig.properties: the oss_* keys of OSSManageUtil, plus oss_callbackUrl (where
 * OSS posts the upload callback; no callback when blank), oss_host (the upload address given to
 * the browser; when blank, derived from oss_endpoint) and maxFileSize (upper size limit).
 */
public class PolicyUtil {

	/** 下载地址有效期（秒） */
	private static final long DOWNLOAD_EXPIRE_SECONDS = 3600;

	/** 上传 policy 有效期（秒） */
	private static final long POLICY_EXPIRE_SECONDS = 300;

	private static final long DEFAULT_MAX_SIZE = 1048576000L;

	/**
	 * 生成签名下载地址。url may be the object key or a full URL whose path is the key.
	 */
	public static String getDownload(String url) {
		if (StringUtils.isBlank(url)) {
			return url;
		}
		String key = url;
		if (key.startsWith("http://") || key.startsWith("https://")) {
			key = URI.create(key).getPath();
		}
		key = StringUtils.removeStart(key, "/");
		Date expiration = new Date(System.currentTimeMillis() + DOWNLOAD_EXPIRE_SECONDS * 1000);
		return OSSManageUtil.getClient().generatePresignedUrl(OSSManageUtil.getBucket(), key, expiration).toString();
	}

	/**
	 * 生成浏览器直传 OSS 用的 policy、签名与回调。
	 * Uploads are limited to the folder saveType/elsAccount/yyyyMM/dd/. callbackUrl overrides the
	 * oss_callbackUrl setting when not blank. Answer keys: accessid, host, policy, signature,
	 * expire (epoch seconds), dir, and callback (base64 JSON) when a callback URL is known.
	 */
	public static Map<String, String> getPolicyAndCallback(String elsAccount, String callbackUrl, String saveType) {
		Properties p = SysProperties.INSTANCE.getSysProperties();
		String dir = saveType + "/" + elsAccount + "/" + new SimpleDateFormat("yyyyMM/dd").format(new Date()) + "/";
		long maxSize = DEFAULT_MAX_SIZE;
		if (StringUtils.isNotBlank(p.getProperty("maxFileSize"))) {
			maxSize = Long.parseLong(p.getProperty("maxFileSize").trim());
		}
		long expireEndTime = System.currentTimeMillis() + POLICY_EXPIRE_SECONDS * 1000;

		OSS client = OSSManageUtil.getClient();
		PolicyConditions conditions = new PolicyConditions();
		conditions.addConditionItem(PolicyConditions.COND_CONTENT_LENGTH_RANGE, 0, maxSize);
		conditions.addConditionItem(MatchMode.StartWith, PolicyConditions.COND_KEY, dir);
		String postPolicy = client.generatePostPolicy(new Date(expireEndTime), conditions);
		String encodedPolicy = BinaryUtil.toBase64String(postPolicy.getBytes(StandardCharsets.UTF_8));
		String signature = client.calculatePostSignature(postPolicy);

		String host = p.getProperty("oss_host");
		if (StringUtils.isBlank(host)) {
			// Same addressing as the SDK: bucket in the path for an IP or localhost endpoint,
			// else bucket as a sub-domain of the endpoint.
			String endpoint = p.getProperty("oss_endpoint");
			URI uri = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
			String hostPort = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
			if ("localhost".equals(uri.getHost()) || uri.getHost().matches("[0-9.]+|\\[.*\\]")) {
				host = uri.getScheme() + "://" + hostPort + "/" + OSSManageUtil.getBucket();
			} else {
				host = uri.getScheme() + "://" + OSSManageUtil.getBucket() + "." + hostPort;
			}
		}

		Map<String, String> respMap = new LinkedHashMap<String, String>();
		respMap.put("accessid", p.getProperty("oss_accessKeyId"));
		respMap.put("host", host);
		respMap.put("policy", encodedPolicy);
		respMap.put("signature", signature);
		respMap.put("expire", String.valueOf(expireEndTime / 1000));
		respMap.put("dir", dir);

		String callback = StringUtils.isNotBlank(callbackUrl) ? callbackUrl : p.getProperty("oss_callbackUrl");
		if (StringUtils.isNotBlank(callback)) {
			JSONObject jasonCallback = new JSONObject();
			jasonCallback.put("callbackUrl", callback);
			jasonCallback.put("callbackBody", "filename=${object}&size=${size}&mimeType=${mimeType}");
			jasonCallback.put("callbackBodyType", "application/x-www-form-urlencoded");
			respMap.put("callback", BinaryUtil.toBase64String(jasonCallback.toJSONString().getBytes(StandardCharsets.UTF_8)));
		}
		return respMap;
	}
}
