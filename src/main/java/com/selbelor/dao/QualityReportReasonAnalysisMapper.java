/*
 * Mapper for QualityReportReasonAnalysisVO rows: key-based single-row operations, plus delete and
 * select by head number and list-based insert and delete.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportReasonAnalysisVO;

import java.util.List;

public interface QualityReportReasonAnalysisMapper {


	int deleteByPrimaryKey(QualityReportReasonAnalysisVO record);

	int insert(QualityReportReasonAnalysisVO record);

	int insertSelective(QualityReportReasonAnalysisVO record);

	QualityReportReasonAnalysisVO selectByPrimaryKey(QualityReportReasonAnalysisVO reasonAnalysisVO);

	int updateByPrimaryKeySelective(QualityReportReasonAnalysisVO record);

	int updateByPrimaryKey(QualityReportReasonAnalysisVO record);

	void deleteByHeadNo(String headNo);

	void insertBatch(List<QualityReportReasonAnalysisVO> qualityReportReasonAnalysisVOS);

	List<QualityReportReasonAnalysisVO> selectByHeadNo(String headNo);

	/**
	 * Returns an int, while insertBatch returns nothing.
	 */
	int deleteBatch(List<QualityReportReasonAnalysisVO> deleteDTos);
}
