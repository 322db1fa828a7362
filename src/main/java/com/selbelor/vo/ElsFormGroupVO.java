/*
 * Pairs a group code with a list of ElsFormRelationVO entries. The list starts empty and its
 * getter hands out the stored list itself, so callers can fill it in place.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A group of form templates (ElsFormGroup); the templates and roles it holds are in lstElsFormRelation.
 */
@XmlRootElement(name = "ElsFormGroupVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFormGroupVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String groupCode;

	/**
	 * setLstElsFormRelation keeps the caller's reference, so passing null makes the getter return
	 * null.
	 */
	private List<ElsFormRelationVO> lstElsFormRelation = new ArrayList<ElsFormRelationVO>();

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public List<ElsFormRelationVO> getLstElsFormRelation() {
		return lstElsFormRelation;
	}

	public void setLstElsFormRelation(List<ElsFormRelationVO> lstElsFormRelation) {
		this.lstElsFormRelation = lstElsFormRelation;
	}
}
