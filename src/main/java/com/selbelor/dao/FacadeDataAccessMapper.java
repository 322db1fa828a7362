/*
 * Runs a given SQL string and returns its rows as JSON text or as objects of a caller-supplied
 * class, or returns an int from a write. Every method declares Exception.
 */
package com.selbelor.dao;

import java.util.List;

public interface FacadeDataAccessMapper {
    /**
     * 根据自然语句返回对应 JSON数据
     */
    String bindDataToJson(String sourceSQL) throws Exception;

    /**
     * 根据自然语句返回对应 数据对象列表
     */
    <T> List<T> bindDataToVOList(Class<T> dataParamClass, String sourceSQL)
            throws Exception;


    /**
     * 根据自然语句保存、修改对应数据（批量）
     */
    int executeSQL(String sourceSQL) throws Exception;
}
