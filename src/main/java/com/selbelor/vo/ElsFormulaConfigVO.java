package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A formula: its expression (formulaContent) and the JSON describing its elements. fbk1 carries a
 * test result back to the caller. It is cached in Redis as JSON.
 */
@XmlRootElement(name = "ElsFormulaConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormulaConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String formulaId;

	private String formulaContent;

	private String formulaElementJson;

	private String fbk1;

	public String getFormulaId() {
		return formulaId;
	}

	public void setFormulaId(String formulaId) {
		this.formulaId = formulaId;
	}

	public String getFormulaContent() {
		return formulaContent;
	}

	public void setFormulaContent(String formulaContent) {
		this.formulaContent = formulaContent;
	}

	public String getFormulaElementJson() {
		return formulaElementJson;
	}

	public void setFormulaElementJson(String formulaElementJson) {
		this.formulaElementJson = formulaElementJson;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}
}
