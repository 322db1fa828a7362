package com.selbelor.enumerate;

/**
 * Answer to a friend request: 0 waiting, 1 approved, 2 rejected.
 */
public enum FriendVerifyStatusEnum {
    APPROVE(1),
    REJECT(2);

    private final int value;

    FriendVerifyStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
