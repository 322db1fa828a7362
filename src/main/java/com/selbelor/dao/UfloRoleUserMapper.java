/*
 * MyBatis mapper for UfloRoleUser rows with two queries, selectList and selectRoleUser, each
 * taking a MyBatis-Plus Condition bound as ew.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.uflo.model.UfloRoleUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloRoleUserMapper {
	List<UfloRoleUser> selectList(@Param("ew") Condition condition);
	List<UfloRoleUser> selectRoleUser(@Param("ew") Condition conditions);
}
