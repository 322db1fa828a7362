/*
 * MyBatis mapper over BudgetManageHisVO that adds three single-row budget lookups to BaseMapper.
 * selectBudgetInValidRange takes a BudgetManageVO rather than a history VO.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.BudgetManageHisVO;
import com.selbelor.vo.BudgetManageVO;

public interface BudgetManageHisMapper extends BaseMapper<BudgetManageHisVO> {
 
  BudgetManageHisVO selectHisBudget(BudgetManageHisVO budgetManageHisVO);
  
  BudgetManageHisVO selectBudgetInValidRange(BudgetManageVO budgetManageVO);
  
  BudgetManageHisVO selectEndTimeBudgetInValidRange(BudgetManageHisVO budgetManageHisVO);
}
