/*
 * Describes one configured interface of an account. It holds the interface's code and description,
 * how it is called (a type flag with either a URL or a bean class path), a validity flag, five
 * extension slots, and lists of input and output structure entries. JAXB marshals it under the
 * root InterfaceConfigVO, and Jackson reads it while skipping unknown properties. InterfaceParamVO
 * carries one of these alongside the data for a call. Every setter stores its argument unchanged,
 * and every getter returns the stored reference, including the two lists.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 接口配置概要信息
 *
 */
@XmlRootElement(name = "InterfaceConfigVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class InterfaceConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Input structure entries start as an empty ArrayList, and the setter replaces the list by
	 * reference, so null appears only after setInStruct(null). outStruct below follows the same
	 * rule.
	 */
	private List<ElsInterfaceStructVO> inStruct=new ArrayList<ElsInterfaceStructVO>();
	
	private List<ElsInterfaceStructVO> outStruct=new ArrayList<ElsInterfaceStructVO>();

	/**
	 * 账户编号
	 */
	private String elsAccount;

	/**
	 * 接口方编码
	 */
	private String interfaceCode;

	/**
	 * 接口描述
	 */
	private String interfaceName;

	/**
	 * 接口类型（1-域名调用，2-java类调用）
	 */
	private Integer interfaceType;

	/**
	 * 域名
	 */
	private String interfaceUrl;

	/**
	 * java类（接口类路径,对象中用.替换“、”）
	 */
	private String interfaceBean;

	/**
	 * 状态（0-待生效，1-生效）
	 */
	private Integer validStatus;

	private String fbk1;

	private String fbk2;

	private String fbk3;

	private String fbk4;

	private String fbk5;

	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getInterfaceCode() {
		return interfaceCode;
	}

	public void setInterfaceCode(String interfaceCode) {
		this.interfaceCode = interfaceCode;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	/**
	 * Boxed Integer that is null when unset, so compare it with equals or check for null before
	 * unboxing; the class does not restrict it to the values named in the field comment.
	 */
	public Integer getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(Integer interfaceType) {
		this.interfaceType = interfaceType;
	}

	public String getInterfaceBean() {
		return interfaceBean;
	}

	public void setInterfaceBean(String interfaceBean) {
		this.interfaceBean = interfaceBean;
	}

	/**
	 * Also a boxed Integer that may be null, and nothing here limits it to the documented states.
	 */
	public Integer getValidStatus() {
		return validStatus;
	}

	public void setValidStatus(Integer validStatus) {
		this.validStatus = validStatus;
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

	public String getInterfaceUrl() {
		return interfaceUrl;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}

	public List<ElsInterfaceStructVO> getInStruct() {
		return inStruct;
	}

	public void setInStruct(List<ElsInterfaceStructVO> inStruct) {
		this.inStruct = inStruct;
	}

	public List<ElsInterfaceStructVO> getOutStruct() {
		return outStruct;
	}

	public void setOutStruct(List<ElsInterfaceStructVO> outStruct) {
		this.outStruct = outStruct;
	}

	@Override
	public String toString() {
		// Both lists print through each element's own toString, so long structure lists make this
		// string long.
		return "InterfaceConfigVO{" +
				"inStruct=" + inStruct +
				", outStruct=" + outStruct +
				", elsAccount='" + elsAccount + '\'' +
				", interfaceCode='" + interfaceCode + '\'' +
				", interfaceName='" + interfaceName + '\'' +
				", interfaceType=" + interfaceType +
				", interfaceUrl='" + interfaceUrl + '\'' +
				", interfaceBean='" + interfaceBean + '\'' +
				", validStatus=" + validStatus +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				'}';
	}
}
