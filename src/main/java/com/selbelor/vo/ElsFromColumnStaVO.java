/*
 * Describes one column of a form layout for a business type: its label key, text, default value,
 * field id and name, type and length, button id, sort position, edit and required flags,
 * validation rule and tip, layout, renderer and extension text, plus five spare slots. Every
 * String field carries a Hibernate Validator @Length limit with its own message. These limits take
 * effect only when a validator is run on the object; they count characters and let null and empty
 * strings pass. ElsFromStaVO holds a list of these objects. Apart from toString, every method is a
 * plain getter or setter.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name="ElsFromColumnStaVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFromColumnStaVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/** elsAccount Els帐号 */
	@Length(max = 20, message = "Els账号长度不能超过20")
    private String elsAccount;
	/** fromBusiness 业务类型 */
	@Length(max = 50, message = "业务类型长度不能超过50")
    private String fromBusiness;
	/** columnKey 国际化标签 */
	@Length(max = 50, message = "国际化标签长度不能超过50")
    private String columnKey;
	/** fromText 表单行名称 */
	@Length(max = 50, message = "表单行名称长度不能超过50")
    private String fromText;
	/** fromValue 默认值 */
	@Length(max = 20, message = "默认值长度不能超过20")
    private String fromValue;
	/** fromId 表字段名称id */
	@Length(max = 20, message = "表字段名称id长度不能超过20")
    private String fromId;
	/** fromName 表字段名称name */
	@Length(max = 50, message = "表字段名称name长度不能超过50")
    private String fromName;
	/** fromType 类型 */
	@Length(max = 20, message = "类型长度不能超过20")
    private String fromType;
	/** fromLength 长度 */
    private Integer fromLength;
	/** btnId 按钮ID */
	@Length(max = 20, message = "按钮ID长度不能超过20")
    private String btnId;
	/** sortOrder 排序值 */
    private Integer sortOrder;
	/** canEdit 是否可编辑 */
	@Length(max = 1, message = "是否可编辑长度不能超过1")
    private String canEdit;
	/** required 是否必填 */
	@Length(max = 1, message = "是否必填长度不能超过1")
    private String required;
	/** validationRules 规则校验 */
	@Length(max = 100, message = "规则校验长度不能超过100")
    private String validationRules;
	/** checkTips 校验提示 */
	@Length(max = 50, message = "校验提示长度不能超过50")
    private String checkTips;
	/** layout 格式 */
	@Length(max = 20, message = "格式长度不能超过20")
    private String layout;
	/** renderer 渲染 */
	@Length(max = 50, message = "渲染长度不能超过50")
    private String renderer;

	/** extend 扩展 */
	@Length(max = 200, message = "扩展长度不能超过200")
    private String extend;

	/**
	 * The five fbk slots share one 50-character limit and a generic message that does not name the
	 * field, so the message alone does not tell which slot failed.
	 */
	@Length(max = 50, message = "长度不能超过50")
    private String fbk1;

	@Length(max = 50, message = "长度不能超过50")
    private String fbk2;

	@Length(max = 50, message = "长度不能超过50")
    private String fbk3;

	@Length(max = 50, message = "长度不能超过50")
    private String fbk4;

	@Length(max = 50, message = "长度不能超过50")
    private String fbk5;


	/**
	 * This is the only constructor. JAXB and Jackson create instances through it and then fill the
	 * fields through the setters.
	 */
	public ElsFromColumnStaVO() {

	}

	/**
	 * Overrides the BaseVO accessor, so the account, limited to 20 characters, is kept in this
	 * class's own field.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getFromBusiness() {
		return fromBusiness;
	}

	public void setFromBusiness(String fromBusiness) {
		this.fromBusiness = fromBusiness;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public String getFromText() {
		return fromText;
	}

	public void setFromText(String fromText) {
		this.fromText = fromText;
	}

	public String getFromValue() {
		return fromValue;
	}

	public void setFromValue(String fromValue) {
		this.fromValue = fromValue;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	/**
	 * fromLength and sortOrder are boxed Integers with no constraint, so they may be null, zero or
	 * negative.
	 */
	public Integer getFromLength() {
		return fromLength;
	}

	public void setFromLength(Integer fromLength) {
		this.fromLength = fromLength;
	}

	public String getBtnId() {
		return btnId;
	}

	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * canEdit and required are limited to one character, so a two-character value fails validation
	 * with its message.
	 */
	public String getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(String canEdit) {
		this.canEdit = canEdit;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getValidationRules() {
		return validationRules;
	}

	public void setValidationRules(String validationRules) {
		this.validationRules = validationRules;
	}

	public String getCheckTips() {
		return checkTips;
	}

	public void setCheckTips(String checkTips) {
		this.checkTips = checkTips;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getRenderer() {
		return renderer;
	}

	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}

	/**
	 * extend has the widest limit in this class: a 201-character value fails validation with its
	 * message, while exactly 200 passes.
	 */
	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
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

	@Override
	public String toString() {
		// Unlike the other VOs here, this toString does not start with super.toString(), so
		// inherited BaseVO state is left out of the output.
		return "ElsFromColumnStaVO{" +
				"elsAccount='" + elsAccount + '\'' +
				", fromBusiness='" + fromBusiness + '\'' +
				", columnKey='" + columnKey + '\'' +
				", fromText='" + fromText + '\'' +
				", fromValue='" + fromValue + '\'' +
				", fromId='" + fromId + '\'' +
				", fromName='" + fromName + '\'' +
				", fromType='" + fromType + '\'' +
				", fromLength=" + fromLength +
				", btnId='" + btnId + '\'' +
				", sortOrder=" + sortOrder +
				", canEdit='" + canEdit + '\'' +
				", required='" + required + '\'' +
				", validationRules='" + validationRules + '\'' +
				", checkTips='" + checkTips + '\'' +
				", layout='" + layout + '\'' +
				", renderer='" + renderer + '\'' +
				", extend='" + extend + '\'' +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				'}';
	}
}
