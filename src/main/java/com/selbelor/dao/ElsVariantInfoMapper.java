/*
 * Extends the generic BaseMapper for ElsVariantInfoVO. It adds a condition-based list and a count
 * over the same VO type, so one filled object gives both the rows and their total.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsVariantInfoVO;

import java.util.List;

public interface ElsVariantInfoMapper  extends BaseMapper<ElsVariantInfoVO>{
	
	//根据条件获取环境变量列表
	List<ElsVariantInfoVO> queryElsVariantInfoListByCondition(ElsVariantInfoVO elsVariantInfoVO);
	
	//根据条件获取环境变量列表条目数
	int queryElsVariantInfoCountByCondition(ElsVariantInfoVO elsVariantInfoVO);

}
