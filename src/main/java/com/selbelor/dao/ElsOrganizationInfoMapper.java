/*
 * MyBatis mapper for organization info rows, keyed by elsAccount, orgCategoryId and orgId
 * together. It offers single-row writes, batch replace and update for synchronization, condition
 * queries with matching counts, and relation lookups, either plain or by department.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsOrganizationInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsOrganizationInfoMapper {

    /**
     * 删除对应的实体定义
     */
        int deleteByPrimaryKey(@Param("elsAccount") String elsAccount ,
						   @Param("orgCategoryId") String orgCategoryId ,
						   @Param("orgId") String orgId);

    /**
    * 新增数据
    * @param record
    * @return
    */
    int insert(ElsOrganizationInfoVO record);

    /**
    * 新增数据
    * @param record
    * @return
    */
    int insertSelective(ElsOrganizationInfoVO record);
    
    /**
     * 组织同步批量插入
     * @param list
     * @return
     */
    int replaceBatch(List<ElsOrganizationInfoVO> list);
    
    /**
   	 * 组织同步批量更新
   	 * @param list
   	 * @return
   	 */
    int updateBatch(List<ElsOrganizationInfoVO> list);

    /**
	 * 获取单条记录
	 */
	ElsOrganizationInfoVO selectByPrimaryKey(@Param("elsAccount") String elsAccount ,
			                                 @Param("orgCategoryId") String orgCategoryId ,
											 @Param("orgId") String orgId);

	/**
    * 修改数据
    * @param record
    * @return
    */
    int updateByPrimaryKeySelective(ElsOrganizationInfoVO record);

    /**
    * 修改数据
    * @param record
    * @return
    */
    int updateByPrimaryKey(ElsOrganizationInfoVO record);

    /**
     * Takes the same condition object as queryByCondition, so one instance can give a page and its
     * total.
     */
    int getCountByCondtion(ElsOrganizationInfoVO row);

	List<ElsOrganizationInfoVO> queryByCondition(ElsOrganizationInfoVO row);

    /**
     * Count for findOrganizationRelationInfo. findOrganizationRelationInfoByDeptCount pairs with
     * the ByDept list in the same way.
     */
    int findOrganizationRelationInfoCount(ElsOrganizationInfoVO row);
    
    int findOrganizationRelationInfoByDeptCount(ElsOrganizationInfoVO row);

	List<ElsOrganizationInfoVO> findOrganizationRelationInfo(ElsOrganizationInfoVO row);
	
	List<ElsOrganizationInfoVO> findOrganizationRelationInfoByDept(ElsOrganizationInfoVO row);

	/**
	 * Returns void, so callers cannot tell how many rows were removed.
	 */
	void deleteOrgByCondition(ElsOrganizationInfoVO row);

	/**
	 * With a single unannotated String parameter, MyBatis lets the mapped statement refer to it
	 * under any name.
	 */
	List<ElsOrganizationInfoVO> getOrganizationCompanycodeOrderType(String elsAccount);
	
	List<ElsOrganizationInfoVO> selectByElsAccountAndOrg(ElsOrganizationInfoVO row);
	
	/**
	 * 
	 * 查询描述前缀和联系电话.
	 * @param elsAccount
	 * @param elsSubAccount
	 * @param orgId
	 */
	ElsOrganizationInfoVO selectOrgDescAndTelphone(@Param("elsAccount") String elsAccount ,
								@Param("elsSubAccount") String elsSubAccount ,
								@Param("orgId") String orgId);

	/**
	 * MyBatis exposes an unannotated List parameter to the mapped statement under the name list.
	 */
	List<ElsOrganizationInfoVO> selectByOrganization(List<String> orgIds);
	

}
