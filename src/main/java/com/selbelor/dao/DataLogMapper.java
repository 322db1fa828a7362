/*
 * MyBatis mapper for DataLogVO entries. It has a batch insert, latest and history reads, and three
 * list-plus-count pairs that take the same VO type.
 */
package com.selbelor.dao;

import com.selbelor.vo.DataLogVO;
import com.selbelor.vo.TableFieldVO;

import java.util.List;

public interface DataLogMapper {

	void insertBatch(List<DataLogVO> dataLogVOs);

	DataLogVO getLatestChange(DataLogVO dataLogVOs);

	List<DataLogVO> getChanges(DataLogVO dataLogVOs);

	List<DataLogVO> findChangeLogList(DataLogVO dataLogVO);

	int findChangeLogListCount(DataLogVO dataLogVO);

	/**
	 * Reads TableFieldVO rows rather than log entries.
	 */
	List<TableFieldVO> getTableFiled(TableFieldVO tableFieldVO);

	int countDataLog(DataLogVO dataLogVO);

	List<DataLogVO> listDataLog(DataLogVO dataLogVO);

	int countData(DataLogVO dataLogVO);

	List<DataLogVO> listData(DataLogVO dataLogVO);
}
