/*
 * MyBatis mapper for organization categories, whose rows are keyed by elsAccount plus
 * orgCategoryId. It has two count queries, each taking the same condition type as a matching list
 * query, and separate methods for the first-to-second level assignment relation.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsOrganizationCategoryVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsOrganizationCategoryMapper {
	   int deleteByPrimaryKey(@Param("elsAccount") String elsAccount ,
							  @Param("orgCategoryId") String orgCategoryId);

	    int insert(ElsOrganizationCategoryVO record);

	    int insertSelective(ElsOrganizationCategoryVO record);

	    ElsOrganizationCategoryVO selectByPrimaryKey(@Param("elsAccount") String elsAccount ,
													 @Param("orgCategoryId") String orgCategoryId);

	    int updateByPrimaryKeySelective(ElsOrganizationCategoryVO record);

	    int updateByPrimaryKey(ElsOrganizationCategoryVO record);

	    /**
	     * Counts for queryByCondition. getCountByCondtions pairs with queryByConditions in the
	     * same way, and the two pairs are separate mapped statements.
	     */
	    int getCountByCondtion(ElsOrganizationCategoryVO row);

		List<ElsOrganizationCategoryVO> queryByCondition(ElsOrganizationCategoryVO row);

	    int getCountByCondtions(ElsOrganizationCategoryVO row);
	    
	    List<ElsOrganizationCategoryVO> queryByConditions(ElsOrganizationCategoryVO row);

	    /**
		 * 根据登录人获取一级权限分配关系
		 * 
		 * @param  orgCategoryId
		 * @return List<ElsOrganizationCategoryVO>
		 */
		List<ElsOrganizationCategoryVO> getAssginOrgCate(@Param("orgCategoryId") String orgCategoryId);
		
		/**
		 * 新增二级数据-新增一级-二级分配关系
		 * 
		 * @param  list
		 */
		void insertRelation(List<ElsOrganizationCategoryVO> list);
		
		/**
		 * 删除二级数据-新增一级-二级分配关系
		 * 
		 * @param  orgCategoryId
		 */
		void deleteRelation(@Param("orgCategoryId") String orgCategoryId);
		
		

	   /**
		 * @Description 获取父类节点
		 *
		 * @param orgCategoryId
		 * @return
		 *
		 */
		List<String> getParentOrgCategoryId(@Param("orgCategoryId") String orgCategoryId);
}
