/*
 * Binds BaseMapper's generic operations to InterfaceRecordVO and adds none of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.InterfaceRecordVO;

public interface InterfaceRecordMapper extends BaseMapper<InterfaceRecordVO> {

}
