/*
 * Maps system-field rows through MyBatis, keyed by a String fieldId, with a paged list and a count
 * over the same ElsSysFieldVO criteria.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSysFieldVO;

import java.util.List;

public interface ElsSysFieldMapper {
    int deleteByPrimaryKey(String fieldId);

    int insert(ElsSysFieldVO record);

    /**
     * Returns null when no row has this fieldId.
     */
    ElsSysFieldVO selectByPrimaryKey(String fieldId);

    int updateByPrimaryKeySelective(ElsSysFieldVO record);
    
    List<ElsSysFieldVO> findPageList(ElsSysFieldVO elsSysFieldVO);
    
    int findPageListCount(ElsSysFieldVO elsSysFieldVO);
}
