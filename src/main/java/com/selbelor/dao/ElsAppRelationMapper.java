/*
 * MyBatis mapper over ElsAppRelationVO that extends BaseMapper with a list read and with a count
 * that takes an AppVO.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.ElsAppRelationVO;

import java.util.List;

public interface ElsAppRelationMapper extends BaseMapper<ElsAppRelationVO> {

     List<ElsAppRelationVO> readList(ElsAppRelationVO elsAppRelationVO);
     
     int secondMenuCount(AppVO appVO);
}
