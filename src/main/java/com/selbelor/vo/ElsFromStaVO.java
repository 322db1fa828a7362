/*
 * Carries one form definition for an ELS account and business type, with a description, a default
 * flag, extension text, five spare slots and the list of ElsFromColumnStaVO rows that make up its
 * columns. The string fields use @Length limits that apply only when a validator runs. The column
 * list has no @Valid, so validating this object does not check the columns' own limits.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name="ElsFromStaVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFromStaVO extends BaseVO {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private with no initializer, so it is null until the setter runs. The setter stores
	 * the caller's list itself, so later changes to that list show here.
	 */
	List<ElsFromColumnStaVO> elsFromColumnStaList;

	/** elsAccount ELS账号 */
	@Length(max = 20, message = "ELS账号长度不能超过20")
	private String elsAccount; 

	/** fromBusiness 业务类型 */
	@Length(max = 50, message = "业务类型长度不能超过50")
	private String fromBusiness; 

	/** fromDesc 业务类型描述 */
	@Length(max = 50, message = "业务类型描述长度不能超过50")
	private String fromDesc; 

	/** whetherDefault 是否默认 */
	@Length(max = 1, message = "是否默认长度不能超过1")
	private String whetherDefault; 

	/** extend 扩展 */
	@Length(max = 100, message = "扩展长度不能超过100")
	private String extend; 

	/**
	 * The spare slots share a 50-character limit and one generic message.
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
	 * This is the only constructor, used by JAXB and Jackson before the setters fill the object.
	 */
	public ElsFromStaVO() {

	}

	public List<ElsFromColumnStaVO> getElsFromColumnStaList() {
		return elsFromColumnStaList;
	}

	public void setElsFromColumnStaList(List<ElsFromColumnStaVO> elsFromColumnStaList) {
		this.elsFromColumnStaList = elsFromColumnStaList;
	}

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

	public String getFromDesc() {
		return fromDesc;
	}

	public void setFromDesc(String fromDesc) {
		this.fromDesc = fromDesc;
	}

	/**
	 * whetherDefault allows at most one character, and a longer value fails validation.
	 */
	public String getWhetherDefault() {
		return whetherDefault;
	}

	public void setWhetherDefault(String whetherDefault) {
		this.whetherDefault = whetherDefault;
	}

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
		// The column list prints through its own toString, which for standard Java lists embeds
		// each column's toString, so the output grows with the number of columns. A null list
		// prints as null.
		return super.toString()+"ElsFromStaVO{" +
				"elsFromColumnStaList=" + elsFromColumnStaList +
				", elsAccount='" + elsAccount + '\'' +
				", fromBusiness='" + fromBusiness + '\'' +
				", fromDesc='" + fromDesc + '\'' +
				", whetherDefault='" + whetherDefault + '\'' +
				", extend='" + extend + '\'' +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				'}';
	}
}
