/*
 * MyBatis mapper reading process definitions, filtered by a UfloProcess, as full records, as names
 * only, or as a single category string.
 */
package com.selbelor.dao;

import com.selbelor.uflo.model.UfloProcess;

import java.util.List;

public interface UfloProcessMapper {

	List<UfloProcess> selectProcessList(UfloProcess ufloProcess);

	List<String> selectProcessName(UfloProcess ufloProcess);

	String selectProcessCategory(UfloProcess ufloProcess);
}
