/*
 * Holds the Redis key strings for cached account, enterprise, online-user, permission and
 * table-layout data, each with a Chinese description. Every value ends in '#', so whatever is
 * appended to it stays separated from the fixed part.
 */
package com.selbelor.enumerate;

/**
 * Redis主Key
 *
 */

public enum RedisKeyEnum {
    SUB_ACCOUNT_KEY_PREFIX("key_subAccount#","子账号信息"),
    ALL_SUB_ACCOUNT_KEY("all_subAccount_key#","ELS账号下所有子账号"),
    ENTERPRISE_KEY_PREFIX("key_enterprise#","用户信息"),
    ONLINE_USER_LIST_KEY_PREFIX("key_onlineUserList#","在线用户列表"),
    ONLINE_ELS_ACCOUNT_LIST_KEY_PREFIX("key_onlineElsAccountList#","子账号在线 子账号级别"),
    ONLINE_ENTERPRISE_LIST_KEY_PREFIX("key_onlineEnterpriseList#","企业在线 账号级别"),
    ACCOUNT_RESOURCE_KEY_PREFIX("key_accountResource#","账号权限"),
    DATA_RULE_KEY_PREFIX("key_dataRule#","账号数据权限"),
    TABLE_COLUMN_KEY_PREFIX("key_tableColumn#","表格自定义"),
    ACCOUNT_COLUMN_KEY_PREFIX("key_accountColumn#","els号表格自定义")
    ;
    private final String value;
    private final String desc;

    /**
     * The explicit private modifier changes nothing, since enum constructors are always private.
     */
    private RedisKeyEnum(String value, String desc) {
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
