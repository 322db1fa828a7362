/*
 * Binds the generic BaseMapper to ElsSensitiveWordVO and adds no methods of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsSensitiveWordVO;

public interface ElsSensitiveWordMapper extends BaseMapper<ElsSensitiveWordVO>{

	
}
