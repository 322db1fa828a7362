/*
 * MyBatis mapper over CostcenterRelationVO that extends BaseMapper with cost-center queries by
 * company code, by parent and by other VO fields. Two list queries have count counterparts that
 * take the same VO type.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.CostcenterRelationVO;

import java.util.List;

public interface CostcenterRelationMapper extends BaseMapper<CostcenterRelationVO> {
  
  List<CostcenterRelationVO> selectByCostCenter(CostcenterRelationVO costcenterRelationVO);
  
  List<CostcenterRelationVO> selectCostCenterByCompanyCode(CostcenterRelationVO costcenterRelationVO);
  
  int selectCostCenterByCompanyCodeCount(CostcenterRelationVO costcenterRelationVO);
 
  List<CostcenterRelationVO> selectCostCenterByParent(CostcenterRelationVO costcenterRelationVO);
  
  List<CostcenterRelationVO> selectByParentCostCenter(CostcenterRelationVO costcenterRelationVO);
  
  List<CostcenterRelationVO> selectCostCenter(CostcenterRelationVO costcenterRelationVO);
  
  int selectCostCenterCount(CostcenterRelationVO costcenterRelationVO);
  
  /**
   * A count query with no matching list method in this interface.
   */
  int selectExistCostCenterCount(CostcenterRelationVO costcenterRelationVO);
}
