/*
 * Declares one batch saveOrUpdate that takes a list of SupplierBankInfoVO rows.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.SupplierBankInfoVO;

import java.util.List;

public interface SupplierBankInfoMapper {
    void saveOrUpdate(List<SupplierBankInfoVO> list);
}
