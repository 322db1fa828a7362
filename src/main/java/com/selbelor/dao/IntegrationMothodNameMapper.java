/*
 * Mapper for IntegrationMothodNameVO rows with single and list inserts, a batch delete that takes
 * one VO rather than a list, and a list query.
 */
package com.selbelor.dao;

import com.selbelor.vo.IntegrationMothodNameVO;

import java.util.List;

public interface IntegrationMothodNameMapper {

	void insert(IntegrationMothodNameVO vo);

	void insertBatch(List<IntegrationMothodNameVO> vo);

	void deleteBatch(IntegrationMothodNameVO vo);

	List<IntegrationMothodNameVO> list(IntegrationMothodNameVO vo);

}
