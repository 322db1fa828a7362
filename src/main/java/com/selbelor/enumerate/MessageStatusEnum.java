package com.selbelor.enumerate;

/**
 * Read state of a chat message.
 */
public enum MessageStatusEnum {
    UNREAD("0"),
    READ("1");

    private final String value;

    MessageStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
