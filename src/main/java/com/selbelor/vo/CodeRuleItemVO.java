/*
 * Holds one item of a code rule as a plain bean. codeType ties it to its rule. sourceValue,
 * matchRule and matchContent describe the item's value, and isSerialKey with serialMatchRule and
 * serialMatchContent form a second flag and matching pair. No logic lives here: the class only
 * stores and returns what callers set.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One part of a code rule: where its value comes from (sourceValue) and how it is cut
 * (matchRule/matchContent). Items marked isSerialKey "Y" also key the serial counter.
 */
@XmlRootElement(name = "CodeRuleItemVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeRuleItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String codeType;

	private String sourceValue;

	/**
	 * An int, so an item read without this field holds 0 rather than null.
	 */
	private int matchRule;

	private String matchContent;

	/**
	 * A string flag stored as given. The class does not check that it holds "Y" or anything else.
	 */
	private String isSerialKey;

	/**
	 * Also a primitive that is 0 when unset, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private int serialMatchRule;

	private String serialMatchContent;

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public int getMatchRule() {
		return matchRule;
	}

	public void setMatchRule(int matchRule) {
		this.matchRule = matchRule;
	}

	public String getMatchContent() {
		return matchContent;
	}

	public void setMatchContent(String matchContent) {
		this.matchContent = matchContent;
	}

	public String getIsSerialKey() {
		return isSerialKey;
	}

	public void setIsSerialKey(String isSerialKey) {
		this.isSerialKey = isSerialKey;
	}

	public int getSerialMatchRule() {
		return serialMatchRule;
	}

	public void setSerialMatchRule(int serialMatchRule) {
		this.serialMatchRule = serialMatchRule;
	}

	public String getSerialMatchContent() {
		return serialMatchContent;
	}

	public void setSerialMatchContent(String serialMatchContent) {
		this.serialMatchContent = serialMatchContent;
	}
}
