/*
 * MyBatis mapper for QualityAbnormalHeadVO rows. Inserts and updates return int results, and
 * single-row delete, status update and read go by head number. Two pairs of count and list lookups
 * take material number, receiving unit, account, headNo and one more column.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityAbnormalHeadVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityAbnormalHeadMapper {

	int insert(QualityAbnormalHeadVO qualityAbnormalHeadVO);

	int insertSelective(QualityAbnormalHeadVO qualityAbnormalHeadVO);

	int updateByPrimaryKeySelective(QualityAbnormalHeadVO qualityAbnormalHeadVO);

	int updateByPrimaryKey(QualityAbnormalHeadVO qualityAbnormalHeadVO);

	int countByMaterialNoAndReceivingUnit(
			@Param("materialNo") String materialNo,
			@Param("receivingUnit") String receivingUnit,
			@Param("toElsAccount") String toElsAccount,
			@Param("fbk20") String fbk20,
			@Param("headNo") String headNo);

	/**
	 * The rows of the count's filters, headNo included.
	 */
	List<QualityAbnormalHeadVO> queryByMaterialNoAndReceivingUnit(
			@Param("materialNo") String materialNo,
			@Param("receivingUnit") String receivingUnit,
			@Param("toElsAccount") String toElsAccount,
			@Param("fbk20") String fbk20,
			@Param("headNo") String headNo);

	void deleteByHeadNo(String headNo);

	void updateStatusByHeadNo(QualityAbnormalHeadVO update);

	QualityAbnormalHeadVO queryByHeadNo(String headNo);

	/**
	 * Same shape as countByMaterialNoAndReceivingUnit, but it takes fbk14 in place of fbk20; its
	 * list counterpart follows.
	 */
	int countByMaterialNoAndReceivingUnitSale(
			@Param("materialNo") String materialNo,
			@Param("receivingUnit") String receivingUnit,
			@Param("toElsAccount") String toElsAccount,
			@Param("fbk14") String fbk14,
			@Param("headNo") String headNo);

	List<QualityAbnormalHeadVO> queryByMaterialNoAndReceivingUnitSale(
			@Param("materialNo") String materialNo,
			@Param("receivingUnit") String receivingUnit,
			@Param("toElsAccount") String toElsAccount,
			@Param("fbk14") String fbk14,
			@Param("headNo") String headNo);
}
