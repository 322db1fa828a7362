package com.selbelor.enumerate;

/**
 * Station of an account: the buyer side or the supplier side.
 */
public enum RoleEnum {
    PURCHASE("purchase"),
    SALE("sale");

    private final String value;

    RoleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
