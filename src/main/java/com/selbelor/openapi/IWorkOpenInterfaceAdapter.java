package com.selbelor.openapi;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description : 开放接口装饰者
 */
public interface IWorkOpenInterfaceAdapter {

    /**
     * 处理事件
     * @param elsAccount  客户账号
     * @param jsb  入参
     * @return 返回结果
     */
    String dealEvent(String elsAccount, JSONObject jsb);
}
