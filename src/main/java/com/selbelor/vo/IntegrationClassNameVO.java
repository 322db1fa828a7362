package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 系統類別定義匯入定義Vo
 * 
 */
@XmlRootElement(name = "IntegrationClassNameVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class IntegrationClassNameVO extends BaseVO {

	/**
	 * 用于序列化
	 */
	private static final long serialVersionUID = 1L;

	//序号
	private String itemIds;
	//企业id
	private String elsAccount;
	//企业名称
	private String companyName;
	//集成类型
	private String integrationType;
	//class name
	private String className;
	/**
	 * fbk1 through fbk10 are plain strings with no parsing. All ten appear in toString.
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
	/**
	 * @return the elsAccount
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}
	/**
	 * @param elsAccount the elsAccount to set
	 */
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @return the integrationType
	 */
	public String getIntegrationType() {
		return integrationType;
	}
	/**
	 * @param integrationType the integrationType to set
	 */
	public void setIntegrationType(String integrationType) {
		this.integrationType = integrationType;
	}
	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @return the fbk1
	 */
	public String getFbk1() {
		return fbk1;
	}
	/**
	 * @param fbk1 the fbk1 to set
	 */
	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}
	/**
	 * @return the fbk2
	 */
	public String getFbk2() {
		return fbk2;
	}
	/**
	 * @param fbk2 the fbk2 to set
	 */
	public void setFbk2(String fbk2) {
		this.fbk2 = fbk2;
	}
	/**
	 * @return the fbk3
	 */
	public String getFbk3() {
		return fbk3;
	}
	/**
	 * @param fbk3 the fbk3 to set
	 */
	public void setFbk3(String fbk3) {
		this.fbk3 = fbk3;
	}
	/**
	 * @return the fbk4
	 */
	public String getFbk4() {
		return fbk4;
	}
	/**
	 * @param fbk4 the fbk4 to set
	 */
	public void setFbk4(String fbk4) {
		this.fbk4 = fbk4;
	}
	/**
	 * @return the fbk5
	 */
	public String getFbk5() {
		return fbk5;
	}
	/**
	 * @param fbk5 the fbk5 to set
	 */
	public void setFbk5(String fbk5) {
		this.fbk5 = fbk5;
	}
	/**
	 * @return the fbk6
	 */
	public String getFbk6() {
		return fbk6;
	}
	/**
	 * @param fbk6 the fbk6 to set
	 */
	public void setFbk6(String fbk6) {
		this.fbk6 = fbk6;
	}
	/**
	 * @return the fbk7
	 */
	public String getFbk7() {
		return fbk7;
	}
	/**
	 * @param fbk7 the fbk7 to set
	 */
	public void setFbk7(String fbk7) {
		this.fbk7 = fbk7;
	}
	/**
	 * @return the fbk8
	 */
	public String getFbk8() {
		return fbk8;
	}
	/**
	 * @param fbk8 the fbk8 to set
	 */
	public void setFbk8(String fbk8) {
		this.fbk8 = fbk8;
	}
	/**
	 * @return the fbk9
	 */
	public String getFbk9() {
		return fbk9;
	}
	/**
	 * @param fbk9 the fbk9 to set
	 */
	public void setFbk9(String fbk9) {
		this.fbk9 = fbk9;
	}
	/**
	 * @return the fbk10
	 */
	public String getFbk10() {
		return fbk10;
	}
	/**
	 * @param fbk10 the fbk10 to set
	 */
	public void setFbk10(String fbk10) {
		this.fbk10 = fbk10;
	}
	/**
	 * This holds the raw comma-separated id string. getItemIdList derives the list form from it.
	 */
	public String getItemIds() {
		return itemIds;
	}
	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}
	
	/**
	 * This is a read-only derived view with no field or setter behind it. For example, "3,7" gives
	 * a fixed-size ["3","7"], and add or remove throws UnsupportedOperationException. Blank or
	 * null gives a new empty mutable list. Items are not trimmed, trailing empty items are
	 * dropped, and inner empty items are kept.
	 */
	public List<String> getItemIdList(){
		if(StringUtils.isNotBlank(itemIds)){
			return Arrays.asList(itemIds.split(","));
		}
		return new ArrayList<String>();
	}
	/**
	 * Every field is listed by hand, so a new field must be added here to appear in the output.
	 * Null values print as 'null' inside the quotes. State inherited from BaseVO is not included.
	 */
	@Override
	public String toString() {
		return "IntegrationClassNameVO{" +
				"itemIds='" + itemIds + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", companyName='" + companyName + '\'' +
				", integrationType='" + integrationType + '\'' +
				", className='" + className + '\'' +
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
