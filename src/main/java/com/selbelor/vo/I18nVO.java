/*
 * Holds one translation entry: a language, a key, the translated value for that key, a resource
 * type and ten spare string slots. It extends BaseVO and overrides BaseVO's language accessors, so
 * the language is stored in this class. Jackson and JAXB bind the class through its accessors and
 * ignore unknown JSON keys.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 国际化表
 */
@XmlRootElement(name = "I18nVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class I18nVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    //语言
    private String language;

    //表主键
    private String key;

    //翻译内容
    private String value;

    //资源类型
    private String resourceType;

    /**预留字段**/
    private String fbk1;
    /**
     * Spare slots with no behaviour here; each only passes through its accessors and appears in
     * toString.
     */
    private String fbk2;
    private String fbk3;
    private String fbk4;
    private String fbk5;
    private String fbk6;
    private String fbk7;
    private String fbk8;
    private String fbk9;
    private String fbk10;


    /**
     * Overrides BaseVO's language accessor pair, so any code that holds this object as a BaseVO
     * reads and writes this class's language field.
     */
    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Key and value are independent strings; the class does not check that a key is present or
     * unique, so matching entries by language and key is up to callers.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6;
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7;
    }

    public String getFbk8() {
        return fbk8;
    }

    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8;
    }

    public String getFbk9() {
        return fbk9;
    }

    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9;
    }

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class, without super.toString(), so state held by
        // BaseVO does not appear. resourceType is printed before the spare slots even though its
        // accessors come after them.
        return "I18nVO{" +
                "language='" + language + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                ", fbk6='" + fbk6 + '\'' +
                ", fbk7='" + fbk7 + '\'' +
                ", fbk8='" + fbk8 + '\'' +
                ", fbk9='" + fbk9 + '\'' +
                ", fbk10='" + fbk10 + '\'' +
                '}';
    }
}
