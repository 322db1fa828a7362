/*
 * Declares operations on AppVO rows: list and count queries taking the same AppVO filter, an
 * ElsAppRelationVO-filtered query, single-row access by Integer id, and a parameterless query.
 */
package com.selbelor.dao;

import com.selbelor.vo.AppVO;
import com.selbelor.vo.ElsAppRelationVO;

import java.util.List;

public interface AppMapper {
	List<AppVO> list(AppVO appVO);
	int count(AppVO appvo);
	int insertElsApp(AppVO appVO);
	List<AppVO> secondaryMenu(ElsAppRelationVO elsAppRelationVO);
	List<AppVO> queryApp(AppVO appVO);
	int queryAppByNumberCount(AppVO appVO);
	int addApp(AppVO appVO);
	int removeApp(Integer id);
	AppVO queryAppByAppId(Integer id);
	int updateApp(AppVO appVO);
	List<AppVO> queryNoRouteApp(AppVO appVO);
	int queryNoRouteAppCount(AppVO appVO);
	
	List<AppVO> queryAppNoI18n();
}
