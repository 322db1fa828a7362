/*
 * Declares an insert and three single-row SupplierMasterDataVO lookups, each scoped by elsAccount:
 * by toElsAccount, by full name, or by supplier name. @Param supplies the names each mapped
 * statement binds.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.SupplierMasterDataVO;

import org.apache.ibatis.annotations.Param;

/**
 * Rows are keyed by the buyer elsAccount and the supplier toElsAccount.
 */
public interface SupplierMasterDataMapper {
    int insert(SupplierMasterDataVO record);

    SupplierMasterDataVO selectByPrimaryKey(@Param("elsAccount") String elsAccount, @Param("toElsAccount") String toElsAccount);

    SupplierMasterDataVO selectByFullname(@Param("elsAccount") String elsAccount, @Param("fullName") String fullName);

    SupplierMasterDataVO selectBySupplierName(@Param("elsAccount") String elsAccount, @Param("supplierName") String supplierName);
}
