/*
 * Mapper for QualityInspectPlanVO rows. It has key-based access, a list query with an int count
 * over the same VO, and findMaxInspectNumber keyed by account and creation date.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityInspectPlanVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityInspectPlanMapper {

	int deleteByPrimaryKey(QualityInspectPlanVO qualityInspectPlan);

	int insert(QualityInspectPlanVO qualityInspectPlan);

	QualityInspectPlanVO selectByPrimaryKey(QualityInspectPlanVO qualityInspectPlan);

	int updateByPrimaryKey(QualityInspectPlanVO qualityInspectPlan);

	List<QualityInspectPlanVO> findList(QualityInspectPlanVO qualityInspectPlan);

	int findListCount(QualityInspectPlanVO qualityInspectPlan);
	
	/**
	 * Returns a boxed Long, so a null result must be checked before the value is unboxed or used
	 * in arithmetic.
	 */
	Long findMaxInspectNumber(@Param("elsAccount") String elsAccount, @Param("createDatetime") Date createDatetime);
	
}
