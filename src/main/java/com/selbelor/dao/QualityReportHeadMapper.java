/*
 * Mapper for QualityReportHeadVO rows. It has key-based operations, queryList with an int count
 * over the same VO, and a list lookup by fbk19.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportHeadVO;

import java.util.List;

public interface QualityReportHeadMapper {

	int deleteByPrimaryKey(QualityReportHeadVO record);

	int insert(QualityReportHeadVO record);

	int insertSelective(QualityReportHeadVO record);

	QualityReportHeadVO selectByPrimaryKey(QualityReportHeadVO qualityReportHeadVO);

	int updateByPrimaryKeySelective(QualityReportHeadVO record);

	int updateByPrimaryKey(QualityReportHeadVO record);

	List<QualityReportHeadVO> queryList(QualityReportHeadVO qualityReportHeadVO);

	int countList(QualityReportHeadVO qualityReportHeadVO);

	/**
	 * One String argument passed as the sole parameter; the result is a list, so several heads may
	 * come back.
	 */
	List<QualityReportHeadVO> selectWithFbk19(String fbk19);
}
