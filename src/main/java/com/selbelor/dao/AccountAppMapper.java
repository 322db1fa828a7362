/*
 * Declares data operations for AccountAppVO rows: lookups take a SubAccountVO as the filter,
 * batchInsert takes a whole list, the two deletes take one AccountAppVO as match criteria, and the
 * two group queries take no argument.
 */
package com.selbelor.dao;

import com.selbelor.vo.AccountAppVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

public interface AccountAppMapper {
	List<AccountAppVO> getAccountAppList(SubAccountVO subAccountVO);
	List<AccountAppVO> getAccountAppLists(SubAccountVO subAccountVO); 
	List<AccountAppVO> getAccountAppList2(SubAccountVO subAccountVO);
	void batchInsert(List<AccountAppVO> accountApps);
	void batchDelete(AccountAppVO accountApp);
	void batchDeleteByElsSubAccount(AccountAppVO accountApp);
	List<AccountAppVO> queryAccountAppListByEls(SubAccountVO subAccountVO);
	List<AccountAppVO> queryAccountAppListByEls1(SubAccountVO subAccountVO);
	List<AccountAppVO> queryAppGroups();
	List<AccountAppVO> queryAppGroup();
}
