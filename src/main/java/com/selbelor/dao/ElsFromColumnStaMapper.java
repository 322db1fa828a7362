/*
 * MyBatis mapper for form column relation rows, adding a list update and a single-row sort-order
 * update to the inherited BaseMapper methods.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsFromColumnStaVO;

import java.util.List;

/**
 * 动态表单历史的字段关系表(ElsFromColumnSta)
 */

public interface ElsFromColumnStaMapper extends BaseMapper<ElsFromColumnStaVO> {
    
    void batchUpdateFromColumn(List<ElsFromColumnStaVO> updateLienColumn);
    
    void updateSortOrder(ElsFromColumnStaVO elsFromColumnSta);
    
    
}
