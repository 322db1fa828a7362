/*
 * Builds check-tree nodes. Each node holds its id, label, open or closed state, kind, module and
 * code, two check flags and its child nodes, so one root carries the whole tree when serialized.
 * The child list is created with the node, so code can append through getChildren without a null
 * check, and a leaf serializes as an empty list.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A node of the module/resource (or app category/app) check tree. children starts empty.
 */
@XmlRootElement(name = "TreeVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TreeVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 节点id
	 */
	private String id;

	/**
	 * 显示文本
	 */
	private String text;

	/**
	 * open / closed
	 */
	private String state;

	/**
	 * module / resource
	 */
	private String type;

	/**
	 * 所属模块
	 */
	private String moduleCode;

	/**
	 * 编码
	 */
	private String code;

	/**
	 * 是否勾选
	 */
	private boolean checked;

	/**
	 * 可否勾选
	 */
	private boolean enableCheck;

	/**
	 * 子节点
	 */
	private List<TreeVO> children = new ArrayList<TreeVO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Both flags are primitives, so a node whose flags were never set reads false: unchecked and
	 * not checkable.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isEnableCheck() {
		return enableCheck;
	}

	public void setEnableCheck(boolean enableCheck) {
		this.enableCheck = enableCheck;
	}

	/**
	 * Returns the live list, so adding to it grows this node's children in place.
	 */
	public List<TreeVO> getChildren() {
		return children;
	}

	/**
	 * Replaces the list outright; passing null drops the empty default, and later getChildren
	 * callers then get null.
	 */
	public void setChildren(List<TreeVO> children) {
		this.children = children;
	}
}
