/*
 * MyBatis mapper that batch-writes ChangeLogVO entries and reads them back as a latest entry, a
 * list, or a page with its count.
 */
package com.selbelor.dao;

import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.TableFieldVO;

import java.util.List;

public interface ChangeLogMapper {

	void insertBatch(List<ChangeLogVO> changeLogVOs);

	ChangeLogVO getLatestChange(ChangeLogVO changeLogVOs);

	List<ChangeLogVO> getChanges(ChangeLogVO changeLogVOs);

	List<ChangeLogVO> findChangeLogList(ChangeLogVO changeLogVO);

	int findChangeLogListCount(ChangeLogVO changeLogVO);
	
	/**
	 * MyBatis resolves both getTableFiled overloads to one statement id, so that statement must
	 * accept either argument.
	 */
	List<TableFieldVO> getTableFiled(String tableName);

	List<TableFieldVO> getTableFiled(TableFieldVO tableFieldVO);
}
