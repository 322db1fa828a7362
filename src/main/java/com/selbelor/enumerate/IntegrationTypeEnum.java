/*
 * Lists the integration channel types, each with a code string and a display description, plus a
 * static lookup from a code string to a label.
 */
package com.selbelor.enumerate;

/**
 * 集成类型
 *
 */
public enum IntegrationTypeEnum {
    NORMAL_SAP("NormalSAP","标准SAP"),
    NORMAL_MIDDLE("NormalMiddleTable","标准中间表"),
    SAP("SAP","SAP"),
    WEBSERVICE("WebService","Web Service");
    private final String value;
    private final String desc;
    IntegrationTypeEnum(String value, String desc) {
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
     * Matches the key against the four code strings and returns a label. "SAP" yields "自定义SAP"
     * rather than SAP's own desc, any other key comes back unchanged, and a null key returns null
     * because equals on a literal with null is false.
     */
    public static String getDesc(String key) {
        String normalSap = "NormalSAP";
        String normalMiddleTable = "NormalMiddleTable";
        String sap = "SAP";
        String webService = "WebService";

        if(normalSap.equals(key)) {
            return "标准SAP";
        }
        if(normalMiddleTable.equals(key)) {
            return "标准中间表";
        }
        if(sap.equals(key)) {
            return "自定义SAP";
        }
        if(webService.equals(key)) {
            return "Web Service";
        }
        return key;
    }
}
