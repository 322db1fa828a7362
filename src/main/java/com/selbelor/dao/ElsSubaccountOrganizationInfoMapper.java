/*
 * Maps sub-account-to-organization rows through MyBatis. A row is identified by four values,
 * elsAccount, elsSubAccount, orgCategoryId and orgId, passed as named @Param arguments. Searches
 * take an ElsSubaccountOrganizationInfoVO instead. Lookups that return a single object expect the
 * criteria to match at most one row.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsSubaccountOrganizationInfoMapper {
    /**
     * All four key parts are passed here. deleteByCustom below passes only elsAccount and
     * elsSubAccount, so its SQL receives just the first two parts.
     */
    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("elsSubAccount") String elsSubAccount, @Param("orgCategoryId") String orgCategoryId, @Param("orgId") String orgId);

    int insert(ElsSubaccountOrganizationInfoVO record);

    int insertSelective(ElsSubaccountOrganizationInfoVO record);

    /**
     * Returns null when no row has this four-part key.
     */
    ElsSubaccountOrganizationInfoVO selectByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("elsSubAccount") String elsSubAccount, @Param("orgCategoryId") String orgCategoryId, @Param("orgId") String orgId);

    int updateByPrimaryKeySelective(ElsSubaccountOrganizationInfoVO record);

    int updateByPrimaryKey(ElsSubaccountOrganizationInfoVO record);
    
    List<ElsSubaccountOrganizationInfoVO> findList(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    int findListCount(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    int findOrgListCount(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    List<ElsSubaccountOrganizationInfoVO> findOrgList(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    int deleteByCustom(@Param("elsAccount") String elsAccount, @Param("elsSubAccount") String elsSubAccount);
    
    /**
     * Returns a single VO, so MyBatis throws if the description matches more than one row of the
     * account.
     */
    ElsSubaccountOrganizationInfoVO selectByElsSubDesc(@Param("elsAccount") String elsAccount, @Param("elsSubDesc") String elsSubDesc);
    
    /**
     * Returns a boxed Integer, so unboxing it into an int throws NullPointerException if the query
     * yields no value.
     */
    Integer getSRMSubaccountOrganizationInfoCount(@Param("elsAccount") String elsAccount);
    
    int updateByK3(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    /**
     * Also single-row, so it carries the same more-than-one-row failure as selectByElsSubDesc.
     */
    ElsSubaccountOrganizationInfoVO selectByElsSubAccount(@Param("elsAccount") String elsAccount, @Param("elsSubAccount")String elsSubAccount);
    
    List<ElsSubaccountOrganizationInfoVO> findListAndOrg(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    /**
     * Sends the whole list in one statement call, and the int is the affected-row count from the
     * driver.
     */
    int replaceBatch(List<ElsSubaccountOrganizationInfoVO> elsSubaccountOrganizationList);
    
    ElsSubaccountOrganizationInfoVO findOrg(ElsSubaccountOrganizationInfoVO elsSubaccountOrganizationInfoVO);
    
    /**
     * @Description:获取同部门下的用户
     * @param elsAccount
     * @param elsSubAccount
     * @param lstAccount
     * @return
     */
    List<String> getSameDeptUser(@Param("elsAccount") String elsAccount, @Param("elsSubAccount") String elsSubAccount, @Param("lstAccount") List<String> lstAccount);
    /**
     * 根据企业账号，子账号，种类id，获取对应的信息
     * @param elsAccount
     * @param elsSubAccount
     * @param orgCategoryId
     */
    ElsSubaccountOrganizationInfoVO selectorgDesc(@Param("elsAccount") String elsAccount, @Param("elsSubAccount") String elsSubAccount,
                                                  @Param("orgCategoryId") String orgCategoryId);
}
