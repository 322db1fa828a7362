/*
 * MyBatis mapper listing CodeRuleItemVO entries for one elsAccount and codeType pair, both bound
 * by @Param name.
 */
package com.selbelor.dao;

import com.selbelor.vo.CodeRuleItemVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CodeRuleItemMapper {
  List<CodeRuleItemVO> list(@Param("elsAccount") String elsAccount, @Param("codeType") String codeType);
}
