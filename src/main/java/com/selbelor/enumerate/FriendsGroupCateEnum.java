/*
 * Lists supplier and customer categories plus an in-group one, each with a key and a Chinese
 * label. Two static finders scan values() in order and return the first match by label or by key;
 * unlike the getDesc lookups in the other enums, they throw BusinessException instead of returning
 * a default.
 */
package com.selbelor.enumerate;

import com.selbelor.cxf.exception.BusinessException;

public enum FriendsGroupCateEnum {
    
    SUPPLIER("supplier","供应商"),
    POTENTIALSUPPLIER("potentialSupplier","潜在供应商"),
    PRESELECTIONSUPPLIER("preselectionSupplier","预选供应商"),
    TEMPORARYSUPPLIER("temporarySupplier","临时供应商"),
    QUALIFIEDSUPPLIER("qualifiedSupplier","合格供应商"),
    COOPERATIONSUPPLIER("cooperationSupplier","合作供应商"),
    ERRANDSSUPPLIER("errandsSupplier","陪跑供应商"),
    POTENTIALCUSTOMER("potentialCustomer","潜在客户"),
    UNFAMILIARCUSTOMER("unfamiliarCustomer","陌生客户"),
    ELIMINATECUSTOMER("eliminateCustomer","淘汰客户"),
    INNER("inner","集团内部");
    
    private final String value;
    private final String desc;
    
    private FriendsGroupCateEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
    
    /**
     * Matches exact label text; because equals against null is false for every label, a null or
     * unknown label ends in the throw, never a null return.
     */
    public static FriendsGroupCateEnum desc(String desc) {
        for (FriendsGroupCateEnum item : FriendsGroupCateEnum.values()) {
            if (item.getDesc().equals(desc)) {
                return item;
            }
        }
        throw new BusinessException("FriendsGroupCateEnum:SupplierStatus-" + desc + "供应商状态没有对应的值");
    }
    
    /**
     * value("inner") returns INNER; value("Inner") or null throws BusinessException with the given
     * text in the message.
     */
    public static FriendsGroupCateEnum value(String value) {
        for (FriendsGroupCateEnum item : FriendsGroupCateEnum.values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        throw new BusinessException("FriendsGroupCateEnum:" + value + "没有对应的描述");
    }
    
    public String getValue() {
        return value;
    }
    
    public String getDesc() {
        return desc;
    }
}
