/*
 * Declares a list insert plus a delete and lookup keyed on a named alertId, all for AlertAssignVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.AlertAssignVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlertAssignMapper {
	void insertBatch(List<AlertAssignVO> alertAssigns);
	void delete(@Param("alertId")String alertId);
	List<AlertAssignVO> getAssign(@Param("alertId")String alertId);
}
