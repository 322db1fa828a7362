/*
 * Maps three short upper-case codes to Chinese labels; getDesc(Object) finds a code by exact
 * string match.
 */
package com.selbelor.enumerate;

public enum FileTypeEnum {
    LXCG("LXCG", "零星采购"),
    LDYS("LDYS", "零担运输"),
    FPSM("FPSM", "废品售卖");

    private final String value;
    private final String desc;

    private FileTypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The comparison is case-sensitive equals, so getDesc("LXCG") gives "零星采购", while "lxcg", null
     * or any non-String gives "".
     */
    public static String getDesc(Object obj) {
        if (obj instanceof String) {
            String value = (String) obj;
            for (FileTypeEnum em : FileTypeEnum.values()) {
                if (value.equals(em.getValue())) {
                    return em.getDesc();
                }
            }
            return "";
        }
        return "";
    }
}
