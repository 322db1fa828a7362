/*
 * MyBatis mapper for ModuleVO rows. It provides a batch insert, deletes by system code or by
 * system and module code, a list query with a count, and a name lookup by module code.
 */
package com.selbelor.dao;

import com.selbelor.vo.ModuleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 业务模块持久层
 */
public interface ModuleMapper {

	void batchInsert(List<ModuleVO> modules);

	void deleteAllModule(@Param("systemCode") String systemCode);

	List<ModuleVO> list(ModuleVO moduleVO);

	int count(ModuleVO moduleVO);

	void deleteModuleByCode(
			@Param("systemCode") String systemCode,
			@Param("moduleCode") String moduleCode);

	String getModouleName(String modouleCode);
}
