/*
 * MyBatis mapper for ContactInfoVO rows. It has single and batch inserts, selective and full
 * updates, a replace-insert, and key-based select and delete calls driven by the VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.ContactInfoVO;

import java.util.List;

public interface ContactInfoMapper {
	int deleteByPrimaryKey(ContactInfoVO contactInfoVO);

	int insert(ContactInfoVO contactInfoVO);

	int insertSelective(ContactInfoVO contactInfoVO);

	ContactInfoVO selectByPrimaryKey(ContactInfoVO contactInfoVO);

	List<ContactInfoVO> selectByPrimaryList(ContactInfoVO contactInfoVO);
	
	int updateByPrimaryKeySelective(ContactInfoVO contactInfoVO);

	int updateByPrimaryKey(ContactInfoVO contactInfoVO);

	/**
	 * Returns nothing, so no row count is reported for the batch.
	 */
	void insertContactInfos(List<ContactInfoVO> contactInfoVOs);
	
	int replaceInsert(ContactInfoVO contactInfoVO);
}
