/*
 * Declares one batch saveOrUpdate that takes a list of SupplierAddressInfoVO rows.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.SupplierAddressInfoVO;

import java.util.List;

public interface SupplierAddressInfoMapper {
    void saveOrUpdate(List<SupplierAddressInfoVO> list);
}
