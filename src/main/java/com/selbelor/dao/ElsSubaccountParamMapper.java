/*
 * Reads and writes per-user parameter rows through MyBatis. Most calls take an
 * ElsSubaccountParamVO that selects the rows, batch insert takes a list, and one query takes a
 * SubAccountVO instead.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSubaccountParamVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

public interface ElsSubaccountParamMapper {

	/**
	 * Returns void, so the number of inserted rows is not reported.
	 */
	public void insertBatch(List<ElsSubaccountParamVO> paramList);
	
	public List<ElsSubaccountParamVO> getParams(ElsSubaccountParamVO qVo);
	
	/**
	 * 根据企业账号和子账号，获取该用户的参数信息
	 */
	public List<ElsSubaccountParamVO> read(ElsSubaccountParamVO elsSubaccountParamVO);
	
	public void delete(ElsSubaccountParamVO elsSubaccountParamVO);
	
	public void replace(ElsSubaccountParamVO ElsSubaccountParamVO);
	
	//根据SubAccountVO查询SubaccountParamVO信息
	List<ElsSubaccountParamVO> queryElsSubaccountParamVOByEls(SubAccountVO subAccountVO);

}
