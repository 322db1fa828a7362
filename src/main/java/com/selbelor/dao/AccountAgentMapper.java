/*
 * Declares data operations on AccountAgentVO, which serves as both filter and record in every
 * call; queryAccountAgent and queryAccountAgent1 each pair with an int count over the same
 * argument, and read returns one VO rather than a list.
 */
package com.selbelor.dao;

import com.selbelor.vo.AccountAgentVO;

import java.util.List;

public interface AccountAgentMapper {
	void insertAccountAgent(AccountAgentVO accountAgentVO);
	List<AccountAgentVO> queryAccountAgent(AccountAgentVO accountAgentVO);
	int queryAccountAgentCount(AccountAgentVO accountAgentVO);
	
	List<AccountAgentVO> queryAccountAgent1(AccountAgentVO accountAgentVO);
	int queryAccountAgentCount1(AccountAgentVO accountAgentVO);
	void deleteAccountAgent(AccountAgentVO accountAgentVO);
	List<AccountAgentVO> isAgent(AccountAgentVO accountAgentVO);
	AccountAgentVO read(AccountAgentVO accountAgentVO);
	int queryAccountAgentCountByAdd(AccountAgentVO accountAgentVO);
}
