/*
 * MyBatis mapper with insert, select, update and delete calls for AuthConfigVO. Each call takes
 * the VO as both key and data, and the int results are affected-row counts.
 */
package com.selbelor.dao;

import com.selbelor.vo.AuthConfigVO;

public interface AuthConfigMapper {
	int deleteByPrimaryKey(AuthConfigVO authConfigVO);

	int insert(AuthConfigVO authConfigVO);

	int insertSelective(AuthConfigVO authConfigVO);

	AuthConfigVO selectByPrimaryKey(AuthConfigVO authConfigVO);

	int updateByPrimaryKeySelective(AuthConfigVO authConfigVO);

	int updateByPrimaryKey(AuthConfigVO authConfigVO);
}
