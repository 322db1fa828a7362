/*
 * MyBatis mapper for ElsConvertConfigVO rows whose key spans five bound parameters. It deletes by
 * that key, inserts in batches, and reads as a full list or as a page with its count.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsConvertConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsConvertConfigMapper {

    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("convertType") String convertType,
        @Param("sourceOrderType") String sourceOrderType, @Param("receiveOrderType") String receiveOrderType,
        @Param("itemNumber") String itemNumber);

    int batchInsert(List<ElsConvertConfigVO> elsConvertConfigVOs);

    List<ElsConvertConfigVO> findList(ElsConvertConfigVO elsConvertConfigVO);

    List<ElsConvertConfigVO> findPageList(ElsConvertConfigVO elsConvertConfigVO);

    int findPageListCount(ElsConvertConfigVO elsConvertConfigVO);

}
