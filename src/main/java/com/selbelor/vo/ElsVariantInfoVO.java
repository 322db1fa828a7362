/*
 * Describes one saved variant for a table: its database id, owning account and sub-account, table
 * code, variant code and name, state, whether it is the default, its layout type, and twenty spare
 * text slots, two of which hold a grouping category and name. It is a plain object exchanged as
 * JSON or XML; setters store values unchanged, and nothing is validated or derived.
 * ElsVariantDefaultVO holds only the account, table and variant code, and this class adds the id,
 * the descriptive fields and the default flag.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * No constructor is declared, so Jackson and JAXB create instances through the implicit
 * no-argument one; unknown JSON keys are skipped on read.
 */
@XmlRootElement(name ="ElsVariantInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsVariantInfoVO  extends BaseVO {
	/**
	 * Fixed at 1, so edited versions of the class stay compatible under Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
    *els_sourcing_variant_id:表示变式id
    */
	private Integer id;
	/**
    *els_account:表示客户编号
    */
	private String elsAccount;
	/**
    *els_sub_account:表示子账号
    */
	private String elsSubAccount;
	/**
    *table_code:数据库表名缩写，用来区分哪个表的变式
    */
	private String tableCode;
	/**
    *variant_code:表示表名変式编号
    */
	private String variantCode;
	/**
    *variant_name:表示表名变式名称
    */
	private String variantName;
	/**
    *state_code:表示表名所属该变式的状态
    */
	private String stateCode;
	/**
    *is_default:表示是否当前默认变式，1为默认
    */
	private String isDefault;
	/**
    *layout_type:布局类型
    */
	private String layoutType;
	/**
    *fbk1:预留字段1
    */
	private String fbk1;
	/**
    *fbk2:预留字段2
    */
	private String fbk2;
	/**
    *fbk3:预留字段3
    */
	private String fbk3;
	/**
    *fbk4:预留字段4
    */
	private String fbk4;
	/**
    *fbk5:预留字段5
    */
	private String fbk5;
	/**
    *fbk6:预留字段6
    */
	private String fbk6;
	/**
    *fbk7:预留字段7
    */
	private String fbk7;
	/**
    *fbk8:预留字段8
    */
	private String fbk8;
	/**
    *fbk9:预留字段9
    */
	private String fbk9;
	/**
    *fbk10:预留字段10
    */
	private String fbk10;
	/**
    *fbk11:预留字段11,存放分组类别
    */
	private String fbk11;
	/**
    *fbk12:预留字段12,存放分组名称
    */
	private String fbk12;
	/**
    *fbk13:预留字段13
    */
	private String fbk13;
	/**
    *fbk14:预留字段14
    */
	private String fbk14;
	/**
    *fbk15:预留字段15
    */
	private String fbk15;
	/**
    *fbk16:预留字段16
    */
	private String fbk16;
	/**
    *fbk17:预留字段17
    */
	private String fbk17;
	/**
    *fbk18:预留字段18
    */
	private String fbk18;
	/**
    *fbk19:预留字段19
    */
	private String fbk19;
	/**
    *fbk20:预留字段20
    */
	private String fbk20;

	/**
	 * An Integer rather than int, so an object whose id was never set holds null instead of 0, and
	 * a caller can tell the two apart.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Overrides BaseVO's accessor, so calls through a BaseVO reference use this class's elsAccount
	 * field.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	@Override
	public String getElsSubAccount() {
		return elsSubAccount;
	}

	@Override
	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getVariantCode() {
		return variantCode;
	}

	public void setVariantCode(String variantCode) {
		this.variantCode = variantCode;
	}

	public String getVariantName() {
		return variantName;
	}

	public void setVariantName(String variantName) {
		this.variantName = variantName;
	}

	/**
	 * stateCode and layoutType are free text here; no set of allowed values is enforced.
	 */
	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	/**
	 * Kept as text, so a default check must compare strings, for example
	 * "1".equals(getIsDefault()), which also returns false on null; this class does no such check
	 * itself.
	 */
	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	/**
	 * fbk1 to fbk10 and fbk13 to fbk20 are unassigned spare slots, passed through unchanged.
	 */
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

	/**
	 * fbk11 and fbk12 are stored like any other spare slot; nothing in this class ties them to
	 * each other or to a grouping rule.
	 */
	public String getFbk11() {
		return fbk11;
	}

	public void setFbk11(String fbk11) {
		this.fbk11 = fbk11;
	}

	public String getFbk12() {
		return fbk12;
	}

	public void setFbk12(String fbk12) {
		this.fbk12 = fbk12;
	}

	public String getFbk13() {
		return fbk13;
	}

	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}

	public String getFbk14() {
		return fbk14;
	}

	public void setFbk14(String fbk14) {
		this.fbk14 = fbk14;
	}

	public String getFbk15() {
		return fbk15;
	}

	public void setFbk15(String fbk15) {
		this.fbk15 = fbk15;
	}

	public String getFbk16() {
		return fbk16;
	}

	public void setFbk16(String fbk16) {
		this.fbk16 = fbk16;
	}

	public String getFbk17() {
		return fbk17;
	}

	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}

	public String getFbk18() {
		return fbk18;
	}

	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}

	public String getFbk19() {
		return fbk19;
	}

	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	public String getFbk20() {
		return fbk20;
	}

	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}

	@Override
	public String toString() {
		// Does not call super.toString, so only this class's fields appear; id and the other
		// values print as null when unset.
		return "ElsVariantInfoVO{" +
				"id=" + id +
				", elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", tableCode='" + tableCode + '\'' +
				", variantCode='" + variantCode + '\'' +
				", variantName='" + variantName + '\'' +
				", stateCode='" + stateCode + '\'' +
				", isDefault='" + isDefault + '\'' +
				", layoutType='" + layoutType + '\'' +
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
				", fbk11='" + fbk11 + '\'' +
				", fbk12='" + fbk12 + '\'' +
				", fbk13='" + fbk13 + '\'' +
				", fbk14='" + fbk14 + '\'' +
				", fbk15='" + fbk15 + '\'' +
				", fbk16='" + fbk16 + '\'' +
				", fbk17='" + fbk17 + '\'' +
				", fbk18='" + fbk18 + '\'' +
				", fbk19='" + fbk19 + '\'' +
				", fbk20='" + fbk20 + '\'' +
				'}';
	}
}
