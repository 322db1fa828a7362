/*
 * MyBatis mapper for ConfigLogVO entries. It offers a batch insert, latest-entry and history
 * reads, and two list-plus-count pairs that take the same VO type.
 */
package com.selbelor.dao;

import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.TableFieldVO;

import java.util.List;

public interface ConfigLogMapper {

	void insertBatch(List<ConfigLogVO> ConfigLogVOs);

	ConfigLogVO getLatestChange(ConfigLogVO ConfigLogVOs);

	List<ConfigLogVO> getChanges(ConfigLogVO ConfigLogVOs);

	List<ConfigLogVO> findChangeLogList(ConfigLogVO ConfigLogVO);

	int findChangeLogListCount(ConfigLogVO ConfigLogVO);
	
	/**
	 * Reads TableFieldVO rows, not log entries.
	 */
	List<TableFieldVO> getTableFiled(TableFieldVO tableFieldVO);
	
	//日志展示的数据库数量
	int countDataLog(ConfigLogVO ConfigLogVO);
	
	//日志展示的数据库数据
	List<ConfigLogVO> listDataLog(ConfigLogVO ConfigLogVO);
}
