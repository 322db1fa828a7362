/*
 * Mapper for QualityMateriaInspectPlanVO rows. It has key-based insert, select, update and delete,
 * list and count queries, and findMaxInspectNumber by account and date. It also has order-material
 * queries with a quantity update, and a query pair over QualityInspectPlanMapperVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityMateriaInspectPlanMapper {

	int insert(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	int insertSelective(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	QualityMateriaInspectPlanVO selectByPrimaryKey(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	int updateByPrimaryKeySelective(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	int updateByPrimaryKey(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);
	
	List<QualityMateriaInspectPlanVO> findList(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	int findListCount(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);
	
	/**
	 * Same parameters as QualityInspectPlanMapper.findMaxInspectNumber; the boxed Long may be null
	 * and must be checked before use.
	 */
	Long findMaxInspectNumber(@Param("elsAccount") String elsAccount, @Param("createDatetime") Date createDatetime);

	List<QualityMateriaInspectPlanVO> findOrderMateria(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	int findListCountByOrderMateria(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	/**
	 * Returns an int, which callers can test to see whether any row changed.
	 */
	int updateOrderMateriaQuantity(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

	/**
	 * Takes and returns QualityInspectPlanMapperVO, not this mapper's own VO, and pairs with
	 * findCountInspectMapper on the same argument.
	 */
	List<QualityInspectPlanMapperVO> findInspectMapper(QualityInspectPlanMapperVO qualityInspectPlanMapperVO);
	
	int findCountInspectMapper(QualityInspectPlanMapperVO qualityInspectPlanMapperVO);

	int deleteByPrimaryKey(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO);

}
