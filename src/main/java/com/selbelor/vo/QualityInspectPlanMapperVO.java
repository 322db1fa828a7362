/*
 * Pairs an inspection plan with a material by number and name and records a creation time, while
 * materialList bundles several InspectMaterialVO entries into one object. JAXB and Jackson read
 * and write every field through the bean accessors.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 检验计划与物料的对应. materialList carries the materials of a save or delete request.
 */
@XmlRootElement(name = "QualityInspectPlanMapperVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityInspectPlanMapperVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private String id;

	/**
	 * 检验计划号
	 */
	private String inspectNumber;

	/**
	 * 检验计划名称
	 */
	private String inspectName;

	/**
	 * 物料编码
	 */
	private String materialNumber;

	/**
	 * 物料名称
	 */
	private String materialName;

	/**
	 * 创建时间
	 */
	private Date createDatetime;

	/**
	 * 物料集合
	 */
	private List<InspectMaterialVO> materialList = new ArrayList<InspectMaterialVO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInspectNumber() {
		return inspectNumber;
	}

	public void setInspectNumber(String inspectNumber) {
		this.inspectNumber = inspectNumber;
	}

	public String getInspectName() {
		return inspectName;
	}

	public void setInspectName(String inspectName) {
		this.inspectName = inspectName;
	}

	public String getMaterialNumber() {
		return materialNumber;
	}

	public void setMaterialNumber(String materialNumber) {
		this.materialNumber = materialNumber;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	/**
	 * Returns the stored Date object itself rather than a copy, so a change made through the
	 * returned reference also changes this VO.
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	/**
	 * A fresh object never returns null here, because the field starts as an empty ArrayList; it
	 * becomes null only after setMaterialList(null), which Jackson also calls when the incoming
	 * JSON gives the property as null.
	 */
	public List<InspectMaterialVO> getMaterialList() {
		return materialList;
	}

	/**
	 * Stores the caller's list reference in place of the default list without copying its
	 * elements, so later edits to that list show through this VO.
	 */
	public void setMaterialList(List<InspectMaterialVO> materialList) {
		this.materialList = materialList;
	}
}
