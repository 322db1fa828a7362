/*
 * MyBatis mapper reading app lists for a user or a company, each filtered by a UserAppVO.
 */
package com.selbelor.dao;

import com.selbelor.vo.UserAppVO;

import java.util.List;

public interface UserAppMapper {
	List<UserAppVO> getUserAllAppList(UserAppVO userApp);
	List<UserAppVO> getCompanyAllAppList(UserAppVO userApp);
}
