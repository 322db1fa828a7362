/*
 * Pairs response codes with messages: negative numeric strings for failure, error and missing
 * login, "200" for success, and the letters E and S for interface results.
 */
package com.selbelor.enumerate;

public enum ResponseCodeEnum {
    FAIL("-100","response fail"),
    ERROR("-200","错误信息！"),
    SUCCESS("200","response OK"),
    NO_LOGIN("-101","你没有登录或会话超时，请重新登陆"),
    INTEFACE_ERROR("E","错误信息！"),
    INTEFACE_SUCCESS("S","response OK");

    private final String value;
    private final String desc;

    ResponseCodeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
