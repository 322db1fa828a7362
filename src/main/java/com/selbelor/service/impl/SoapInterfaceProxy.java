/*
 * Calls a remote SOAP service described by an interface configuration: SoapUtil packs the caller's
 * object into request fields by the configured input structure, sends them with fbk1 and the
 * interface URL, and maps the reply through the output structure when one is configured.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.service.InterfaceProxy;
import com.selbelor.soap.util.SoapUtil;
import com.selbelor.vo.ElsInterfaceStructVO;
import com.selbelor.vo.InterfaceConfigVO;
import com.selbelor.vo.InterfaceParamVO;
import com.selbelor.vo.InterfaceResultVO;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * soap接口调用代理
 */
@Service("soapInterfaceProxy")
public class SoapInterfaceProxy implements InterfaceProxy{

    /**
     * 调用soap通用接口
     * @param paramVO 接口调用参数信息
     * @return InterfaceResultVO 接口调用后返回的数据
     */
    @Override
    public InterfaceResultVO call(InterfaceParamVO paramVO){
        InterfaceConfigVO config = paramVO.getInterfaceConfigVO();
        SoapUtil su = new SoapUtil();
        InterfaceResultVO result = new InterfaceResultVO();
        try{
            // 1.获取传入的参数，将其包装成请求参数列表
            List<ElsInterfaceStructVO> paramList = su.packageRequestParam(config.getInStruct(),paramVO.getParamObj());

            // 2.发送请求
            Map<String,Object> returnData = su.sendRequestData(config.getFbk1(), paramList, config.getInterfaceUrl());

            // 3.返回数据
            if(config.getOutStruct().size() == 0){
                result.setReturnObj(returnData);
            }else{
                //根据规则解析传出参数
                Map<String,Object> dataMap = su.packageResponseParam(config.getOutStruct(), returnData);
                result.setReturnObj(dataMap);
            }

        }catch(Exception e){
            // Any failure while packing, sending or parsing is rethrown as BusinessException, so
            // the success fields below are set only after the call completed.
            throw new BusinessException("接口调用失败",e);
        }
        result.setResult(1);
        result.setMsg("调用成功");
        return result;
    }

    @Override
    public InterfaceResultVO rollback(InterfaceParamVO paramVO) {
        // No rollback step exists for SOAP calls; this always returns null.
        return null;
    }

}
