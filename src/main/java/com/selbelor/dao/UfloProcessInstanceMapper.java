/*
 * MyBatis mapper for process instances, offering current and history listings filtered by a
 * UfloProcessInstance, and a lookup of the account that started an instance, given its id.
 */
package com.selbelor.dao;

import com.selbelor.uflo.model.UfloProcessInstance;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloProcessInstanceMapper {

	/**
	 * listInstances, allInstances and their history counterparts all take the same filter type;
	 * which rows each returns is set by its own mapped statement.
	 */
	List<UfloProcessInstance> listInstances(UfloProcessInstance ufloProcessInstance);
	
	List<UfloProcessInstance> allInstances(UfloProcessInstance ufloProcessInstance);

	List<UfloProcessInstance> allHisInstances(UfloProcessInstance ufloProcessInstance);
	List<UfloProcessInstance> listHistoryInstances(UfloProcessInstance ufloProcessInstance);

	/**
	 * @param id procInstId
	 * @return account elsAccount
	 */
	String findPromoter(@Param("id") String id);
}
