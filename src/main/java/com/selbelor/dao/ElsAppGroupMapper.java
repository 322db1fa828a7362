/*
 * MyBatis mapper over ElsAppGroupVO that extends BaseMapper with app-group queries. findAppMenu
 * filters by an ElsAppRelationVO, and the other queries filter by a RoleAppVO.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsAppGroupVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.RoleAppVO;

import java.util.List;

public interface ElsAppGroupMapper extends BaseMapper<ElsAppGroupVO>{

     List<ElsAppGroupVO> findAppMenu(ElsAppRelationVO elsAppRelationVO);

     List<ElsAppGroupVO> getCompanyAllAppList(RoleAppVO appVO);
     
     List<ElsAppGroupVO> getUserAllAppList(RoleAppVO appVO);
     
     List<ElsAppGroupVO> getUserAllAppList2(RoleAppVO appVO);
     
}
