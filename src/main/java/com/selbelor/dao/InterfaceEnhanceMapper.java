/*
 * A single query that takes an InterfaceEnhanceVO and returns a list of the same type.
 */
package com.selbelor.dao;

import com.selbelor.vo.InterfaceEnhanceVO;

import java.util.List;

public interface InterfaceEnhanceMapper {
	List<InterfaceEnhanceVO> query(InterfaceEnhanceVO condition);
}
