package com.selbelor.oss;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.OSSObject;
import com.selbelor.common.SysProperties;
import com.selbelor.service.ElsFileCenterService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsFileCenterVO;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里云 OSS 文件上传、下载。
 * Endpoint, bucket and keys come from sysconfig.properties: oss_endpoint, oss_bucket,
 * oss_accessKeyId, oss_accessKeySecret. One client is built on first use and shared.
 */
public class OSSManageUtil {

	private static final Logger logger = LoggerFactory.getLogger(OSSManageUtil.class);

	private static volatile OSS ossClient;

	static synchronized OSS getClient() {
		if (ossClient == null) {
			Properties p = SysProperties.INSTANCE.getSysProperties();
			ossClient = new OSSClientBuilder().build(p.getProperty("oss_endpoint"),
					p.getProperty("oss_accessKeyId"), p.getProperty("oss_accessKeySecret"));
		}
		return ossClient;
	}

	static String getBucket() {
		return SysProperties.INSTANCE.getSysProperties().getProperty("oss_bucket");
	}

	/**
	 * 上传文件到 OSS，对象名为 dir + name；成功后把文件中心记录的上传状态改为 1（已上传）。
	 * An upload failure throws and leaves the record at the status the caller set.
	 */
	public static void uploadFile(InputStream inputStream, String name, String dir, ElsFileCenterVO centerVO) {
		String key = dir + name;
		getClient().putObject(getBucket(), key, inputStream);
		logger.info("oss upload ok: " + key);
		if (centerVO != null) {
			centerVO.setUploadStatus("1");
			ElsFileCenterService elsFileCenterService = (ElsFileCenterService) SpringContextHelper
					.getBean("elsFileCenterServiceImpl");
			elsFileCenterService.updateFileUploadStatus(centerVO);
		}
	}

	/**
	 * 下载文件，调用方读取并关闭 getObjectContent()
	 */
	public static OSSObject downloadFile(String key) {
		return getClient().getObject(getBucket(), key);
	}
}
