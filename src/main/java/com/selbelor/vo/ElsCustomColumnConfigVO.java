/*
 * Describes one configurable column (field) for a business module and company type. It holds the
 * column's code and name, width and alignment, data type and format, and separate show and edit
 * flags for the purchasing and selling sides. It also holds sort, render, required and mobile
 * settings, an extension text and twenty fbk slots. It is a passive value object extending BaseVO,
 * marshalled by JAXB under the ElsCustomColumnConfigVO root element and read by Jackson with
 * unknown properties ignored. Every setter except setExtendFields trims its input, so values
 * written through those setters never keep surrounding whitespace; fields are independent and may
 * be set in any order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * As in the partner object, ignoreUnknown lets JSON carry properties this class lacks. When
 * Jackson binds through the setters, the trimming they do also applies to incoming JSON values.
 */
@XmlRootElement(name = "ElsCustomColumnConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsCustomColumnConfigVO extends BaseVO {

    /**
     * A fixed serial version keeps earlier serialized instances readable while field changes stay
     * compatible; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 业务模块
     */
    private String businessModule;

    /**
     * 公司类型
     */
    private String typeCode;

    /**
     * 字段编码
     */
    private String columnCode;

    /**
     * 字段名称
     */
    private String columnName;

    /**
     * 字段宽度
     */
    private String columnWidth;

    /**
     * 字段对齐方式
     */
    private String columnAlign;

    /**
     * 数据类型
     */
    private String dataType;

    /**
     * 数据格式
     */
    private String dataFormat;

    /**
     * 采购方：是否显示
     */
    private String purchaseShow;

    /**
     * 采购方：是否可以修改
     */
    private String purchaseEdit;

    /**
     * 销售方：是否显示
     */
    private String saleShow;

    /**
     * 销售方：是否可以修改
     */
    private String saleEdit;

    /**
     * 是否为标准字段
     */
    private String isSys;

    /**
     * 是否为扩展字段
     */
    private String isExtends;

    /**
     * 是否隐藏
     */
    private String isHidden;

    /**
     * 是否自动排序
     */
    private String canSort;

    /**
     * 排序顺序
     */
    private String sortOrder;

    /**
     * 编辑属性编码
     */
    private String editPropertyCode;

    /**
     * 使用函数式渲染
     */
    private String renderer;

    /**
     * 是否禁止点击
     */
    private String clickDisable;

    /**
     * 排序字段名称
     */
    private String sortProperty;

    /**
     * 隐藏字段唯一标识
     */
    private String columnKey;

    /**
     * 是否必填
     */
    private String isRequired;

    /**
     * 是否在APP中显示
     */
    private String showInMobile;

    /**
     * 是否使用PQ渲染
     */
    private String pqRender;

    /**
     * 自定义渲染方法
     */
    private String zdyRenderer;
    /**
     * 扩展字段
     */
    private String extendFields;

    /**
     * These are twenty spare text slots. Unlike the thirty fbk slots of ElsBusinessPartnerVO,
     * their setters trim, so " a " is stored as "a".
     */
    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    private String fbk6;

    private String fbk7;

    private String fbk8;

    private String fbk9;

    private String fbk10;

    private String fbk11;

    private String fbk12;

    private String fbk13;

    private String fbk14;

    private String fbk15;

    private String fbk16;

    private String fbk17;

    private String fbk18;

    private String fbk19;

    private String fbk20;

    /**
     * Getters hand back the stored value with no defaults filled in, so a field never set reads as
     * null.
     */
    public String getBusinessModule() {
        return businessModule;
    }

    /**
     * This is the trim-on-write pattern used by every setter here except setExtendFields. null
     * stays null, " PO " becomes "PO", and "   " becomes the empty string, not null.
     */
    public void setBusinessModule(String businessModule) {
        this.businessModule = businessModule == null ? null : businessModule.trim();
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode == null ? null : typeCode.trim();
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode == null ? null : columnCode.trim();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName == null ? null : columnName.trim();
    }

    public String getColumnWidth() {
        return columnWidth;
    }

    /**
     * Width is kept as text. Trimming turns " 120 " into "120", which Integer.parseInt accepts,
     * while the padded form would throw NumberFormatException. Nothing here checks that the value
     * is numeric.
     */
    public void setColumnWidth(String columnWidth) {
        this.columnWidth = columnWidth == null ? null : columnWidth.trim();
    }

    public String getColumnAlign() {
        return columnAlign;
    }

    public void setColumnAlign(String columnAlign) {
        this.columnAlign = columnAlign == null ? null : columnAlign.trim();
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType == null ? null : dataType.trim();
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat == null ? null : dataFormat.trim();
    }

    public String getPurchaseShow() {
        return purchaseShow;
    }

    /**
     * The show and edit flags are four independent strings, two per side. This class neither
     * restricts their values nor enforces that a column one side may edit is also shown to that
     * side.
     */
    public void setPurchaseShow(String purchaseShow) {
        this.purchaseShow = purchaseShow == null ? null : purchaseShow.trim();
    }

    public String getPurchaseEdit() {
        return purchaseEdit;
    }

    public void setPurchaseEdit(String purchaseEdit) {
        this.purchaseEdit = purchaseEdit == null ? null : purchaseEdit.trim();
    }

    public String getSaleShow() {
        return saleShow;
    }

    public void setSaleShow(String saleShow) {
        this.saleShow = saleShow == null ? null : saleShow.trim();
    }

    public String getSaleEdit() {
        return saleEdit;
    }

    public void setSaleEdit(String saleEdit) {
        this.saleEdit = saleEdit == null ? null : saleEdit.trim();
    }

    public String getIsSys() {
        return isSys;
    }

    /**
     * The standard and extension flags are separate fields, so nothing here stops both, or
     * neither, from being set for the same column.
     */
    public void setIsSys(String isSys) {
        this.isSys = isSys == null ? null : isSys.trim();
    }

    public String getIsExtends() {
        return isExtends;
    }

    public void setIsExtends(String isExtends) {
        this.isExtends = isExtends == null ? null : isExtends.trim();
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden == null ? null : isHidden.trim();
    }

    public String getCanSort() {
        return canSort;
    }

    public void setCanSort(String canSort) {
        this.canSort = canSort == null ? null : canSort.trim();
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * The order is held as text, so comparing it as a string puts "10" before "9". Trimming at
     * least removes padding that would otherwise shift such a comparison further.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder == null ? null : sortOrder.trim();
    }

    public String getEditPropertyCode() {
        return editPropertyCode;
    }

    public void setEditPropertyCode(String editPropertyCode) {
        this.editPropertyCode = editPropertyCode == null ? null : editPropertyCode.trim();
    }

    public String getRenderer() {
        return renderer;
    }

    /**
     * Renderer text is trimmed like plain data: whitespace at either end of the expression is
     * dropped, and whitespace inside it is kept.
     */
    public void setRenderer(String renderer) {
        this.renderer = renderer == null ? null : renderer.trim();
    }

    public String getClickDisable() {
        return clickDisable;
    }

    public void setClickDisable(String clickDisable) {
        this.clickDisable = clickDisable == null ? null : clickDisable.trim();
    }

    public String getSortProperty() {
        return sortProperty;
    }

    public void setSortProperty(String sortProperty) {
        this.sortProperty = sortProperty == null ? null : sortProperty.trim();
    }

    public String getColumnKey() {
        return columnKey;
    }

    /**
     * Trimmed like the rest, so two keys differing only in surrounding spaces end up equal once
     * set through this setter.
     */
    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey == null ? null : columnKey.trim();
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired == null ? null : isRequired.trim();
    }

    public String getShowInMobile() {
        return showInMobile;
    }

    public void setShowInMobile(String showInMobile) {
        this.showInMobile = showInMobile == null ? null : showInMobile.trim();
    }

    public String getPqRender() {
        return pqRender;
    }

    public void setPqRender(String pqRender) {
        this.pqRender = pqRender == null ? null : pqRender.trim();
    }

    public String getZdyRenderer() {
        return zdyRenderer;
    }

    /**
     * The custom renderer text follows the same trim rule as the renderer, so " fn " is stored as
     * "fn".
     */
    public void setZdyRenderer(String zdyRenderer) {
        this.zdyRenderer = zdyRenderer == null ? null : zdyRenderer.trim();
    }

    /**
     * Overrides the BaseVO accessor, so code holding this object as a BaseVO reads this class's
     * extendFields field.
     */
    @Override
    public String getExtendFields() {
        return extendFields;
    }

    /**
     * This is the only setter in this class without a trim. The extension text is kept exactly as
     * passed, including leading and trailing whitespace, and null is stored as null.
     */
    @Override
    public void setExtendFields(String extendFields) {
        this.extendFields = extendFields;
    }

    public String getFbk1() {
        return fbk1;
    }

    /**
     * The fbk setters trim the same way, through setFbk20, so these slots behave like the named
     * fields rather than like extendFields.
     */
    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1 == null ? null : fbk1.trim();
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2 == null ? null : fbk2.trim();
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3 == null ? null : fbk3.trim();
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4 == null ? null : fbk4.trim();
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5 == null ? null : fbk5.trim();
    }

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6 == null ? null : fbk6.trim();
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7 == null ? null : fbk7.trim();
    }

    public String getFbk8() {
        return fbk8;
    }

    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8 == null ? null : fbk8.trim();
    }

    public String getFbk9() {
        return fbk9;
    }

    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9 == null ? null : fbk9.trim();
    }

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10 == null ? null : fbk10.trim();
    }

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11 == null ? null : fbk11.trim();
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12 == null ? null : fbk12.trim();
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13 == null ? null : fbk13.trim();
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14 == null ? null : fbk14.trim();
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15 == null ? null : fbk15.trim();
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16 == null ? null : fbk16.trim();
    }

    public String getFbk17() {
        return fbk17;
    }

    public void setFbk17(String fbk17) {
        this.fbk17 = fbk17 == null ? null : fbk17.trim();
    }

    public String getFbk18() {
        return fbk18;
    }

    public void setFbk18(String fbk18) {
        this.fbk18 = fbk18 == null ? null : fbk18.trim();
    }

    public String getFbk19() {
        return fbk19;
    }

    public void setFbk19(String fbk19) {
        this.fbk19 = fbk19 == null ? null : fbk19.trim();
    }

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20 == null ? null : fbk20.trim();
    }

    /**
     * Lists the twenty-seven named fields and the twenty fbk slots in declaration order, each
     * wrapped in single quotes. There is no super.toString call, so BaseVO's own fields are not
     * shown.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ElsCustomColumnConfigVO{");
        sb.append("businessModule='").append(businessModule).append('\'');
        sb.append(", typeCode='").append(typeCode).append('\'');
        sb.append(", columnCode='").append(columnCode).append('\'');
        sb.append(", columnName='").append(columnName).append('\'');
        sb.append(", columnWidth='").append(columnWidth).append('\'');
        sb.append(", columnAlign='").append(columnAlign).append('\'');
        sb.append(", dataType='").append(dataType).append('\'');
        sb.append(", dataFormat='").append(dataFormat).append('\'');
        sb.append(", purchaseShow='").append(purchaseShow).append('\'');
        sb.append(", purchaseEdit='").append(purchaseEdit).append('\'');
        sb.append(", saleShow='").append(saleShow).append('\'');
        sb.append(", saleEdit='").append(saleEdit).append('\'');
        sb.append(", isSys='").append(isSys).append('\'');
        sb.append(", isExtends='").append(isExtends).append('\'');
        sb.append(", isHidden='").append(isHidden).append('\'');
        sb.append(", canSort='").append(canSort).append('\'');
        sb.append(", sortOrder='").append(sortOrder).append('\'');
        sb.append(", editPropertyCode='").append(editPropertyCode).append('\'');
        sb.append(", renderer='").append(renderer).append('\'');
        sb.append(", clickDisable='").append(clickDisable).append('\'');
        sb.append(", sortProperty='").append(sortProperty).append('\'');
        sb.append(", columnKey='").append(columnKey).append('\'');
        sb.append(", isRequired='").append(isRequired).append('\'');
        sb.append(", showInMobile='").append(showInMobile).append('\'');
        sb.append(", pqRender='").append(pqRender).append('\'');
        sb.append(", zdyRenderer='").append(zdyRenderer).append('\'');
        // The field is read directly and was stored untrimmed, so whitespace passed to
        // setExtendFields appears inside the quotes, for example extendFields=' x '.
        sb.append(", extendFields='").append(extendFields).append('\'');
        sb.append(", fbk1='").append(fbk1).append('\'');
        sb.append(", fbk2='").append(fbk2).append('\'');
        sb.append(", fbk3='").append(fbk3).append('\'');
        sb.append(", fbk4='").append(fbk4).append('\'');
        sb.append(", fbk5='").append(fbk5).append('\'');
        sb.append(", fbk6='").append(fbk6).append('\'');
        sb.append(", fbk7='").append(fbk7).append('\'');
        sb.append(", fbk8='").append(fbk8).append('\'');
        sb.append(", fbk9='").append(fbk9).append('\'');
        sb.append(", fbk10='").append(fbk10).append('\'');
        sb.append(", fbk11='").append(fbk11).append('\'');
        sb.append(", fbk12='").append(fbk12).append('\'');
        sb.append(", fbk13='").append(fbk13).append('\'');
        sb.append(", fbk14='").append(fbk14).append('\'');
        sb.append(", fbk15='").append(fbk15).append('\'');
        sb.append(", fbk16='").append(fbk16).append('\'');
        sb.append(", fbk17='").append(fbk17).append('\'');
        sb.append(", fbk18='").append(fbk18).append('\'');
        sb.append(", fbk19='").append(fbk19).append('\'');
        sb.append(", fbk20='").append(fbk20).append('\'');
        // With nothing set, the result begins ElsCustomColumnConfigVO{businessModule='null',
        // typeCode='null' and ends fbk20='null'}, because a null String is appended as the text
        // null.
        sb.append('}');
        return sb.toString();
    }
}
