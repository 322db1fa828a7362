/*
 * Maps SMS template rows through MyBatis, keyed by a String templateNumber bound by @Param.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSmsTemplateVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsSmsTemplateMapper {
    int deleteByPrimaryKey(@Param("templateNumber") String templateNumber);

    int insert(ElsSmsTemplateVO record);

    int insertSelective(ElsSmsTemplateVO record);

    ElsSmsTemplateVO selectByPrimaryKey(@Param("templateNumber") String templateNumber);

    int updateByPrimaryKeySelective(ElsSmsTemplateVO record);

    int updateByPrimaryKey(ElsSmsTemplateVO record);
    
    /**
     * Returns the highest stored template number as a String, or null when nothing is found.
     */
    String getMaxTemplateNumber();
    
    int getCountByCondtion(ElsSmsTemplateVO record);
    
    List<ElsSmsTemplateVO> queryByCondition(ElsSmsTemplateVO record);
    
}
