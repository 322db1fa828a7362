/*
 * MyBatis mapper for ElsBusinessPartnerVO rows keyed by elsAccount, toElsAccount, businessType and
 * businessNumber. Delete and single select take that key as four bound parameters, while inserts,
 * updates and list reads take a VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsBusinessPartnerVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsBusinessPartnerMapper {
	int deleteByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("toElsAccount") String toElsAccount, @Param("businessType") String businessType,
			@Param("businessNumber") String businessNumber);

	int insert(ElsBusinessPartnerVO elsBusinessPartnerVO);

	int insertBatch(List<ElsBusinessPartnerVO> ebp);

	int insertSelective(ElsBusinessPartnerVO elsBusinessPartnerVO);

	ElsBusinessPartnerVO selectByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("toElsAccount") String toElsAccount,
			@Param("businessType") String businessType, @Param("businessNumber") String businessNumber);

	int updateByPrimaryKeySelective(ElsBusinessPartnerVO elsBusinessPartnerVO);

	int updateByPrimaryKey(ElsBusinessPartnerVO elsBusinessPartnerVO);

	List<ElsBusinessPartnerVO> findList(ElsBusinessPartnerVO elsBusinessPartnerVO);

	/**
	 * A separate update call beside the selective and full updates, and it takes the same VO.
	 */
	int updateFbk9ByPrimaryKey(ElsBusinessPartnerVO elsBusinessPartnerVO);
}
