/*
 * Binds the generic BaseMapper to SystemLogVO and adds no methods of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.SystemLogVO;

public interface ElsSystemLogMapper  extends BaseMapper<SystemLogVO>{
}
