package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Where a formula is run: for a module and type code, which formula writes its result to which
 * field (receiveType "head" or item). fbk1: receiveField is an extend field (Y/N); fbk2: the formula
 * reads the head or the items; fbk3: sum over the items (Y/N).
 */
@XmlRootElement(name = "ElsFormulaInvokeConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormulaInvokeConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String businessModule;

	private String typeCode;

	private Integer executeOrder;

	private String formulaId;

	private String receiveType;

	private String receiveField;

	private String fbk1;

	private String fbk2;

	private String fbk3;

	public String getBusinessModule() {
		return businessModule;
	}

	public void setBusinessModule(String businessModule) {
		this.businessModule = businessModule;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public Integer getExecuteOrder() {
		return executeOrder;
	}

	public void setExecuteOrder(Integer executeOrder) {
		this.executeOrder = executeOrder;
	}

	public String getFormulaId() {
		return formulaId;
	}

	public void setFormulaId(String formulaId) {
		this.formulaId = formulaId;
	}

	public String getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}

	public String getReceiveField() {
		return receiveField;
	}

	public void setReceiveField(String receiveField) {
		this.receiveField = receiveField;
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
}
