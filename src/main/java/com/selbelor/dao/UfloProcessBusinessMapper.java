/*
 * MyBatis mapper for UfloProcessBusiness records; selectList takes a MyBatis-Plus Condition bound
 * as ew, the name wrapper-based statements read their conditions from.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.uflo.model.UfloProcessBusiness;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UfloProcessBusinessMapper {
	
	List<UfloProcessBusiness> selectList(@Param("ew") Condition condition);
	void insert (UfloProcessBusiness ufloProcessBusiness);

}
