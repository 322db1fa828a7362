/*
 * Checks the ElsServer.lic license file found under the class loader's root resource location and
 * throws BusinessException with the check's message when the check fails. Each outcome, pass or
 * fail, is cached in a concurrent map keyed by the current time to the second. Calls within the
 * same second therefore reuse the stored result instead of reading the file again.
 */
package com.selbelor.util;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.enumerate.ResponseCodeEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElsLicense {
	private static Logger logger = LoggerFactory.getLogger(ElsLicense.class);
	
	private static Map<String, String> licenseCheckMap = new ConcurrentHashMap<String, String>(256, 0.75f);
 
	public static void staticcheckLicense() {

		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentDateStr = formater.format(new Date()) ;
		
		String licenseReuslt = null;
		if(licenseCheckMap.containsKey(currentDateStr)){
			licenseReuslt = licenseCheckMap.get(currentDateStr);
		}else{
			try {
				String path = ElsLicense.class.getClassLoader().getResource("/")+"ElsServer.lic";
		    	if(path.startsWith("file")){
		    		// Cutting five characters removes the leading "file:" of the resource URL,
		    		// leaving a filesystem path.
		    		path = path.substring(5);
		    	}
				RSAEnCoderTools.checkLicenseFile(path, "", new Date());
				
				licenseReuslt = ResponseCodeEnum.SUCCESS.getValue();
				licenseCheckMap.put(currentDateStr, licenseReuslt);
			} catch (Exception e) {
				licenseReuslt = e.getMessage();
				licenseCheckMap.put(currentDateStr, licenseReuslt);
			}
		}
		if(!ResponseCodeEnum.SUCCESS.getValue().equals(licenseReuslt)){
			throw new BusinessException(licenseReuslt);
		}
	}
}
