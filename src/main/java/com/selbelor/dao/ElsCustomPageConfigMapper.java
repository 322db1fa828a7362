/*
 * MyBatis mapper for ElsCustomPageConfigVO rows keyed by elsAccount, businessModule, typeCode and
 * domId. Delete and single select take those four as bound parameters, while insert, batch insert,
 * update and list with count take a VO, as in the column-config mapper.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsCustomColumnConfigVO;
import com.selbelor.vo.ElsCustomPageConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsCustomPageConfigMapper {

    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("businessModule") String businessModule,
        @Param("typeCode") String typeCode, @Param("domId") String domId);

    int insert(ElsCustomPageConfigVO elsCustomPageConfigVO);

    int insertBatch(List<ElsCustomPageConfigVO> elsCustomPageConfigVOs);

    List<ElsCustomPageConfigVO> findList(ElsCustomPageConfigVO elsCustomPageConfigVO);

    ElsCustomPageConfigVO selectByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("businessModule") String businessModule,
        @Param("typeCode") String typeCode, @Param("domId") String domId);

    int updateByPrimaryKey(ElsCustomPageConfigVO elsCustomPageConfigVO);

    int findListCount(ElsCustomPageConfigVO elsCustomPageConfigVO);

    /**
     * Takes the same VO type as findList and returns page-config rows.
     */
    List<ElsCustomPageConfigVO> findCotainList(ElsCustomPageConfigVO elsCustomPageConfigVO);

    /**
     * Takes a page-config VO but returns ElsCustomColumnConfigVO rows.
     */
    List<ElsCustomColumnConfigVO> findCotainColumnList(ElsCustomPageConfigVO elsCustomPageConfigVO);


}
