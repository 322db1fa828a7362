/*
 * Records one table column marked for translation under an enterprise account: the table and
 * column codes, names and description, whether translation is switched on, and the values that
 * need translating. Besides these flat strings it carries a list of data keys, a nested map of
 * translations and ten spare string slots. It does not extend BaseVO, so it has only the
 * properties declared below. Jackson and JAXB bind them through the accessors and ignore unknown
 * JSON keys.
 */
package com.selbelor.vo;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 国际化表(记录哪里张表的哪些字段将要被国际化)
 */
@XmlRootElement(name = "I18nTableColumnVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class I18nTableColumnVO {
    private static final long serialVersionUID = 1L;

    //企业账号
    private String elsAccount;
    //是否启动	1启动；0未启动
    private String isStarted;
    //表key
    private String tableCode;

    //表名称
    private String tableName;

    //表含义
    private String tableDesc;

    //字段key
    private String columnCode;

    //字段名称
    private String columnName;

    //需要在key
    private String needKey;

    private String needKeyName;

    //需要翻译值
    private String transValues;

    //需要key的字段
    private String dataKey;
    /**
     * List form of the data keys, held apart from the dataKey string; nothing in this class
     * derives one from the other, so callers must fill both and keep them in step.
     */
    private List<String> dataKeyList;

    //选择的语言
    private String selectLanguage;

    /**
     * Two-level map of strings; this class puts no rule on what the outer and inner keys mean, and
     * the field stays null until setTransMap is called.
     */
    private Map<String, Map<String, String>> transMap;

    public String getNeedKeyName() {
        return needKeyName;
    }

    public void setNeedKeyName(String needKeyName) {
        this.needKeyName = needKeyName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object and in its toString.
     */
    public List<String> getDataKeyList() {
        return dataKeyList;
    }

    public void setDataKeyList(List<String> dataKeyList) {
        this.dataKeyList = dataKeyList;
    }

    /**
     * Same for the map: the caller gets the live nested map, so edits to the inner maps are shared
     * with this object.
     */
    public Map<String, Map<String, String>> getTransMap() {
        return transMap;
    }

    public void setTransMap(Map<String, Map<String, String>> transMap) {
        this.transMap = transMap;
    }

    /**预留字段**/
    private String fbk1;
    /**
     * Like fbk1, these slots have no meaning inside this class; each is a plain String property
     * that is bound and printed like any other field.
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


    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    /**
     * The flag is text, so callers compare it against string values rather than a number or
     * boolean, and it is null when unset.
     */
    public String getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getNeedKey() {
        return needKey;
    }

    public void setNeedKey(String needKey) {
        this.needKey = needKey;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTransValues() {
        return transValues;
    }

    public void setTransValues(String transValues) {
        this.transValues = transValues;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getSelectLanguage() {
        return selectLanguage;
    }

    public void setSelectLanguage(String selectLanguage) {
        this.selectLanguage = selectLanguage;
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

    public String getTableDesc() {
        return tableDesc;
    }

    public void setTableDesc(String tableDesc) {
        this.tableDesc = tableDesc;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        // Prints every field, including dataKeyList and transMap through their own toString, so a
        // large translation map makes this string long. It holds no BaseVO state because the class
        // does not extend BaseVO.
        return "I18nTableColumnVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", isStarted='" + isStarted + '\'' +
                ", tableCode='" + tableCode + '\'' +
                ", tableName='" + tableName + '\'' +
                ", tableDesc='" + tableDesc + '\'' +
                ", columnCode='" + columnCode + '\'' +
                ", columnName='" + columnName + '\'' +
                ", needKey='" + needKey + '\'' +
                ", needKeyName='" + needKeyName + '\'' +
                ", transValues='" + transValues + '\'' +
                ", dataKey='" + dataKey + '\'' +
                ", dataKeyList=" + dataKeyList +
                ", selectLanguage='" + selectLanguage + '\'' +
                ", transMap=" + transMap +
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
