/*
 * Declares an insert and lookups of ElsEnterpriseInfoVO rows: by the elsAccount key, by fbk16
 * through an EnterpriseVO, by an fbk12 value, and selectNoRun without arguments.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.vo.EnterpriseVO;

import java.util.List;

public interface ElsEnterpriseInfoMapper {
    int insert(ElsEnterpriseInfoVO record);

    ElsEnterpriseInfoVO selectByPrimaryKey(String elsAccount);

    List<ElsEnterpriseInfoVO> selectByFbk16(EnterpriseVO enterpriseVO);

    List<ElsEnterpriseInfoVO> selectByFbk12(String fbk12);

    List<ElsEnterpriseInfoVO> selectNoRun();
}
