/*
 * MyBatis mapper for system log records. It covers single and batched inserts, counting and
 * listing by a SystemLogVO filter, reading and deleting history by a date, top-time reads and
 * updates, and queries over a time window.
 */
package com.selbelor.dao;

import com.selbelor.vo.SubAccountVO;
import com.selbelor.vo.SystemLogVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SystemLogMapper {
	void insert(SystemLogVO systemLog);

	int count(SystemLogVO systemLog);

	List<SystemLogVO> list(SystemLogVO systemLog);


	List<SystemLogVO> getLastLog(SubAccountVO subAccount);

	List<SystemLogVO>  getHisLog(@Param("date")Date date);

	void insertBatch(List<SystemLogVO> lastLog);

	void deleteHis(@Param("date")Date date);

	Date getTopTime(SystemLogVO systemLog);

	void updateTopTime(SystemLogVO systemLog);

	/**
	 * The window bounds arrive as strings bound as startTime and stopTime, so their text must
	 * match whatever format the statement compares against; the three methods below take the same
	 * pair.
	 */
	List<SystemLogVO> getCountElsSubAccount(@Param("startTime") String startTime,@Param("stopTime") String stopTime);
	
	List<SystemLogVO> getIndependenceElsSubAccount(@Param("startTime") String startTime,@Param("stopTime") String stopTime);

	List<SystemLogVO> getIndependenceClientIP(@Param("startTime") String startTime,@Param("stopTime") String stopTime);

    List<SystemLogVO>  getLog(@Param("startTime") String startTime,@Param("stopTime") String stopTime);
}
