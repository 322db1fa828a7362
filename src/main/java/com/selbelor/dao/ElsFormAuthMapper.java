package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsFormAuthVO;

/**
 * 动态表格模板权限配置表(ElsFormAuth)  
 */

public interface ElsFormAuthMapper extends BaseMapper<ElsFormAuthVO> {

}
