/*
 * Holds one dictionary entry as a plain bean and can also carry a batch of entries of the same
 * type in dictionaryVOs. That list starts empty and its getter returns the stored list itself, so
 * a caller can build a batch by adding to it on a fresh instance. All other members are fields
 * with direct getters and setters, including twenty extra string slots, fbk1 to fbk20, and none of
 * them check their input.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A dictionary entry: the value and text of a field of a table. dictionaryVOs carries the entries
 * of a batch save. It is cached in Redis, so it stays Serializable.
 */
@XmlRootElement(name = "ElsSearchDictionaryVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSearchDictionaryVO extends BaseVO {

	/**
	 * If instances go through Java serialization, this fixed value keeps stored copies readable
	 * after a recompile; changing it makes earlier copies fail to read with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so an entry not yet saved can carry a null id.
	 */
	private Long id;

	private String fieldName;

	/**
	 * fieldValue and fieldValueText are separate strings; setting one does not change the other.
	 */
	private String fieldValue;

	private String fieldValueText;

	private String fieldText;

	private String fieldType;

	private String authorityGroup;

	/**
	 * Held as text, so any numeric use requires the caller to parse it and to handle text that
	 * does not parse.
	 */
	private String configColumnCount;

	private String country;

	/**
	 * Its elements are of this same class, each with its own dictionaryVOs list, so entries can
	 * nest; the class sets no limit on depth.
	 */
	private List<ElsSearchDictionaryVO> dictionaryVOs = new ArrayList<ElsSearchDictionaryVO>();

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

	private String fbk11;

	private String fbk12;

	private String fbk13;

	private String fbk14;

	private String fbk15;

	private String fbk16;

	private String fbk17;

	private String fbk18;

	private String fbk19;

	private String fbk20;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldValueText() {
		return fieldValueText;
	}

	public void setFieldValueText(String fieldValueText) {
		this.fieldValueText = fieldValueText;
	}

	public String getFieldText() {
		return fieldText;
	}

	public void setFieldText(String fieldText) {
		this.fieldText = fieldText;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getAuthorityGroup() {
		return authorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		this.authorityGroup = authorityGroup;
	}

	public String getConfigColumnCount() {
		return configColumnCount;
	}

	public void setConfigColumnCount(String configColumnCount) {
		this.configColumnCount = configColumnCount;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public List<ElsSearchDictionaryVO> getDictionaryVOs() {
		return dictionaryVOs;
	}

	/**
	 * Stores the caller's list reference. Passing null makes getDictionaryVOs return null, so code
	 * that iterates the list must then check for null.
	 */
	public void setDictionaryVOs(List<ElsSearchDictionaryVO> dictionaryVOs) {
		this.dictionaryVOs = dictionaryVOs;
	}

	/**
	 * fbk1 to fbk20 follow one pattern of plain accessors, and this class attaches no meaning to
	 * any of them.
	 */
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

	public String getFbk11() {
		return fbk11;
	}

	public void setFbk11(String fbk11) {
		this.fbk11 = fbk11;
	}

	public String getFbk12() {
		return fbk12;
	}

	public void setFbk12(String fbk12) {
		this.fbk12 = fbk12;
	}

	public String getFbk13() {
		return fbk13;
	}

	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}

	public String getFbk14() {
		return fbk14;
	}

	public void setFbk14(String fbk14) {
		this.fbk14 = fbk14;
	}

	public String getFbk15() {
		return fbk15;
	}

	public void setFbk15(String fbk15) {
		this.fbk15 = fbk15;
	}

	public String getFbk16() {
		return fbk16;
	}

	public void setFbk16(String fbk16) {
		this.fbk16 = fbk16;
	}

	public String getFbk17() {
		return fbk17;
	}

	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}

	public String getFbk18() {
		return fbk18;
	}

	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}

	public String getFbk19() {
		return fbk19;
	}

	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	public String getFbk20() {
		return fbk20;
	}

	/**
	 * The last extra slot; like the others, its setter overwrites the field with no check,
	 * including with null.
	 */
	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}
}
