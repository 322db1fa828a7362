/*
 * MyBatis mapper for IntegrationMethodsVO rows. It offers a lookup by account and integration
 * code, single and list inserts, a batch delete whose argument is one VO, and list and count
 * queries.
 */
package com.selbelor.dao;

import com.selbelor.vo.IntegrationMethodsVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IntegrationMethodsMapper {

	IntegrationMethodsVO findIntegrationMethod(@Param("elsAccount") String elsAccount,
			@Param("integrationCode") String integrationCode);

	void insert(IntegrationMethodsVO vo);

	void insertBatch(List<IntegrationMethodsVO> vo);

	void deleteBatch(IntegrationMethodsVO vo);

	List<IntegrationMethodsVO> list(IntegrationMethodsVO vo);

	List<IntegrationMethodsVO> getELsAccountlist(IntegrationMethodsVO vo);

	/**
	 * Boxed Integer, so callers must check for null before unboxing.
	 */
	Integer getElsAccountCount(IntegrationMethodsVO vo);
}
