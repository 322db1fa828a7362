/*
 * MyBatis mapper linking roles to resources, where each method runs a mapped statement with a
 * RoleResourceVO as its filter or parameter object.
 */
package com.selbelor.dao;

import com.selbelor.vo.RoleResourceVO;

import java.util.List;

public interface RoleResourceMapper {
	List<RoleResourceVO> getRoleResourceList(RoleResourceVO roleResource);
	void batchInsert(List<RoleResourceVO> roleResourceList);
	void deleteAll(RoleResourceVO roleResource);
	void batchDelete(RoleResourceVO roleResource);
	List<RoleResourceVO> getInitTemplate();
	List<RoleResourceVO> findRoleResourceByRole(RoleResourceVO roleResource);
	List<RoleResourceVO> queryRoleResourceList(RoleResourceVO roleResource);
	
	/**
	 * Returns the int MyBatis reports for the statement, which for a delete is the affected row
	 * count.
	 */
	int batchDeleteByRoleCodeAndModuleCode(RoleResourceVO roleResourceVO);
}
