/*
 * Mapper for QualityReportMemberVO rows. It has key-based single-row operations, delete and select
 * by head number, list insert and delete, and a lookup by head number and team size.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityReportMemberVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityReportMemberMapper {

	int deleteByPrimaryKey(QualityReportMemberVO record);

	int insert(QualityReportMemberVO record);

	int insertSelective(QualityReportMemberVO record);

	QualityReportMemberVO selectByPrimaryKey(QualityReportMemberVO qualityReportMemberVO);

	int updateByPrimaryKeySelective(QualityReportMemberVO record);

	int updateByPrimaryKey(QualityReportMemberVO record);

	void deleteByHeadNo(String headNo);

	void insertBatch(List<QualityReportMemberVO> qualityReportMemberVOS);

	List<QualityReportMemberVO> selectByHeadNo(String headNo);

	int deleteBatch(List<QualityReportMemberVO> qualityReportMemberVOS);

	List<QualityReportMemberVO> selectByTemp(@Param("headNo")String headNo, @Param("teamMembers")Integer teamMembers);
}
