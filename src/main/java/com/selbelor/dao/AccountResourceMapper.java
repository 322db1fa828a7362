/*
 * Declares data operations on AccountResourceVO rows: queries filtered by a SubAccountVO or
 * ResourceVO, a batch insert taking a list, and deletes that take one AccountResourceVO as match
 * criteria. Two queries return only String values rather than whole records.
 */
package com.selbelor.dao;

import com.selbelor.vo.AccountResourceVO;
import com.selbelor.vo.ResourceVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

public interface AccountResourceMapper {
	List<String> getAccountResource(SubAccountVO subAccountVO);
	List<AccountResourceVO> getAccountResourceList(SubAccountVO subAccountVO);
	void batchInsert(List<AccountResourceVO> accountResources);
	void batchDelete(AccountResourceVO accountResource);
	void batchDeleteByEleSubAccount(AccountResourceVO accountResource);
	List<AccountResourceVO> queryAccountResourceByEls(SubAccountVO subAccountVO);
	
	List<AccountResourceVO> queryResourcesByCondition(ResourceVO resourceVO);
	
	int batchDeleteByElsSubAccountAndModuleCode(AccountResourceVO accountResourceVO);
	
	List<String> getAccountResourceByAppCode(SubAccountVO subAccountVO);
}
