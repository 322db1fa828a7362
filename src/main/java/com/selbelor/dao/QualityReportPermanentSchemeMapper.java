/*
 * Mapper for QualityReportPermanentSchemeVO rows: key-based single-row operations, plus delete and
 * select by head number and insert and delete by list.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportPermanentSchemeVO;

import java.util.List;

public interface QualityReportPermanentSchemeMapper {

	int deleteByPrimaryKey(QualityReportPermanentSchemeVO record);

	int insert(QualityReportPermanentSchemeVO record);

	int insertSelective(QualityReportPermanentSchemeVO record);

	QualityReportPermanentSchemeVO selectByPrimaryKey(QualityReportPermanentSchemeVO permanentSchemeVO);

	int updateByPrimaryKeySelective(QualityReportPermanentSchemeVO record);

	int updateByPrimaryKey(QualityReportPermanentSchemeVO record);

	void deleteByHeadNo(String headNo);

	/**
	 * Returns void, so unlike deleteBatch it reports no row count.
	 */
	void insertBatch(List<QualityReportPermanentSchemeVO> permanentSchemeVOS);

	List<QualityReportPermanentSchemeVO> selectByHeadNo(String headNo);

	int deleteBatch(List<QualityReportPermanentSchemeVO> deleteList);
}
