/*
 * Declares a parameterless query returning AlertConfigVO rows and a single AlertTypeVO lookup
 * filtered by an AlertConfigVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.AlertConfigVO;
import com.selbelor.vo.AlertTypeVO;

import java.util.List;

public interface AlertTypeMapper {
	List<AlertConfigVO> getType();
	AlertTypeVO read(AlertConfigVO alertConfigVO);
}
