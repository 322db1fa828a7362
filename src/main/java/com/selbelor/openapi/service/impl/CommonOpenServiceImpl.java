/*
 * Receives an approval-result JSON string and reads its system field. It then looks up which
 * Spring bean handles that system for the caller's account and hands the parsed JSON to that
 * bean's dealEvent. Each failing stage returns its own hand-built JSON error with status E instead
 * of throwing, and every step is logged at debug level.
 */
package com.selbelor.openapi.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.dao.InterfaceConfigMapper;
import com.selbelor.openapi.IWorkOpenInterfaceAdapter;
import com.selbelor.openapi.service.CommonOpenService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.InterfaceConfigVO;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description : 公共的开放接口
 */
@Service
public class CommonOpenServiceImpl implements CommonOpenService {

    /**
     * Named logger "inteface" shared by all steps; every message it writes is at debug level.
     */
    protected Logger intefaceLogger = LoggerFactory.getLogger("inteface");

    /**
     * Supplies a mapper bound to the caller's account; getInterfaceConfig uses it for the lookup.
     */
    @Autowired
    private DALClientService dalClientService;

    /**
     * 回写审批结果的接口
     *
     * @param jsonString             JSON串，内容暂时未定
     * @return 统一格式返回结果
     */
    @Override
    public String approvalResult(String elsAccount,String accessToken,String jsonString) {

        JSONObject jsb = new JSONObject();
        try{
            jsb = JSONObject.parseObject(jsonString);
            // A null parse result is turned into an exception so that it takes the same error
            // reply as malformed JSON.
            if(jsb == null){
                throw new IllegalArgumentException("empty json");
            }
        }catch (Exception e){
            intefaceLogger.debug("open method error,param" + jsonString);

            // The system value is empty here because the field has not been read yet.
            return "{\"status\":\"E\",\"system\":\"" + "" + "\",\"message\":\"数据不符合json格式\"}";
        }

        String system = jsb.getString("system");

        intefaceLogger.debug("open method： " + system +",input param:"+ jsonString);

        String returnStr = "";
        if(StringUtils.isBlank(system)){

            intefaceLogger.debug("{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"system字段不允许为空！\"}");

            return  "{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"system字段不允许为空！\"}";
        }

        String adapterName = null;
        try {
            // The system value doubles as the interface code in the lookup, so system "X" for
            // account A finds the config row whose interfaceCode is "X" and whose elsAccount is A.
            adapterName = getInterfaceConfig(elsAccount,system);
        }catch (Exception e){
            intefaceLogger.debug("open method： " + system +", output param:"
                    +"{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"SRM系统异常！\"}");
            intefaceLogger.debug("open method： " + system +", error!" ,e);

            return "{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"SRM系统异常！\"}";
        }

        // A missing config row (returned as an empty string) and a row with a blank bean name both
        // land in the else branch.
        if(StringUtils.isNotBlank(adapterName)){
            // The configured name must be a Spring bean implementing IWorkOpenInterfaceAdapter;
            // its reply string is returned unchanged.
            IWorkOpenInterfaceAdapter baseWorkAdapter = (IWorkOpenInterfaceAdapter)SpringContextHelper.getBean(adapterName);
            returnStr = baseWorkAdapter .dealEvent(elsAccount,jsb);
        }else{
            intefaceLogger.debug("open method： " + system +", output param:"
                    +"{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"SRM没有该"+system+"业务\"}");

            return "{\"status\":\"E\",\"system\":\"" + system + "\",\"message\":\"SRM没有该"+system+"业务处理逻辑\"}";
        }

        intefaceLogger.debug("open method： " + system +", output param:" + returnStr);

        return returnStr;
    }

    /**
     * 获取业务配置信息
     *
     * @param elsAccount 客户账号
     * @param operateCode 业务代码
     * @return 类名
     * @throws Exception 异常
     */
    private String getInterfaceConfig(String elsAccount,String operateCode) throws Exception{

        // Query by example: only the account and the interface code are set on the record.
        InterfaceConfigVO record = new InterfaceConfigVO();
        record.setElsAccount(elsAccount);
        record.setInterfaceCode(operateCode);
        InterfaceConfigVO config =
                dalClientService.getMapper(elsAccount, InterfaceConfigMapper.class).read(record);
        if(config != null){
            return config.getInterfaceBean();
        }

        // An empty string, not null, means there is no configuration for this account and code.
        return "";
    }

}
