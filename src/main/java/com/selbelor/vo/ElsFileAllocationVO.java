/*
 * Holds one sharing record for a file plus three child lists, as a bean with no logic beyond
 * getters and setters. The setters store the given Date references as they are, so a caller that
 * later changes such a Date object also changes this record. The list fields start empty, so reads
 * need no null check until a setter puts null in. Jackson ignores unknown JSON properties when
 * reading it.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Who a file of the file centre is shared with: objectType says whether objectKeyWord1 names a
 * material or a partner account. publicWay: 1 private, 0 all friends, 2 chosen partners, 3 all partners.
 */
@XmlRootElement(name = "ElsFileAllocationVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFileAllocationVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String id;

	private String fileNumber;

	private String versionNumber;

	private String filePath;

	private String objectType;

	private String objectKeyWord1;

	/**
	 * publicWay is a string, not a number or enum, and its setter accepts any text, so no range
	 * check happens in this class.
	 */
	private String publicWay;

	/**
	 * effectiveDate and expiryDate are independent fields; nothing here checks that one comes
	 * before the other or that either is set.
	 */
	private Date effectiveDate;

	private Date expiryDate;

	/**
	 * elsFileList holds ElsFileCenterVO objects, while materialList and partnerList hold instances
	 * of this class itself, each of which has three lists of its own.
	 */
	private List<ElsFileCenterVO> elsFileList = new ArrayList<ElsFileCenterVO>();

	private List<ElsFileAllocationVO> materialList = new ArrayList<ElsFileAllocationVO>();

	private List<ElsFileAllocationVO> partnerList = new ArrayList<ElsFileAllocationVO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectKeyWord1() {
		return objectKeyWord1;
	}

	public void setObjectKeyWord1(String objectKeyWord1) {
		this.objectKeyWord1 = objectKeyWord1;
	}

	public String getPublicWay() {
		return publicWay;
	}

	public void setPublicWay(String publicWay) {
		this.publicWay = publicWay;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public List<ElsFileCenterVO> getElsFileList() {
		return elsFileList;
	}

	public void setElsFileList(List<ElsFileCenterVO> elsFileList) {
		this.elsFileList = elsFileList;
	}

	/**
	 * Returns the live list, so a caller can append material entries without calling the setter.
	 */
	public List<ElsFileAllocationVO> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(List<ElsFileAllocationVO> materialList) {
		this.materialList = materialList;
	}

	public List<ElsFileAllocationVO> getPartnerList() {
		return partnerList;
	}

	/**
	 * Stores the caller's reference; passing null makes getPartnerList return null.
	 */
	public void setPartnerList(List<ElsFileAllocationVO> partnerList) {
		this.partnerList = partnerList;
	}
}
