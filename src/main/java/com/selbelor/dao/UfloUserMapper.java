/*
 * MyBatis mapper that lists the UfloUser rows matching a MyBatis-Plus Condition bound under the
 * name ew.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.uflo.model.UfloUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloUserMapper {
	List<UfloUser> selectList(@Param("ew") Condition condition);
}
