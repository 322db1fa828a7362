/*
 * Mapper for QualityReportEffectMeasureVO rows: key-based single-row operations, plus delete and
 * select by head number and list-based insert and delete.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportEffectMeasureVO;

import java.util.List;

public interface QualityReportEffectMeasureMapper {

	int deleteByPrimaryKey(QualityReportEffectMeasureVO record);

	int insert(QualityReportEffectMeasureVO record);

	int insertSelective(QualityReportEffectMeasureVO record);

	QualityReportEffectMeasureVO selectByPrimaryKey(QualityReportEffectMeasureVO qualityReportEffectMeasureVO);

	int updateByPrimaryKeySelective(QualityReportEffectMeasureVO record);

	int updateByPrimaryKey(QualityReportEffectMeasureVO record);

	void deleteByHeadNo(String headNo);

	/**
	 * Returns void, so unlike deleteBatch it gives no count of rows written.
	 */
	void insertBatch(List<QualityReportEffectMeasureVO> qualityReportEffectMeasureVOS);

	List<QualityReportEffectMeasureVO> selectByHeadNo(String headNo);

	int deleteBatch(List<QualityReportEffectMeasureVO> entities);
}
