/*
 * MyBatis mapper reading one CodeRuleVO by elsAccount and codeType.
 */
package com.selbelor.dao;

import com.selbelor.vo.CodeRuleVO;

import org.apache.ibatis.annotations.Param;

public interface CodeRuleMapper {

  CodeRuleVO read(@Param("elsAccount") String elsAccount, @Param("codeType") String codeType);
}
