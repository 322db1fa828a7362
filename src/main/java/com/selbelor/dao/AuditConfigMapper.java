/*
 * MyBatis mapper for AuditConfigVO rows addressed by elsAccount and businessType. Reads come back
 * as a list, a single row or a page with a matching count. Writes are a batch insert, a selective
 * update and deletes.
 */
package com.selbelor.dao;

import com.selbelor.vo.AuditConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AuditConfigMapper {

	List<AuditConfigVO> getAuditConfig(@Param("elsAccount") String elsAccount, @Param("businessType") String businessType);

	void insertBatch(List<AuditConfigVO> auditConfigVOs);

	void deleteByPrimaryKey(@Param("elsAccount") String elsAccount,@Param("businessType") String businessType);

	AuditConfigVO getSingleAuditConfig(@Param("elsAccount") String elsAccount, @Param("businessType") String businessType);

	List<AuditConfigVO> getCheckedAuditConfig(@Param("elsAccount") String elsAccount);

	int updateByPrimaryKeySelective(AuditConfigVO auditConfigVO);

	List<AuditConfigVO> findPageList(AuditConfigVO auditConfigVO);

	void deleteBatch(@Param("elsAccount")String elsAccount);

	/**
	 * Takes the same VO type as findPageList, so a caller can pair a total with the page it
	 * fetched.
	 */
	int findPageListCount(AuditConfigVO auditConfigVO);

	List<AuditConfigVO> findList(AuditConfigVO auditConfigVO);

	int findListCount(AuditConfigVO auditConfigVO);
}
