/*
 * MyBatis mapper over AuditAuthVO that adds VO-driven list, count and lookup queries to
 * BaseMapper. Two queries take a MyBatis-Plus Condition instead of a VO.
 */
package com.selbelor.dao;

import com.baomidou.mybatisplus.mapper.Condition;
import com.selbelor.common.BaseMapper;
import com.selbelor.uflo.model.AuditAuth;
import com.selbelor.vo.AuditAuthVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AuditAuthMapper extends BaseMapper<AuditAuthVO> {

  List<AuditAuthVO> list1(AuditAuthVO AuditAuthVO);

  List<AuditAuthVO> list2(AuditAuthVO auditAuthVO);

  List<AuditAuthVO> findTimeInterval(AuditAuthVO auditAuthVO);

  String findTargetElsSubAccount(AuditAuthVO auditAuthVO);
  
  Integer getTotal(AuditAuthVO auditAuthVO);

  List<AuditAuth> selectAuthList(AuditAuth auditAuth);
  
  /**
   * The name "ew" is how the mapped statement reaches the Condition wrapper, and selectAllList
   * uses the same name, so renaming either breaks its binding.
   */
  List<AuditAuth> selectList(@Param("ew") Condition wrapper);
  
  List<AuditAuth> selectAllList(@Param("ew") Condition wrapper);

  AuditAuthVO readAll(AuditAuthVO auditAuthVO);
}
