/*
 * Mapper for PasswordPolicyVO rows: key-based select, update and delete, plus single and batch
 * inserts.
 */
package com.selbelor.dao;

import com.selbelor.vo.PasswordPolicyVO;

import java.util.List;

/**
 * 修改密码策略
 */
public interface PasswordPolicyMapper {

    int deleteByPrimaryKey(PasswordPolicyVO passwordPolicyVO);

    int insert(PasswordPolicyVO passwordPolicyVO);

    int insertSelective(PasswordPolicyVO passwordPolicyVO);

    /**
     * Returns void, so unlike insert it reports no affected-row count.
     */
    void batchInsert(List<PasswordPolicyVO> passwordPolicyVOLists);

    PasswordPolicyVO selectByPrimaryKey(PasswordPolicyVO passwordPolicyVO);

    int updateByPrimaryKeySelective(PasswordPolicyVO passwordPolicyVO);

    int updateByPrimaryKey(PasswordPolicyVO passwordPolicyVO);
}
