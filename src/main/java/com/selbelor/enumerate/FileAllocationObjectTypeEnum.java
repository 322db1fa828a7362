package com.selbelor.enumerate;

/**
 * What a file of the file centre is allocated to.
 */
public enum FileAllocationObjectTypeEnum {
    MATERIAL("material"),
    PARTNER("partner");

    private final String value;

    FileAllocationObjectTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
