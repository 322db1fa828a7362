/*
 * Mapper for QualityMateriaInspectPlanItemVO rows: a list insert, key-based select, update and
 * delete, and findPage returning a list.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityMateriaInspectPlanItemVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityMateriaInspectPlanItemMapper {
    int deleteByPrimaryKey(QualityMateriaInspectPlanItemVO qualityMateriaInspectPlanItemVO);

    /**
     * The list is bound under the name list, which is how the mapped SQL refers to it.
     */
    int insert(@Param("list")List<QualityMateriaInspectPlanItemVO> list);

    int insertSelective(QualityMateriaInspectPlanItemVO qualityMateriaInspectPlanItemVO);

    /**
     * Takes a bare String id, unlike the other key methods here, which take the whole VO.
     */
    QualityMateriaInspectPlanItemVO selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(QualityMateriaInspectPlanItemVO qualityMateriaInspectPlanItemVO);

    int updateByPrimaryKey(QualityMateriaInspectPlanItemVO qualityMateriaInspectPlanItemVO);

    List<QualityMateriaInspectPlanItemVO> findPage(QualityMateriaInspectPlanItemVO qualityMateriaInspectPlanItemVO);
}
