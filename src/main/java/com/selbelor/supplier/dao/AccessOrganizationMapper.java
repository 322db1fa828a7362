/*
 * Declares two inserts of AccessOrganizationVO records, insert and insertCopy, each returning an
 * int.
 */
package com.selbelor.supplier.dao;

import com.selbelor.supplier.vo.AccessOrganizationVO;

public interface AccessOrganizationMapper {
    int insert(AccessOrganizationVO record);

    int insertCopy(AccessOrganizationVO record);
}
