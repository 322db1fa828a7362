package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One address row of a supplier. The item number property is spelled itemNmber, as its caller sets it.
 */
@XmlRootElement(name = "SupplierAddressInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplierAddressInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;
    private String itemNmber;

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getItemNmber() {
        return itemNmber;
    }

    public void setItemNmber(String itemNmber) {
        this.itemNmber = itemNmber;
    }
}
