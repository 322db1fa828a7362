/*
 * Declares supplier certificate writes, a single insert and a batch saveOrUpdate, plus one lookup
 * whose four @Param names are the names its mapped statement binds.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.SupplierCertificatedInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SupplierCertificatedInfoMapper {
    int insert(SupplierCertificatedInfoVO record);

    SupplierCertificatedInfoVO selectByFbk11(@Param("elsAccount") String elsAccount, @Param("toElsAccount") String toElsAccount,
            @Param("itemNumber") String itemNumber, @Param("fbk11") String fbk11);

    void saveOrUpdate(List<SupplierCertificatedInfoVO> list);
}
