/*
 * MyBatis mapper for organization relation rows, with plain and replace variants for single and
 * batch writes. Two of its list queries are each paired with a count over the same condition type.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsOrganizationRelationVO;

import java.util.List;

public interface ElsOrganizationRelationMapper {
	
	int insert(ElsOrganizationRelationVO record);
	
	int replaceInsert(ElsOrganizationRelationVO record);
	
	int insertBatch(List<ElsOrganizationRelationVO> list);
	
	int replaceBatch(List<ElsOrganizationRelationVO> list);
	
	int update(ElsOrganizationRelationVO row);

	List<ElsOrganizationRelationVO> findOrgRelation(ElsOrganizationRelationVO ElsOrganizationRelation);

	int findOrgRelationCount(ElsOrganizationRelationVO elsOrganizationRelation);

	/**
	 * Returns void, unlike the insert and update methods, so the number of removed rows is not
	 * reported.
	 */
	void delOrgRelationByOrgInfo(ElsOrganizationRelationVO elsOrganizationRelationVO);

	List<ElsOrganizationRelationVO> findOrgAssignRelation(ElsOrganizationRelationVO ElsOrganizationRelation);

	int findOrgAssignRelationCount(ElsOrganizationRelationVO elsOrganizationRelation);
	
	void deleteRelationByPrimaryKey(ElsOrganizationRelationVO record);
	
	List<ElsOrganizationRelationVO> findChildOrgInfo(ElsOrganizationRelationVO record);
}
