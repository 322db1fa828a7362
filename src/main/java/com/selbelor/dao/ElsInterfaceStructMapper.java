package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsInterfaceStructVO;

/**
 * 接入实例(InterfaceStruct)
 */

public interface ElsInterfaceStructMapper extends BaseMapper<ElsInterfaceStructVO> {
    
    
}
