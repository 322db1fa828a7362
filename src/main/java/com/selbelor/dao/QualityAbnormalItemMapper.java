/*
 * Mapper for QualityAbnormalItemVO rows. It offers single and list inserts, key-based updates,
 * deletes by head or item number, and a list read by head number.
 */
package com.selbelor.dao;

import com.selbelor.vo.QualityAbnormalItemVO;

import java.util.List;

public interface QualityAbnormalItemMapper {

	int insert(QualityAbnormalItemVO qualityAbnormalItemVO);

	int insertSelective(QualityAbnormalItemVO qualityAbnormalItemVO);

	int updateByPrimaryKeySelective(QualityAbnormalItemVO qualityAbnormalItemVO);

	int updateByPrimaryKey(QualityAbnormalItemVO qualityAbnormalItemVO);

	void insertBatch(List<QualityAbnormalItemVO> qualityAbnormalItemVOs);

	void deleteByHeadNo(String headNo);

	void deleteByItemNo(String itemNo);

	List<QualityAbnormalItemVO> queryListByHeadNo(String headNo);

	/**
	 * Returns an int, where insertBatch returns nothing.
	 */
	int insertBatchSelective(
			List<QualityAbnormalItemVO> qualityAbnormalItemDTOList);
}
