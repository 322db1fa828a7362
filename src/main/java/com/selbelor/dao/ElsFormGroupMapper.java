package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsFormGroupVO;

/**
 * 动态表格模板分组信息表（这个组用于展示模板用）(ElsFormGroup)
 */
public interface ElsFormGroupMapper extends BaseMapper<ElsFormGroupVO> {

}
