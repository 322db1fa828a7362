/*
 * MyBatis mapper for per-sub-account table settings, with insert, update and delete, plus lookups
 * by account, sub-account, table code and target account.
 */
package com.selbelor.dao;

import com.selbelor.vo.SubAccountTableVO;
import com.selbelor.vo.SubaccountColumnVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SubAccountTableMapper {
	void insert(SubAccountTableVO subAccountTable);
	
	void update(SubAccountTableVO subAccountTable);
	
	void delete(SubAccountTableVO subAccountTable);
	
	List<SubAccountTableVO> getSubAccountTable(@Param("elsAccount")String elsAccount, @Param("elsSubAccount")String elsSubAccount, @Param("tableCode")String tableCode, @Param("toElsAccount")String toElsAccount);

	void setNoDefault(SubaccountColumnVO subaccountColumn);

	String getMaxCode(SubaccountColumnVO subaccountColumn);

	/**
	 * The Java names differ from the bound names: subElsAccount binds as elsAccount, subAccount as
	 * elsSubAccount and seachElsAccount as toElsAccount, so the statement must use the bound
	 * names.
	 */
	SubAccountTableVO getCurrentTable(@Param("elsAccount")String subElsAccount, @Param("elsSubAccount")String subAccount, @Param("toElsAccount")String seachElsAccount, @Param("tableCode")String tableCode, @Param("templateCode")String templateCode);
}
