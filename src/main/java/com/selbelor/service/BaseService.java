/*
 * Declares shared helpers that service code calls directly. The interface carries no JAX-RS
 * annotations, so none of these methods is an HTTP endpoint. The methods cover the logged-in user
 * and account, building and inspecting success or error Response objects, localized messages,
 * system and exception logging, SMS sending, service URL lookup and device token checks.
 */
package com.selbelor.service;

import com.selbelor.common.BaseVO;
import com.selbelor.vo.AuthVO;
import com.selbelor.vo.ServiceExceptionLogVO;
import com.selbelor.vo.SystemLogVO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

public interface BaseService {

    Response getLoginUser();
    
    String getCurrentSubAccount();

    String getCreateUser();

    Date getCreateDate();

    Response getOkResponse(BaseVO result);

    Response getOkResponse(String opUserName, String opUserDeptName);

    Response getErrorResponse(String errorCode, String errorMessage);

    /**
     * Same as the two-argument form but also carries orgMessage with the error code and message.
     */
    Response getErrorResponse(String errorCode, String errorMessage, String orgMessage);

    String getResonseStateCode(Response response);

    boolean checkResponseError(Response response);

    String getAalertMsg(String mainCode, String code);

    boolean isLocalMapper(String mapperName);
    
    void insertSyslog(SystemLogVO systemlog);
    
    void logServiceException(ServiceExceptionLogVO serviceExceptionLogVO);
    
    List<SystemLogVO> queryLog(SystemLogVO systemlogVO);
    
    void sendSms(String mobile, List<String> contents);

    /**
     * Unlike the List overload, which returns nothing, this Map-based variant returns a boolean
     * the caller can check.
     */
    boolean sendSms(String mobile, Map<String, String> params);

    String findServiceURL(String serviceName);

    String getLoginElsAccount();

    void sendAliyun(String mobile, String smsId, Map<String, String> params);
    
    /**
     * 多语言相关转语言方法
     * @param mainCode 主枚举
     * @param code 子枚举
     * @param arguments 实参
     */
    String getI18n(String mainCode, String code, Object ... arguments);
    
    /**
     * 设备token
     * @param deviceId
     * @param deviceToken
     */
    AuthVO checkToken(String deviceId, String deviceToken);

}
