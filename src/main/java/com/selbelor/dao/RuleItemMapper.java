/*
 * MyBatis mapper for rule items held under a data rule, with batch insert, delete and listing
 * keyed by rule id.
 */
package com.selbelor.dao;

import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.RuleItemVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RuleItemMapper {

	void batchInsert(List<RuleItemVO> ruleItemList);

	void batchDelete(@Param("ruleId")Integer id);

	List<RuleItemVO> list(@Param("ruleId")Integer ruleid);

	/**
	 * The list is bound as ruleIdList, so one statement can cover several rule ids, given here as
	 * strings.
	 */
	List<RuleItemVO> getItem(@Param("ruleIdList")List<String> asList);

	void deleteByRuleId(DataRuleVO rule);
}
