/*
 * Declares one batch saveOrUpdate that takes a list of SupplierContactsInfoVO rows.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.SupplierContactsInfoVO;

import java.util.List;

public interface SupplierContactsInfoMapper {
    void saveOrUpdate(List<SupplierContactsInfoVO> list);
}
