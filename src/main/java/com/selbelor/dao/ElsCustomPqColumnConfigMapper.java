/*
 * MyBatis mapper for custom column configuration rows, where single-row calls address a row by
 * elsAccount, businessModule, typeCode and columnCode together.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsCustomColumnConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *
 * Title:ElsCustomPqColumnConfigMapper.java
 *
 * Description:
 * 系统定制
 *
 */
public interface ElsCustomPqColumnConfigMapper {

    /**
     * Returns the affected-row count, so 0 means no row matched all four key values.
     */
    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount ,
            @Param("businessModule")  String businessModule ,
            @Param("typeCode") String typeCode  ,
            @Param("columnCode") String columnCode);

    int insert(ElsCustomColumnConfigVO record);

    int insertBatch(List<ElsCustomColumnConfigVO> list);

    List<ElsCustomColumnConfigVO> findList(ElsCustomColumnConfigVO elsCustomColumnConfig);

    ElsCustomColumnConfigVO selectByPrimaryKey(@Param("elsAccount") String elsAccount ,
            @Param("businessModule")  String businessModule ,
            @Param("typeCode") String typeCode  ,
            @Param("columnCode") String columnCode);

    int updateByPrimaryKey(ElsCustomColumnConfigVO elsCustomColumnConfig);

    /**
     * Takes the same condition object as findList, so one instance can give both a page and its
     * total.
     */
    int findListCount(ElsCustomColumnConfigVO elsCustomColumnConfig);

}
