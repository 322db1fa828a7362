/*
 * MyBatis mapper for role records, covering single and listed lookups, add, update, delete,
 * existence and count checks, paged listing and batch insert, each passing a RoleVO as parameter.
 */
package com.selbelor.dao;

import com.selbelor.vo.RoleVO;

import java.util.List;

public interface RoleMapper {
	
	List<RoleVO> getRoleList(RoleVO role);
	
	RoleVO getRole(RoleVO role);
	
	void addRole(RoleVO role);
	
	void deleteRole(RoleVO role);
	
	void updateRole(RoleVO role);

	Integer isExist(RoleVO role);

	Integer getCount(RoleVO role);

	List<RoleVO> getRoleListByPage(RoleVO role);

	void batchInsert(List<RoleVO> elsroleList);
}
