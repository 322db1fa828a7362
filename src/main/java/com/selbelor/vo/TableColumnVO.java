/*
 * Carries one grid column's display and editing settings as a serializable bean that JAXB and
 * Jackson can bind, and ignoreUnknown lets incoming JSON carry extra properties without failing.
 * Nearly every member is a plain getter and setter pair over a nullable field, and only two
 * methods do real work. getItemIdList splits the comma-separated itemIds string on each call, so
 * the list is never stored and always matches the current string. toJson renders the current state
 * as JSON and leaves out null fields, and toString prints every field for logs.
 */
package com.selbelor.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "TableColumnVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableColumnVO  implements Serializable {

    /**
     * Shared by all instances and used only by toJson to report a serialization failure.
     */
    private static final Logger logger = LoggerFactory.getLogger(TableColumnVO.class);

    private static final long serialVersionUID = 1L;

    /**
     * This is the only field with a starting value. A new instance holds "N" here while every
     * other field is null, so toJson emits this property unless it is set to null.
     */
    private String showInMobile = "N";//可否在移动端显示
    
    private String isRequired;
    private String isDefault;//是否是新增时带出的列 Y N
    private Integer isNew;//保存时是否是通过新增产生的列 1新建 0导入的
    private Integer lockColumns;//是否固定列 1固定 0不固定
    private String templateCode;//模板code

    /**
     * Comma-separated ids kept as a raw string. getItemIdList parses it on each call, and nothing
     * in this class trims or validates the parts.
     */
    private String itemIds;

    private String accountColumnName;

    private String displayName;

    private String tableCode;

    private String columnCode;

    private String columnName;

    /**
     * Boxed, so "not set" stays null, distinct from 0, and drops out of toJson output; sortOrder
     * and the other Integer fields behave the same way.
     */
    private Integer columnWidth;

    private String columnAlign;

    private String dataType;

    private String dataFormat;

    private String canEdit;

    private String isHidden;

    private String canSort;

    private Integer sortOrder;

    private String editPropertyCode;

    private String renderer;

    private String clickDisable;

    private String sortProperty;
    private String columnKey;

    private String extendFields;
    private String pqRender;
    private String computeField;//扩展字段，计算列

    /**
     * fbk1 to fbk5 are spare strings with no logic attached. They flow into toString and toJson
     * like any other field.
     */
    private String fbk1;
    private String fbk2;
    private String fbk3;
    private String fbk4;
    private String fbk5;

    public String getComputeField() {
        return computeField;
    }

    public void setComputeField(String computeField) {
        this.computeField = computeField;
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

    public String getSortProperty() {
        return sortProperty;
    }

    public void setSortProperty(String sortProperty) {
        this.sortProperty = sortProperty;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    /**
     * Returns the raw stored string; the parsed form comes from getItemIdList.
     */
    public String getItemIds() {
        return itemIds;
    }

    public String getEditPropertyCode() {
        return editPropertyCode;
    }

    public void setEditPropertyCode(String editPropertyCode) {
        this.editPropertyCode = editPropertyCode;
    }

    public String getRenderer() {
        return renderer;
    }

    public void setRenderer(String renderer) {
        this.renderer = renderer;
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

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Integer getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(Integer columnWidth) {
        this.columnWidth = columnWidth;
    }

    public String getColumnAlign() {
        return columnAlign;
    }

    public void setColumnAlign(String columnAlign) {
        this.columnAlign = columnAlign;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getCanSort() {
        return canSort;
    }

    public void setCanSort(String canSort) {
        this.canSort = canSort;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Splits itemIds on every comma with no trimming, so "a, b" yields "a" and " b". String.split
     * drops trailing empty parts, so "1,2," gives [1, 2], while ",1" gives ["", "1"]. For a
     * non-blank string the result is the fixed-size Arrays.asList view of the split array, and add
     * or remove on it throws UnsupportedOperationException. Null, empty or whitespace-only input
     * instead returns a new empty ArrayList. As a public getter it is also picked up by Jackson,
     * so toJson emits an itemIdList array, possibly empty, next to itemIds.
     */
    public List<String> getItemIdList(){
        if (StringUtils.isNotBlank(itemIds)) {
            return Arrays.asList(itemIds.split(","));
        } else {
            return new ArrayList<>();
        }
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getClickDisable() {
        return clickDisable;
    }

    public void setClickDisable(String clickDisable) {
        this.clickDisable = clickDisable;
    }

    public String getAccountColumnName() {
        return accountColumnName;
    }

    public void setAccountColumnName(String accountColumnName) {
        this.accountColumnName = accountColumnName;
    }

    public Integer getLockColumns() {
        return lockColumns;
    }

    public void setLockColumns(Integer lockColumns) {
        this.lockColumns = lockColumns;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getShowInMobile() {
        return showInMobile;
    }

    public void setShowInMobile(String showInMobile) {
        this.showInMobile = showInMobile;
    }

    public String getExtendFields() {
        return extendFields;
    }

    public void setExtendFields(String extendFields) {
        this.extendFields = extendFields;
    }

    public String getPqRender() {
        return pqRender;
    }

    public void setPqRender(String pqRender) {
        this.pqRender = pqRender;
    }

    /**
     * Builds a new ObjectMapper on each call and sets NON_NULL inclusion before writing, so unset
     * properties are left out. For example, a fresh instance with only columnCode set to "c1"
     * serializes to showInMobile "N", columnCode "c1" and an empty itemIdList. Any failure is
     * logged by its message only, without the stack trace, and null is returned, so callers must
     * handle a null result.
     */
    public String toJson() {

        ObjectMapper mapper = new ObjectMapper();
        try {

            mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

            String objectJson = mapper.writeValueAsString(this);

            return objectJson;
        } catch (Exception e) {

            logger.error(e.getMessage());

            return null;
        }
    }

    @Override
    public String toString() {
        // Lists every instance field and shows the raw itemIds string rather than the parsed list;
        // null fields print as the word null. A new field must be added here as well, or it will
        // not appear in log output.
        return "TableColumnVO{" +
                "showInMobile='" + showInMobile + '\'' +
                ", isRequired='" + isRequired + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", isNew=" + isNew +
                ", lockColumns=" + lockColumns +
                ", templateCode='" + templateCode + '\'' +
                ", itemIds='" + itemIds + '\'' +
                ", accountColumnName='" + accountColumnName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", tableCode='" + tableCode + '\'' +
                ", columnCode='" + columnCode + '\'' +
                ", columnName='" + columnName + '\'' +
                ", columnWidth=" + columnWidth +
                ", columnAlign='" + columnAlign + '\'' +
                ", dataType='" + dataType + '\'' +
                ", dataFormat='" + dataFormat + '\'' +
                ", canEdit='" + canEdit + '\'' +
                ", isHidden='" + isHidden + '\'' +
                ", canSort='" + canSort + '\'' +
                ", sortOrder=" + sortOrder +
                ", editPropertyCode='" + editPropertyCode + '\'' +
                ", renderer='" + renderer + '\'' +
                ", clickDisable='" + clickDisable + '\'' +
                ", sortProperty='" + sortProperty + '\'' +
                ", columnKey='" + columnKey + '\'' +
                ", extendFields='" + extendFields + '\'' +
                ", pqRender='" + pqRender + '\'' +
                ", computeField='" + computeField + '\'' +
                ", fbk1='" + fbk1 + '\'' +
                ", fbk2='" + fbk2 + '\'' +
                ", fbk3='" + fbk3 + '\'' +
                ", fbk4='" + fbk4 + '\'' +
                ", fbk5='" + fbk5 + '\'' +
                '}';
    }
}
