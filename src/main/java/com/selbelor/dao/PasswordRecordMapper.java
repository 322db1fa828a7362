/*
 * Mapper for PasswordRecordVO rows. It has key-based insert, select, update and delete, plus
 * getPasswordRecordList and an int count that take the same VO, so one condition object can serve
 * both.
 */
package com.selbelor.dao;

import com.selbelor.vo.PasswordRecordVO;

import java.util.List;

/**
 * 密码修改记录表
 */
public interface PasswordRecordMapper {

    int deleteByPrimaryKey(PasswordRecordVO passwordRecordVO);

    int insert(PasswordRecordVO passwordRecordVO);

    int insertSelective(PasswordRecordVO passwordRecordVO);

    PasswordRecordVO selectByPrimaryKey(PasswordRecordVO passwordRecordVO);

    int updateByPrimaryKeySelective(PasswordRecordVO passwordRecordVO);

    int updateByPrimaryKey(PasswordRecordVO passwordRecordVO);

    List<PasswordRecordVO> getPasswordRecordList(PasswordRecordVO vo);

    int getPasswordRecordCount(PasswordRecordVO vo);
}
