package com.selbelor.enumerate;

/**
 * Password state checked at login: normal, due for change, locked, or unchanged too long.
 */
public enum PasswordStatusEnum {
    NORMAL(1),
    WARN(2),
    LOCKED(0),
    TOOLONG(3);

    private final int value;

    PasswordStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
