/*
 * MyBatis mapper for AppRouteVO records. Insert, bulk removal and count return ints, and single
 * removal returns nothing.
 */
package com.selbelor.dao;

import com.selbelor.vo.AppRouteVO;

public interface AppRouteMapper {

    /**
     * 插入APP路由记录
     */
    int insertAppRoute(AppRouteVO appRouteVO);

    /**
     * 删除APP路由记录
     */
    int removeAppRoute(int current);

    /**
     * 查询路由记录条数
     */
    int count(AppRouteVO appRouteVO);

    /**
     * 删除一条APP路由记录
     */
    void removeOneAppRoute(AppRouteVO appRouteVO);

}
