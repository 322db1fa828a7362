/*
 * Declares MyBatis operations on column settings held at sub-account level (SubaccountColumnVO),
 * account level (AccountColumnVO) and table level (TableVO, TableColumnVO). Methods with several
 * arguments name each one with @Param so the mapped SQL can refer to it by that name, while
 * methods taking one VO pass it whole.
 */
package com.selbelor.dao;

import com.selbelor.vo.AccountColumnVO;
import com.selbelor.vo.SubaccountColumnVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AccountColumnMapper {
	//子帐号
	public void insertBatchSubAccountColumn(List<SubaccountColumnVO> subaccountColumns);
	public void deleteBatchSubAccountColumn(SubaccountColumnVO subaccountColumns);
	
	
	public void insertBatch(List<AccountColumnVO> accountColumns);
	/**
	 * Selects by five named keys; getSubAccountColumnFromSys takes the same five but returns
	 * TableColumnVO rows instead.
	 */
	public List<AccountColumnVO> getSubAccountColumn(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount,
			@Param("toElsAccount")String toElsAccount,@Param("tableCode")String tableCode,
			@Param("templateCode")String templateCode);
	public List<AccountColumnVO> getAccountColumn(@Param("elsAccount")String elsAccount,@Param("tableCode")String tableCode);
	public List<TableVO> getTableList(TableVO tableVO);
	public Integer getTableListCount(TableVO tableVO);
	public Integer batchDelete(TableVO tableVO);
	//获取帐号
	public List<String> getElsAccounts(@Param("tableCode")String tableCode);
	/**
	 * Takes one columnCode, while deleteBatchTableColumn takes a list of column codes; both take
	 * the same named elsAccounts list and tableCode.
	 */
	public void deleteTableColumn(@Param("elsAccounts")List<String> elsAccounts,@Param("tableCode")String tableCode,@Param("columnCode")String columnCode);
	/**
	 * syncDelete and syncUpdate take only a table code, bound under the name tableCode.
	 */
	public void syncDelete(@Param("tableCode")String tableCode);
	public void syncUpdate(@Param("tableCode")String tableCode);
	public void deleteBatchTableColumn(@Param("elsAccounts")List<String> elsAccounts,@Param("tableCode")String tableCode,@Param("columnCodes")List<String> columnCodes);
	public void publishTemplate(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount,@Param("tableCode")String tableCode,@Param("templateCode")String templateCode);
	//列表回复默认操作
	public void recoverDefault(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount,@Param("tableCode")String tableCode,@Param("templateCode")String templateCode);
	
	public List<TableColumnVO> getSubAccountColumnFromSys(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount,
			@Param("toElsAccount")String toElsAccount,@Param("tableCode")String tableCode,
			@Param("templateCode")String templateCode);
	public void updateSubColumn(TableVO tableVO);
	public List<TableColumnVO> getElsTableColumnSta( @Param("tableCode")String tableCode);
}
