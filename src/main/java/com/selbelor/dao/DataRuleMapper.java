/*
 * MyBatis mapper for DataRuleVO rules. It covers insert, update, delete and lookup by rule, role
 * or account rule lists with a count, and reads of permission objects and properties.
 */
package com.selbelor.dao;

import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.PermissionObjectVO;
import com.selbelor.vo.PermissionPropertyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DataRuleMapper {

    List<DataRuleVO> getDataRuleList(DataRuleVO dataRule);

    DataRuleVO getDataRuleByRuleId(DataRuleVO dataRule);

    List<PermissionObjectVO> findPermissionObjects();

    List<PermissionPropertyVO> findPermissionProperties(DataRuleVO data);

    void insert(DataRuleVO data);

    void update(DataRuleVO data);

    List<DataRuleVO> getRoleOrAccountDataRuleList(DataRuleVO dataRule);

    Integer getRoleOrAccountDataRuleCount(DataRuleVO dataRule);

    void deleteDataRule(DataRuleVO dataRule);

    List<DataRuleVO> getAllObjectCode(DataRuleVO dataRule);

    /**
     * Takes the permission object code as a bound String and returns a single String selected by
     * the statement.
     */
    String getObjectSql(@Param("permissionObject") String permissionObject);
}
