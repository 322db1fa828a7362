/*
 * MyBatis mapper for the roles assigned to sub-accounts. It provides lookups by sub-account, role
 * code or account, along with single and batch insert, update and delete. Each method passes a
 * SubAccountVO or SubAccountRoleVO to its mapped statement.
 */
package com.selbelor.dao;

import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SubAccountRoleMapper {
	List<SubAccountRoleVO> findSubAccountRole(SubAccountVO subAccount);
	List<SubAccountRoleVO> getSubAccountRole(SubAccountVO subAccount);
	void batchInsert(List<SubAccountRoleVO> subAccountRoleList);
	void insert(SubAccountRoleVO subAccountRole);
	void batchDelete(SubAccountRoleVO subAccountRole);
	void updateSubAccountRole(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountRoleVO> getSubAccountRoleByAccount(SubAccountVO subAccountVO);
	/**
	 * Runs the opposite way from the lookups above, returning the sub-accounts that hold the role
	 * described by the given object.
	 */
	List<SubAccountVO> getSubAccountByRoleCode(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountRoleVO> selectRoleWithCode(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountRoleVO> selectRoleWithSQE(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountRoleVO> selectRoleWithSQEAndManage(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountRoleVO> getRoleBySubELsAccount(SubAccountRoleVO saccountRole);
	/**
	 * Both int-returning checks bind the account as elsAccount and the sub-account as
	 * elsSubAccount; the int is the single value the mapped query selects.
	 */
	int selectRoleWithAdmittanceGrade(@Param("elsAccount")String purElsAccount, @Param("elsSubAccount")String elsSubAccount);
	int selectRoleWithAuditFactoryForm(@Param("elsAccount")String purElsAccount, @Param("elsSubAccount")String elsSubAccount);
}
