/*
 * Mapper for QualityReportTmpCorrectMistakeVO rows: key-based single-row operations, plus delete
 * and select by head number and list-based insert and delete.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportTmpCorrectMistakeVO;

import java.util.List;

public interface QualityReportTmpCorrectMistakeMapper {

	int deleteByPrimaryKey(QualityReportTmpCorrectMistakeVO record);

	int insert(QualityReportTmpCorrectMistakeVO record);

	int insertSelective(QualityReportTmpCorrectMistakeVO record);

	QualityReportTmpCorrectMistakeVO selectByPrimaryKey(QualityReportTmpCorrectMistakeVO qualityReportTmpCorrectMistakeVO);

	int updateByPrimaryKeySelective(QualityReportTmpCorrectMistakeVO record);

	int updateByPrimaryKey(QualityReportTmpCorrectMistakeVO record);

	void deleteByHeadNo(String headNo);

	void insertBatch(List<QualityReportTmpCorrectMistakeVO> correctMistakeVOS);

	List<QualityReportTmpCorrectMistakeVO> selectByHeadNo(String headNo);

	/**
	 * Takes the same list type as insertBatch but returns an int, where insertBatch returns
	 * nothing.
	 */
	int deleteBatch(List<QualityReportTmpCorrectMistakeVO> correctMistakeVOS);
}
