/*
 * Declares MyBatis operations on accounts, sub-accounts, enterprise records, friend relationships,
 * roles and login routes, passing VO objects from com.selbelor.vo or plain String keys. Lookups
 * come in list and count forms taking the same argument type, so one filter object can feed both.
 * Batch methods take a List, and methods returning a single VO or String expect at most one row.
 * Arguments marked with @Param are bound under that name in the mapped SQL, while an unmarked
 * single String is bound whatever name the SQL uses.
 */
package com.selbelor.dao;

import com.selbelor.vo.AccountVO;
import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.OaUserInfoVO;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AccountMapper {
	/**
	 * Returns a single String; with MyBatis, no matching row gives null and more than one row
	 * raises an error rather than picking one.
	 */
	String getRoute(@Param("elsAccount")String elsAccount);
	/**
	 * The lone String is not annotated, so the mapped SQL may use any name for it.
	 */
	AccountVO findAccountByNumber(String number);
	SubAccountVO getSubDept(SubAccountVO subAccountVO);
	List<SubAccountVO>findSubAccountByNumber(SubAccountVO subAccountVO);
	List<SubAccountVO>findSubAccountByCondition(SubAccountVO subAccountVO);
	List<SubAccountVO>findSubAccountByCondition1(SubAccountVO subAccountVO);
	List<SubAccountVO>findSubAccountsByRole(SubAccountRoleVO subAccountRoleVO);
	List<SubAccountVO>findAllAccount();
	List<SubAccountVO>findAllElsSubAccountByElsAccount(String elsAccount);
	/**
	 * Takes the same SubAccountVO as findSubAccountByNumber, so a caller can count and list with
	 * one filter object.
	 */
	int findSubAccountByNumberCount(SubAccountVO subAccountVO);
	void deleteAccountByNumber(@Param("elsAccount")String elsAccount);
	void deleteSubAccountByNumber(@Param("elsAccount")String elsAccount);
	void insertAccount(AccountVO accountVO);
	void insertSubAccount(SubAccountVO subAccountVO);
	void updateSubAccount(SubAccountVO subAccountVO);
	void updateSubAccountPassword(SubAccountVO subAccountVO);
	void deleteSubAccount(SubAccountVO subAccountVO);
	void setDel(SubAccountVO subAccountVO);
	/**
	 * An unannotated List argument is exposed to MyBatis as list or collection; when mapped as an
	 * insert or update, the int is the affected-row count.
	 */
	int replaceBatch(List<SubAccountVO> list);
	void insertEnterprise(EnterpriseVO enterprise);
	String findMaxAccount();
	String findNextSubAccount(String elsAccount);
	 /**
	  * Both arguments are named, and each match comes back as a String rather than a VO.
	  */
	 List<String> selectUfloUserByRoleList(@Param("elsAccount")String elsAccount,@Param("roleCode")String roleCode);

	EnterpriseVO findEnterpriseByNumber(@Param("elsAccount")String elsAccount);
	List<EnterpriseVO> findEnterpriseByCondition(EnterpriseVO enterpriseVO);
	List<BusinessPartnerVO> findBusinessPartnerByNumber(BusinessPartnerVO request);
	int findBusinessPartnerNumberCount(BusinessPartnerVO request);
	int findEnterpriseByConditionCount(EnterpriseVO enterpriseVO);
	
	int insertEnterpriseInfo(EnterpriseVO enterpriseVO);
    int deleteEnterpriseByPrimaryKey(String elsAccount);
    int updateByPrimaryKeySelective(EnterpriseVO record);
    EnterpriseVO selectByPrimaryKey(@Param("elsAccount")String elsAccount);
    /**
     * The second key is bound as subAccount, not elsSubAccount as in other two-key methods, so the
     * SQL must use that name.
     */
    SubAccountVO selectSubAccountPrimaryKey(@Param("elsAccount")String elsAccount,@Param("subAccount")String subAccount);
    List<SubAccountVO>findSubAccountList(SubAccountVO subAccountVO);
    List<AccountVO> findAccountList();
    List<SubAccountVO> findSubAccountVOall(SubAccountVO vo);
    List<SubAccountVO> getSubAccountList(SubAccountVO vo);
    List<EnterpriseVO> findElsAccountList(EnterpriseVO vo);
    List<EnterpriseVO> findEnterpriseByParentElsAccount(@Param("parentElsAccount")String parentElsAccount);
    void batchInsertSubAccount(List<SubAccountVO> list);
	void batchReplaceSubAccount(List<SubAccountVO> list);
	void batchInsertEnterpriseInfo(List<EnterpriseVO> list);
	void insertBatchReplaceEnterpriseInfo(List<EnterpriseVO> list);
	void batchInsertAccount(List<AccountVO> list);
	
	void batchInsertOrUpdateAccount(List<AccountVO> list);
	void frozenOrUnfreeze(SubAccountVO accountVO);
	String getOneRoleName(SubAccountVO subAccountVO);
	/**
	 * getOneRoleName returns one String while getOneRoleCode returns a list, so only the latter
	 * tolerates several matching rows.
	 */
	List<String> getOneRoleCode(SubAccountVO subAccountVO);
	/**
	 * These three return Integer rather than int, so a null is possible and must be checked before
	 * unboxing.
	 */
	Integer findGroupIdByCountA(FriendsRelationshipVO friendsRelationshipVO);
	Integer findGroupIdByCountB(FriendsRelationshipVO friendsRelationshipVO);
	Integer findGroupIdAbyCount(FriendsRelationshipVO friendsRelationshipVO);
	void batchInsertFriendsRelation(List<FriendsRelationshipVO> list);
	List<SubAccountVO> findSubAccountInfoByName(SubAccountVO subAccountVO);
	int insertElsLoginRoute(@Param("elsAccount")String elsAccount,@Param("forwardUrl")String forwardUrl);
	List<SubAccountVO> findSupplierSubAccountByNumber(SubAccountVO subAccountVO);
	int findSupplierSubAccountByNumberCount(SubAccountVO subAccountVO);
	List<SubAccountVO> findSubAccountListByInfo(SubAccountVO subAccountVO);
	String checkEnterpriseExistByName(@Param("fullName")String fullName);
	int checkSubAccountExistTelphone(@Param("telphone")String telphone);
	void updateWeixin(SubAccountVO subAccountVO);
	int updateQyWeixin(SubAccountVO subAccountVO);
	/**
	 * Returns one SubAccountVO; no match gives null, and more than one matching row makes MyBatis
	 * raise an error.
	 */
	SubAccountVO getAccountByWechat(@Param("openid")String openid);
	SubAccountVO getAccountByUnionId(@Param("unionId")String unionId);
	
	String getForwardUrl(@Param("elsAccount")String elsAccount);
	List<SubAccountVO> querySubAccount(SubAccountVO subAccountVO);
	int findSubAccountByKeyWordCount(SubAccountVO subAccountVO);
	List<SubAccountVO> findSubAccountByKeyWord(SubAccountVO subAccountVO);
	List<SubAccountVO> findSubAccount(SubAccountVO subAccountVO);
	/**
	 * The list is named elsAccounts, so the mapped SQL can iterate it under that name.
	 */
	List<EnterpriseVO> findEnterpriseAddress(@Param("elsAccounts")List<String> elsAccounts);
	EnterpriseVO findEnterpriseInfo(@Param("elsAccount")String elsAccount);
	void batchReplaceEnterpriseInfo(List<EnterpriseVO> list);
	List<SubAccountVO> findSubAccountInfoList(SubAccountVO subAccountVO);
	int findSubAccountInfoListCount(SubAccountVO subAccountVO);
	String getUserRoleCode(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount);
	EnterpriseVO getElsEnterpriseInfoByelsAccount(@Param("elsAccount")String elsAccount);
	List<SubAccountVO> getElsSubaccountInfo(@Param("elsAccount")String elsAccount);
	String getElsSubaccountInfoByName(@Param("elsAccount")String elsAccount,@Param("name")String name);
	int findEnterpriseByKeywordCount(EnterpriseVO enterpriseVO);
	List<EnterpriseVO> findEnterpriseByKeyword(EnterpriseVO enterpriseVO);
	List<OaUserInfoVO>findEnterpriseByKeywordForContract(EnterpriseVO enterpriseVO);
	int querySubAccountListCount(SubAccountVO subAccountVO);
	List<SubAccountVO> querySubAccountList(SubAccountVO subAccountVO);
	
	void updateAccount(AccountVO accountVO);
	void batchReplaceAccountValidityDate(List<SubAccountVO> list);
	List<EnterpriseVO> findEnterpriseByName(EnterpriseVO enterpriseVO);
	String getGroupIdByElsAccountAndSubAccount(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount);
	String findElsSubAccount(@Param("elsAccount")String elsAccount,@Param("name")String name);
	EnterpriseVO findEmail(String email);
	String isAdmin(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount);
	List<String> selectByRoleList(@Param("elsAccount")String elsAccount,@Param("roleCode")String roleCode);
	String getShortNameByelsAccount(String elsAccount);
	String getElsAccountByShortName(String shortName);
	int checkRegisterEntInfo(EnterpriseVO enterpriseVO);
	String getMaxElsAccount();
	int insertElsSubaccuntRole(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount,@Param("roleCode")String roleCode);
	List<SubAccountVO> loginSubAccount(SubAccountVO subAccountVO);
	/**
	 * Integer return, so null is possible here too.
	 */
	Integer queryUniqueRelationShip(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * Each count here takes the same EnterpriseVO as the list method after it.
	 */
	int findAllElsaccountAndCompanyCount(EnterpriseVO enterpriseVO);
	List<EnterpriseVO> findAllElsaccountAndCompanyList(EnterpriseVO enterpriseVO);

	int findAllElsSubAccountCount(EnterpriseVO enterpriseVO);
	List<EnterpriseVO> findAllElsSubAccountList(EnterpriseVO enterpriseVO);
	
	List<SubAccountVO> findElsSubAccountByElsAccount(String elsAccount);
	
	/**
	 * Both look up one SubAccountVO by fields set on the passed object rather than by separate
	 * keys.
	 */
	SubAccountVO getByEmpoyeeNumber(SubAccountVO accountVO);
	
	SubAccountVO getByFbk1(SubAccountVO accountVO);
	
	List<EnterpriseVO> findElsAccountList1(EnterpriseVO vo);
	
	/**
	 * 根据用户ID查询微信用户
	 * @param userId
	 * @return
	 */
	SubAccountVO getAccountByWechatUserId(@Param("userId")String userId);

	SubAccountVO selectEmployeeNumberPrimaryKey(@Param("elsAccount")String elsAccount,@Param("employeeNumber")String employeeNumber);
	List<SubAccountVO>findAllSubAccount(String elsAccount);
	void InsertBatchEnterpriseInfo(List<EnterpriseVO> list); 
	SubAccountVO selectSubAccountInfoAudit(@Param("elsAccount")String elsAccount,@Param("elsSubAccount")String elsSubAccount);

	SubAccountVO getAccountByTel(@Param("tel")String tel);
	
	List<AccountVO> getAccountCount(List<String> elsAcconuts);
	
	List<SubAccountVO> getRoleSubAccountList(SubAccountVO subAccountVO);
	List<SubAccountVO> getSupplierSubAccountList(SubAccountVO subAccountVO);
	List<SubAccountVO> getSubAccountFromRole(SubAccountVO subAccountVO);
	
}
