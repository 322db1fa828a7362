/*
 * Holds one node of an interface's in/out data structure as a tree, where each node carries its
 * name, type, mapping and test data plus a list of child nodes of the same class. A tree is built
 * by creating nodes, often with the name-and-type constructor, and attaching them with addChild in
 * the order they should appear. Nothing links a child back to its parent except the parentName
 * text. The length limits apply only when a Bean Validation validator checks the object, and null
 * values pass them. JSON input with unknown properties is accepted, and those properties are
 * dropped.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name="ElsInterfaceStructVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class ElsInterfaceStructVO extends BaseVO{


	private static final long serialVersionUID = 1L;
	
	/**
	 * Lets JAXB and Jackson create the object before they set its properties; afterwards every
	 * field is null except children, which is an empty list.
	 */
	public ElsInterfaceStructVO() {
	}
	
	/**
	 * Sets only the name and the type; level, sort order, parent name and the other fields stay
	 * null, so a caller that places the node in a tree must set them separately.
	 */
	public ElsInterfaceStructVO(String nodeName,String nodeType){
		this.nodeName = nodeName;
		this.nodeType = nodeType;
	}
	
	/**
	 * Starts as an empty list, so addChild and iteration over getChildren work on a new node; only
	 * setChildren(null) makes it null, and after that addChild throws NullPointerException.
	 */
	private List<ElsInterfaceStructVO> children = new ArrayList<ElsInterfaceStructVO>();
	private String value;//接口需要接收到的值
	private Integer sortOrder;//排序用
	private Integer nodeLevel;//节点层级
	
	
	
	@Length(max=45, message="接口编码长度不能超过45")
	private String interfaceCode;
	
	/** 结构类型:in,out*/
	@Length(max = 4, message = "结构类型:in,out长度不能超过4")
	private String structType;

	/** 父节点名称*/
	@Length(max = 45, message = "父节点名称长度不能超过45")
	private String parentName;

	/** 名称*/
	@Length(max = 45, message = "名称长度不能超过45")
	private String nodeName;

	/** 类型*/
	@Length(max = 45, message = "类型长度不能超过45")
	private String nodeType;

	/** 子节点类型*/
	@Length(max = 45, message = "子节点类型长度不能超过45")
	private String childType;

	/** 测试值*/
	@Length(max = 200, message = "测试值长度不能超过200")
	private String testValue;

	/** 映射名称*/
	@Length(max = 45, message = "映射名称长度不能超过45")
	private String mappingName;

	/** 备用1*/
	@Length(max = 45, message = "备用1长度不能超过45")
	private String fbk1;

	/** 备用2*/
	@Length(max = 45, message = "备用2长度不能超过45")
	private String fbk2;

	/** 备用3*/
	@Length(max = 45, message = "备用3长度不能超过45")
	private String fbk3;

	/** 备用4*/
	@Length(max = 45, message = "备用4长度不能超过45")
	private String fbk4;

	/** 备用5*/
	@Length(max = 45, message = "备用5长度不能超过45")
	private String fbk5;

	/** 备用6*/
	@Length(max = 45, message = "备用6长度不能超过45")
	private String fbk6;

	/** 备用7*/
	@Length(max = 45, message = "备用7长度不能超过45")
	private String fbk7;

	/** 备用8*/
	@Length(max = 45, message = "备用8长度不能超过45")
	private String fbk8;

	/** 备用9*/
	@Length(max = 45, message = "备用9长度不能超过45")
	private String fbk9;

	/** 备用10*/
	@Length(max = 45, message = "备用10长度不能超过45")
	private String fbk10;


	public String getInterfaceCode() {
		return interfaceCode;
	}

	public void setInterfaceCode(String interfaceCode) {
		this.interfaceCode = interfaceCode;
	}

	public String getStructType() {
		return structType;
	}

	public void setStructType(String structType) {
		this.structType = structType;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	public String getMappingName() {
		return mappingName;
	}

	public void setMappingName(String mappingName) {
		this.mappingName = mappingName;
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
	
	/**
	 * Appends to the end of the live list with no null or duplicate check, so adding the same node
	 * twice lists it twice; child order is insertion order, not sortOrder.
	 */
	public void addChild(ElsInterfaceStructVO vo){
		this.children.add(vo);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it change this node's
	 * children.
	 */
	public List<ElsInterfaceStructVO> getChildren() {
		return children;
	}

	/**
	 * Keeps the given list reference instead of a copy, so later changes to that list show up
	 * here.
	 */
	public void setChildren(List<ElsInterfaceStructVO> children) {
		this.children = children;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(Integer nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	@Override
	public String toString() {
		// Prepends the result of BaseVO.toString, then prints children through List.toString,
		// which calls toString on each child and so prints the whole subtree; the structure must
		// stay acyclic, because a node placed under itself would recurse until the stack
		// overflows.
		return super.toString() + "ElsInterfaceStructVO{" +
				"children=" + children +
				", value='" + value + '\'' +
				", sortOrder=" + sortOrder +
				", nodeLevel=" + nodeLevel +
				", interfaceCode='" + interfaceCode + '\'' +
				", structType='" + structType + '\'' +
				", parentName='" + parentName + '\'' +
				", nodeName='" + nodeName + '\'' +
				", nodeType='" + nodeType + '\'' +
				", childType='" + childType + '\'' +
				", testValue='" + testValue + '\'' +
				", mappingName='" + mappingName + '\'' +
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
