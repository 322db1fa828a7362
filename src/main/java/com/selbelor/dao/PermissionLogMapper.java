/*
 * Batch insert of PermissionLogVO entries returning an int, and a condition query with its count,
 * both taking one VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.PermissionLogVO;

import java.util.List;

public interface PermissionLogMapper {

    int insertBatch(List<PermissionLogVO> logs);

    List<PermissionLogVO> queryByCondition(PermissionLogVO condition);

    int countByCondition(PermissionLogVO condition);

}
