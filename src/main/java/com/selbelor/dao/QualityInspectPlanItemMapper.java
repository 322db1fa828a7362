/*
 * Mapper for QualityInspectPlanItemVO rows. insert and updateByPrimaryKey take lists, while
 * delete, select and the list query take one VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityInspectPlanItemVO;

import java.util.List;

public interface QualityInspectPlanItemMapper {

	int deleteByPrimaryKey(QualityInspectPlanItemVO qualityInspectPlanItem);

	/**
	 * Takes a whole list despite the singular name, so callers pass every item in one call.
	 */
	int insert(List<QualityInspectPlanItemVO> list);

	QualityInspectPlanItemVO selectByPrimaryKey(QualityInspectPlanItemVO qualityInspectPlanItem);

	int updateByPrimaryKey(List<QualityInspectPlanItemVO> qualityInspectPlanItem);
	
	List<QualityInspectPlanItemVO> findList(QualityInspectPlanItemVO qualityInspectPlanItem);
	
	int findListCount(QualityInspectPlanItemVO qualityInspectPlanItem);
	
}
