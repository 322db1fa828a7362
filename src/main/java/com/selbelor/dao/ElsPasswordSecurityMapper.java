/*
 * MyBatis mapper for password security settings, read by elsAccount. Its three write methods
 * return void, so no affected-row count comes back.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsPasswordSecurityVO;

import org.apache.ibatis.annotations.Param;

public interface ElsPasswordSecurityMapper {
	void insert(ElsPasswordSecurityVO elsPasswordSecurityVO);
	void update(ElsPasswordSecurityVO elsPasswordSecurityVO);
	ElsPasswordSecurityVO read(@Param("elsAccount") String elsAccount);
	void replace(ElsPasswordSecurityVO elsPasswordSecurityVO);
}
