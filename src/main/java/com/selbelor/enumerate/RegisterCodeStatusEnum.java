package com.selbelor.enumerate;

/**
 * Life of a register code: created, exported and waiting to be claimed, registered, claimed by a receiver.
 */
public enum RegisterCodeStatusEnum {
    UNREGISTERED(0),
    UNCLAIMED(1),
    REGISTERED(2),
    RESERVATION(3);

    private final int value;

    RegisterCodeStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
