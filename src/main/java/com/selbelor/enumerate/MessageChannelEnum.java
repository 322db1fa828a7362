package com.selbelor.enumerate;

/**
 * Redis pub/sub channels that NodejsService publishes on and RedisPubSubListener listens to.
 */
public enum MessageChannelEnum {
    FRIENDS_REQ_MESSAGE_CHANNEL("friendsReqMessageChannel"),
    ORDER_MESSAGE_CHANNEL("orderMessageChannel");

    private final String value;

    MessageChannelEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
