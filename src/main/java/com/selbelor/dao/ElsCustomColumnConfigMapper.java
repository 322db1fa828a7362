/*
 * MyBatis mapper for ElsCustomColumnConfigVO rows keyed by elsAccount, businessModule, typeCode
 * and columnCode. Delete and single select take those four as bound parameters, while insert,
 * batch insert, full update and list with count take a VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsCustomColumnConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsCustomColumnConfigMapper {

    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("businessModule") String businessModule,
        @Param("typeCode") String typeCode, @Param("columnCode") String columnCode);

    int insert(ElsCustomColumnConfigVO elsCustomColumnConfigVO);

    int insertBatch(List<ElsCustomColumnConfigVO> elsCustomColumnConfigVOs);

    List<ElsCustomColumnConfigVO> findList(ElsCustomColumnConfigVO elsCustomColumnConfigVO);

    ElsCustomColumnConfigVO selectByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("businessModule") String businessModule,
        @Param("typeCode") String typeCode, @Param("columnCode") String columnCode);

    /**
     * This mapper offers only a full update, with no selective variant.
     */
    int updateByPrimaryKey(ElsCustomColumnConfigVO elsCustomColumnConfigVO);

    int findListCount(ElsCustomColumnConfigVO elsCustomColumnConfigVO);
}
