/*
 * QualityInspectPlanMapperVO rows are inserted as a list and deleted by one VO. The material query
 * and its count take that VO, but the query returns InspectMaterialVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.InspectMaterialVO;
import com.selbelor.vo.QualityInspectPlanMapperVO;

import java.util.List;

public interface QualityInspectPlanMapperMapper {

	int delete(QualityInspectPlanMapperVO qualityInspectPlanMapper);

	int insert(List<QualityInspectPlanMapperVO> qualityInspectPlanMapper);

	List<InspectMaterialVO> findInspectPlanMapperMaterialList(QualityInspectPlanMapperVO qualityInspectPlanMapper);

	int findInspectPlanMapperMaterialListCount(QualityInspectPlanMapperVO qualityInspectPlanMapper);
	
	
}
