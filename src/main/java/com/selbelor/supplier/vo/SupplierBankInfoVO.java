/*
 * Carries one supplier bank record through JAXB and Jackson, and skips unknown JSON properties on
 * reading. It adds only a supplier account and an item number to what BaseVO holds, both plain
 * Strings kept exactly as set.
 */
package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One bank row of a supplier.
 */
@XmlRootElement(name = "SupplierBankInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplierBankInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;
    private String itemNumber;

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }
}
