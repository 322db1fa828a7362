/*
 * Single-constant enum whose NORMAL maps to the integer 1 returned by getValue.
 */
package com.selbelor.enumerate;

/**
 * State of a friend relationship.
 */
public enum FriendStatusEnum {
    NORMAL(1);

    private final int value;

    FriendStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
