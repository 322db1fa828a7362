/*
 * Carries one field mapping of a conversion configuration as a plain bean. Two child lists let one
 * instance also hold a whole set of mappings and formula calls. It extends BaseVO and adds only
 * private fields with getters and setters, none of which validate or convert what they store.
 * Because of ignoreUnknown, Jackson skips JSON properties it has no field for instead of failing,
 * and JAXB writes the bean under the root element ElsConvertConfigVO. Both child lists start
 * empty, so a new instance can be filled through the getters without a null check.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One field mapping of a document conversion (source order type to receive order type). The head
 * VO carries the item lines in convertConfigList and the formulas in formulaList.
 */
@XmlRootElement(name = "ElsConvertConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsConvertConfigVO extends BaseVO {

	/**
	 * If instances go through Java serialization, this fixed value keeps earlier serialized copies
	 * readable after a recompile, as long as field changes stay compatible; changing it makes
	 * those copies fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String convertId;

	private String convertType;

	private String convertName;

	private String sourceOrderType;

	private String receiveOrderType;

	/**
	 * itemNumber is kept as text, so ordering items by it needs parsing by the caller: as strings
	 * "10" sorts before "9".
	 */
	private String itemNumber;

	private String fieldType;

	private String sourceField;

	/**
	 * Flags like this one are plain strings, and nothing in this class limits them to particular
	 * values; whatever a caller sets is stored as given.
	 */
	private String sourceFieldIsExtends;

	private String receiveField;

	private String receiveFieldIsExtends;

	private String isConditionField;

	private String isSumField;

	private String fbk1;

	private String checkExist;

	private String businessElsAccount;

	/**
	 * inputParamJson and outputParamJson hold JSON as raw text; this class never parses or checks
	 * it, so malformed JSON is only noticed by whatever reads it later.
	 */
	private String inputParamJson;

	private String outputParamJson;

	/**
	 * Starts as an empty list, so getConvertConfigList never returns null unless
	 * setConvertConfigList is given null. Its elements are of this same class, so each item can
	 * carry lists of its own; nothing here bounds that nesting.
	 */
	private List<ElsConvertConfigVO> convertConfigList = new ArrayList<ElsConvertConfigVO>();

	/**
	 * Starts empty like convertConfigList, but holds ElsFormulaInvokeConfigVO entries, which are
	 * separate beans and not of this class.
	 */
	private List<ElsFormulaInvokeConfigVO> formulaList = new ArrayList<ElsFormulaInvokeConfigVO>();

	public String getConvertId() {
		return convertId;
	}

	public void setConvertId(String convertId) {
		this.convertId = convertId;
	}

	public String getConvertType() {
		return convertType;
	}

	public void setConvertType(String convertType) {
		this.convertType = convertType;
	}

	public String getConvertName() {
		return convertName;
	}

	public void setConvertName(String convertName) {
		this.convertName = convertName;
	}

	public String getSourceOrderType() {
		return sourceOrderType;
	}

	public void setSourceOrderType(String sourceOrderType) {
		this.sourceOrderType = sourceOrderType;
	}

	public String getReceiveOrderType() {
		return receiveOrderType;
	}

	public void setReceiveOrderType(String receiveOrderType) {
		this.receiveOrderType = receiveOrderType;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getSourceFieldIsExtends() {
		return sourceFieldIsExtends;
	}

	public void setSourceFieldIsExtends(String sourceFieldIsExtends) {
		this.sourceFieldIsExtends = sourceFieldIsExtends;
	}

	public String getReceiveField() {
		return receiveField;
	}

	public void setReceiveField(String receiveField) {
		this.receiveField = receiveField;
	}

	public String getReceiveFieldIsExtends() {
		return receiveFieldIsExtends;
	}

	public void setReceiveFieldIsExtends(String receiveFieldIsExtends) {
		this.receiveFieldIsExtends = receiveFieldIsExtends;
	}

	public String getIsConditionField() {
		return isConditionField;
	}

	public void setIsConditionField(String isConditionField) {
		this.isConditionField = isConditionField;
	}

	public String getIsSumField() {
		return isSumField;
	}

	public void setIsSumField(String isSumField) {
		this.isSumField = isSumField;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}

	public String getCheckExist() {
		return checkExist;
	}

	public void setCheckExist(String checkExist) {
		this.checkExist = checkExist;
	}

	public String getBusinessElsAccount() {
		return businessElsAccount;
	}

	public void setBusinessElsAccount(String businessElsAccount) {
		this.businessElsAccount = businessElsAccount;
	}

	public String getInputParamJson() {
		return inputParamJson;
	}

	public void setInputParamJson(String inputParamJson) {
		this.inputParamJson = inputParamJson;
	}

	public String getOutputParamJson() {
		return outputParamJson;
	}

	public void setOutputParamJson(String outputParamJson) {
		this.outputParamJson = outputParamJson;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to the returned list changes this
	 * object.
	 */
	public List<ElsConvertConfigVO> getConvertConfigList() {
		return convertConfigList;
	}

	/**
	 * Keeps the given reference as it is: later changes the caller makes to that list show up
	 * here, and passing null replaces the empty default with null.
	 */
	public void setConvertConfigList(List<ElsConvertConfigVO> convertConfigList) {
		this.convertConfigList = convertConfigList;
	}

	/**
	 * Returns the stored list itself, like getConvertConfigList, so callers can append formula
	 * calls in place.
	 */
	public List<ElsFormulaInvokeConfigVO> getFormulaList() {
		return formulaList;
	}

	public void setFormulaList(List<ElsFormulaInvokeConfigVO> formulaList) {
		this.formulaList = formulaList;
	}
}
