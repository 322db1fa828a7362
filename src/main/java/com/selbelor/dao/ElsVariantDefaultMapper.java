/*
 * Binds the generic BaseMapper to ElsVariantDefaultVO and adds no methods of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsVariantDefaultVO;

public interface ElsVariantDefaultMapper extends BaseMapper<ElsVariantDefaultVO>{


	
}
