/*
 * Stores one saved grid template of a sub-account. tableCode and templateCode identify the grid
 * and the template, isDefault marks the default template with Y or N, and the other fields hold
 * table-wide display settings. The primitive int fields, unlike the String fields, can never hold
 * null.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A sub-account's saved layout (template) of a grid: the table-level pqGrid settings. The numeric
 * settings are 0 when unset.
 */
@XmlRootElement(name = "SubAccountTableVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubAccountTableVO extends BaseVO {

	/**
	 * Java serialization checks this fixed id when it reads a stream back, so it stays 1L.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 对方账号
	 */
	private String toElsAccount;

	/**
	 * 表格编码
	 */
	private String tableCode;

	/**
	 * 模板编码
	 */
	private String templateCode;

	/**
	 * 模板名称
	 */
	private String templateName;

	/**
	 * 是否默认模板 Y/N
	 */
	private String isDefault;

	/**
	 * 单元格换行
	 */
	private int wrap;

	/**
	 * 表头换行
	 */
	private int hwrap;

	/**
	 * 分组设置
	 */
	private String groupModel;

	/**
	 * 冻结列数
	 */
	private int freezeCols;

	/**
	 * 冻结行数
	 */
	private int freezeRows;

	/**
	 * 滚动自适应
	 */
	private int scrollAutoFit;

	/**
	 * 自适应高度
	 */
	private int flexHeight;

	/**
	 * 勾选列: 1 或 2
	 */
	private String checkHead;

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * isDefault is a String, so with "Y".equals(isDefault) both "y" and null count as not default.
	 */
	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public int getWrap() {
		return wrap;
	}

	public void setWrap(int wrap) {
		this.wrap = wrap;
	}

	public int getHwrap() {
		return hwrap;
	}

	public void setHwrap(int hwrap) {
		this.hwrap = hwrap;
	}

	/**
	 * groupModel is kept as an opaque string, and this class does no parsing of it.
	 */
	public String getGroupModel() {
		return groupModel;
	}

	public void setGroupModel(String groupModel) {
		this.groupModel = groupModel;
	}

	/**
	 * freezeCols and freezeRows are plain counts with no range check here, so a negative value is
	 * stored as given.
	 */
	public int getFreezeCols() {
		return freezeCols;
	}

	public void setFreezeCols(int freezeCols) {
		this.freezeCols = freezeCols;
	}

	public int getFreezeRows() {
		return freezeRows;
	}

	public void setFreezeRows(int freezeRows) {
		this.freezeRows = freezeRows;
	}

	public int getScrollAutoFit() {
		return scrollAutoFit;
	}

	public void setScrollAutoFit(int scrollAutoFit) {
		this.scrollAutoFit = scrollAutoFit;
	}

	public int getFlexHeight() {
		return flexHeight;
	}

	public void setFlexHeight(int flexHeight) {
		this.flexHeight = flexHeight;
	}

	/**
	 * checkHead holds "1" or "2" as a String, so it must be compared as text, as in
	 * "1".equals(checkHead), and not against an int.
	 */
	public String getCheckHead() {
		return checkHead;
	}

	public void setCheckHead(String checkHead) {
		this.checkHead = checkHead;
	}
}
