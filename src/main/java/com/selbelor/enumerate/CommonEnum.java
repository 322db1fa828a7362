/*
 * Holds fixed account identifiers as strings with Chinese labels.
 */
package com.selbelor.enumerate;

public enum CommonEnum {
    // 系统中配置的超级管理员账号
    SUPER_ADMIN("100000", "超级管理员账号"),
    // 系统中不同类型账号的超级管理员列表
    SUPER_ADMIN_LIST("100000,100001,100002,100003", "超级管理员列表"),
    // 其他账号默认管理员子账号
    DEFAULT_ACCOUNT_ADMIN("1001", "其他账号默认管理员子账号")
    
    ;
    /**
     * For SUPER_ADMIN_LIST the value is one comma-separated string of four ids, the first equal to
     * SUPER_ADMIN's "100000"; getValue() returns it unsplit.
     */
    private final String value;
    private final String desc;
    
    private CommonEnum(String value, String desc) {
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
