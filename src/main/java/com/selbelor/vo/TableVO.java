/*
 * Describes one table's grid layout: identity fields; display options for wrapping, grouping,
 * frozen rows and columns, and scroll fitting; and two child lists, one of TableColumnVO entries
 * and one of AccountColumnVO entries. It extends BaseVO and overrides the inherited tableName
 * accessors, so the name is kept in this class's own field. All members are plain accessors with
 * no validation or defaults, and every field starts null. toString prints the scalar settings and
 * both lists, expanding each TableColumnVO through its own toString.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "TableVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String tableCode;

    private String tableName;

    private String tableDesc;

    private String tableSource;



    //表格中wrap配置
    private Integer wrap;
    /**
     * hwrap and wrap are nullable Integers with no range check, and nothing in this class reads
     * their values.
     */
    private Integer hwrap;

    //groupModel配置
    private String groupModel;

    //冻结列数
    private Integer freezeCols;
    /**
     * freezeRows, like freezeCols, is a nullable count that is not checked against the number of
     * rows or columns.
     */
    private Integer freezeRows;

    //滚动条自动调整大小
    private Integer scrollAutoFit;
    /**
     * flexHeight and scrollAutoFit are stored as given, with no check; null means not set.
     */
    private Integer flexHeight;

    /**
     * Null until set. The getter returns the stored reference, so callers that change the list
     * change this object's state.
     */
    private List<AccountColumnVO> accountColumnList;

    public Integer getWrap() {
        return wrap;
    }

    public void setWrap(Integer wrap) {
        this.wrap = wrap;
    }

    public Integer getHwrap() {
        return hwrap;
    }

    public void setHwrap(Integer hwrap) {
        this.hwrap = hwrap;
    }

    public String getGroupModel() {
        return groupModel;
    }

    public void setGroupModel(String groupModel) {
        this.groupModel = groupModel;
    }

    public Integer getFreezeCols() {
        return freezeCols;
    }

    public void setFreezeCols(Integer freezeCols) {
        this.freezeCols = freezeCols;
    }

    public Integer getFreezeRows() {
        return freezeRows;
    }

    public void setFreezeRows(Integer freezeRows) {
        this.freezeRows = freezeRows;
    }

    public Integer getScrollAutoFit() {
        return scrollAutoFit;
    }

    public void setScrollAutoFit(Integer scrollAutoFit) {
        this.scrollAutoFit = scrollAutoFit;
    }

    public Integer getFlexHeight() {
        return flexHeight;
    }

    public void setFlexHeight(Integer flexHeight) {
        this.flexHeight = flexHeight;
    }

    public List<AccountColumnVO> getAccountColumnList() {
        return accountColumnList;
    }

    public void setAccountColumnList(List<AccountColumnVO> accountColumnList) {
        this.accountColumnList = accountColumnList;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableDesc() {
        return tableDesc;
    }

    public void setTableDesc(String tableDesc) {
        this.tableDesc = tableDesc;
    }

    public List<TableColumnVO> getTableColumnList() {
        return tableColumnList;
    }

    public void setTableColumnList(List<TableColumnVO> tableColumnList) {
        this.tableColumnList = tableColumnList;
    }

    /**
     * Declared after its accessors; field order has no effect on behavior. Like the other fields,
     * it stays null until setTableColumnList is called.
     */
    private List<TableColumnVO> tableColumnList;

    public String getTableSource() {
        return tableSource;
    }

    public void setTableSource(String tableSource) {
        this.tableSource = tableSource;
    }

    @Override
    public String toString() {
        // The output can be long for tables with many columns, because each TableColumnVO adds all
        // of its own fields to the string.
        return "TableVO{" +
                "tableCode='" + tableCode + '\'' +
                ", tableName='" + tableName + '\'' +
                ", tableDesc='" + tableDesc + '\'' +
                ", tableSource='" + tableSource + '\'' +
                ", wrap=" + wrap +
                ", hwrap=" + hwrap +
                ", groupModel='" + groupModel + '\'' +
                ", freezeCols=" + freezeCols +
                ", freezeRows=" + freezeRows +
                ", scrollAutoFit=" + scrollAutoFit +
                ", flexHeight=" + flexHeight +
                ", accountColumnList=" + accountColumnList +
                ", tableColumnList=" + tableColumnList +
                '}';
    }
}
