/*
 * Mapper for QualityReportPreventiveMeasureVO rows: key-based single-row operations, plus delete
 * and select by head number and list-based insert and delete.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportPreventiveMeasureVO;

import java.util.List;

public interface QualityReportPreventiveMeasureMapper {

	int deleteByPrimaryKey(QualityReportPreventiveMeasureVO record);

	int insert(QualityReportPreventiveMeasureVO record);

	int insertSelective(QualityReportPreventiveMeasureVO record);

	QualityReportPreventiveMeasureVO selectByPrimaryKey(QualityReportPreventiveMeasureVO qualityReportPreventiveMeasureVO);

	int updateByPrimaryKeySelective(QualityReportPreventiveMeasureVO record);

	int updateByPrimaryKey(QualityReportPreventiveMeasureVO record);

	/**
	 * Takes the head number as a lone unannotated String, which MyBatis passes as the single
	 * parameter.
	 */
	void deleteByHeadNo(String headNo);

	void insertBatch(List<QualityReportPreventiveMeasureVO> qualityReportPreventiveMeasureVOS);

	List<QualityReportPreventiveMeasureVO> selectByHeadNo(String headNo);

	int deleteBatch(List<QualityReportPreventiveMeasureVO> deletePreventiveMeasureDTos);
}
