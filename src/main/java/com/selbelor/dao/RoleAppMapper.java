/*
 * MyBatis mapper for role-to-app records, where each method runs the mapped SQL statement of the
 * same name. A RoleAppVO passed in acts as the filter or parameter object, and matching rows come
 * back as RoleAppVO lists. The getInitTemplate variants take no argument, so their statements
 * alone decide what they return.
 */
package com.selbelor.dao;

import com.selbelor.vo.RoleAppVO;

import java.util.List;

public interface RoleAppMapper {
	List<RoleAppVO> getRoleAppList(RoleAppVO roleApp);
	List<RoleAppVO> getRoleAppList2(RoleAppVO roleApp);
	void batchInsert(List<RoleAppVO> roleAppList);
	void batchDelete(RoleAppVO roleApp);
	List<RoleAppVO> getUserAllAppList(RoleAppVO roleApp);
	List<RoleAppVO> getCompanyAllAppList(RoleAppVO roleApp);
	List<RoleAppVO> getInitTemplate();
	void batchDeleteByRoleCode(RoleAppVO roleApp);
	List<RoleAppVO> getCompanyAllAppListByGroupCode(RoleAppVO roleApp);
	List<RoleAppVO> getUserAllAppListByGroupCode(RoleAppVO roleApp);
	List<RoleAppVO> getInitTemplateMall();
	List<RoleAppVO> findRoleAppByRoleCode(RoleAppVO roleApp);
	List<RoleAppVO> findRoleAppByElsAccount(String elsAccount);
	List<RoleAppVO> getRoleAppLists(RoleAppVO roleApp);
	List<RoleAppVO> getSaleRoleAppLists(RoleAppVO roleApp);
}
