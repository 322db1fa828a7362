/*
 * Maps integration class-name rows through MyBatis. It offers single and batch inserts, a batch
 * replace, a filtered delete, and a list with an Integer count over the same query VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.IntegrationClassNameVO;

import java.util.List;

public interface IntegrationClassNameMapper {

	void insert(IntegrationClassNameVO integrationClassNameVO);
	
	void insertBatch(List<IntegrationClassNameVO> list);
	
	void replaceBatch(List<IntegrationClassNameVO> list);
	
	void deleteBatch(IntegrationClassNameVO queryVo);
	
	List<IntegrationClassNameVO> list(IntegrationClassNameVO queryVo);
	
	Integer getCount(IntegrationClassNameVO queryVo);
}
