/*
 * Binds the generic BaseMapper to EmailLogVO and adds no methods of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.EmailLogVO;

public interface EmailLogMapper extends BaseMapper<EmailLogVO>{

}
