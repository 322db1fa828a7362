/*
 * MyBatis mapper over BudgetManageVO that extends BaseMapper with several kinds of call:
 * single-budget lookups, a list query with a count query, batch updates that take a whole list,
 * and account-wide reads bound by elsAccount.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.BudgetManageVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BudgetManageMapper extends BaseMapper<BudgetManageVO> {

  BudgetManageVO selectHisBudget(BudgetManageVO budgetManageVO);
  
  BudgetManageVO selectBudgetInValidRange(BudgetManageVO budgetManageVO);
  
  BudgetManageVO selectEndTimeBudgetInValidRange(BudgetManageVO budgetManageVO);

  List<BudgetManageVO> selectBudgetManageBynodel(BudgetManageVO budgetManageVO);
  /**
   * Count counterpart of selectBudgetManageBynodel, and it takes the same VO type.
   */
  int selectBudgetManageCountBynodel(BudgetManageVO budgetManageVO);
  
  BudgetManageVO selectBudgetManageEffective(BudgetManageVO budgetManageVO);
  
  int updateBatchSelective(List<BudgetManageVO> list);

  //查询是否有有效范围预算
  int selectIsBudgetCount(BudgetManageVO vo);

  List<BudgetManageVO> selectOutDateBudget(@Param("elsAccount") String elsAccount);

  List<BudgetManageVO> selectOnDateBudget(@Param("elsAccount") String elsAccount);

  int updateAmountBatchSelective(List<BudgetManageVO> list);

  BudgetManageVO selectBudgetByPrimary(BudgetManageVO budgetManageVO);
}
