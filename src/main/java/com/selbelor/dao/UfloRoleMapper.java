/*
 * MyBatis mapper that lists the UfloRole rows matching a MyBatis-Plus Condition bound under the
 * name ew.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.uflo.model.UfloRole;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloRoleMapper {
	List<UfloRole> selectList(@Param("ew") Condition condition);
}
