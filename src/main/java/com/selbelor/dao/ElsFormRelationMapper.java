package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsFormRelationVO;

/**
 * 动态表格模板关联信息表(ElsFormRelation)
 */

public interface ElsFormRelationMapper extends BaseMapper<ElsFormRelationVO> {

}
