/*
 * Binds BaseMapper's generic operations to InterfaceConfigVO and adds none of its own.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.InterfaceConfigVO;

public interface InterfaceConfigMapper extends BaseMapper<InterfaceConfigVO> {

}
