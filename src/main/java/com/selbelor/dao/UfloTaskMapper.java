/*
 * MyBatis mapper for workflow tasks. It offers to-do and done lists, with counts, filtered by a
 * UfloTask. History, owner and next-task queries take MyBatis-Plus wrappers or conditions bound as
 * ew, and further lookups are keyed by root process instance id.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.selbelor.uflo.model.UfloTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloTaskMapper{

	List<UfloTask> todoList(UfloTask ufloTask);
	
	int todoListCount(UfloTask ufloTask);

	List<UfloTask> todoAllList(UfloTask ufloTask);
	
	List<UfloTask> lstCurrentTask(@Param("rootProcessInstanceId") Long rootProcessInstanceId);

	List<UfloTask> doneList(UfloTask ufloTask);

	List<UfloTask> selectTask(@Param("ew") Wrapper<UfloTask> wrapper);

	List<UfloTask> selectHisTask(@Param("ew") Wrapper<UfloTask> wrapper);

	int countTodoTask(UfloTask ufloTask);

	List<UfloTask> doneHistoryManage(UfloTask ufloTask);

	List<UfloTask> selectList(@Param("ew") Condition condition);

	List<UfloTask> selectOwnerList(@Param("ew") Condition condition);
	
	/**
	 * Takes no filter, so the mapped statement alone decides which tasks it returns.
	 */
	List<UfloTask> todoListForTime();

	int countCompletedTask(@Param("rootProcessInstanceId")Long rootProcessInstanceId);

	List<UfloTask> selectNextTask(@Param("ew") Wrapper<UfloTask> wrapper);

    List<UfloTask> selectCountersign(UfloTask ufloTask);
}
