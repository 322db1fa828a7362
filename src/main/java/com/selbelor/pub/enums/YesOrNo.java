/*
 * The values are Strings, so stored flags are compared with equals on getValue, not with int
 * literals.
 */
package com.selbelor.pub.enums;

/**
 * Yes/no flags stored as 1 and 0.
 */
public enum YesOrNo {
    YES("1"),
    NO("0");

    private final String value;

    YesOrNo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
