/*
 * Mapper for QualityReportCongratulationsFutureVO rows: key-based single-row operations, plus
 * delete and select by head number and insert and delete by list.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportCongratulationsFutureVO;

import java.util.List;

public interface QualityReportCongratulationsFutureMapper {

	int deleteByPrimaryKey(QualityReportCongratulationsFutureVO record);

	int insert(QualityReportCongratulationsFutureVO record);

	int insertSelective(QualityReportCongratulationsFutureVO record);

	QualityReportCongratulationsFutureVO selectByPrimaryKey(QualityReportCongratulationsFutureVO qualityReportCongratulationsFutureVO);

	int updateByPrimaryKeySelective(QualityReportCongratulationsFutureVO record);

	int updateByPrimaryKey(QualityReportCongratulationsFutureVO record);

	/**
	 * Takes the head number as a lone unannotated String, which MyBatis passes as the single
	 * parameter; selectByHeadNo is keyed the same way.
	 */
	void deleteByHeadNo(String headNo);

	void insertBatch(List<QualityReportCongratulationsFutureVO> congratulationsFutures);

	List<QualityReportCongratulationsFutureVO> selectByHeadNo(String headNo);

	/**
	 * Returns an int, while insertBatch returns nothing.
	 */
	int deleteBatch(List<QualityReportCongratulationsFutureVO> deleteDTos);
}
