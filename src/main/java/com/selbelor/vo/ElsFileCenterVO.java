/*
 * Describes one file as a plain bean, with its name, path, size, type and status values all kept
 * as strings. It has no logic: each getter returns its field and each setter overwrites it without
 * checks. Jackson ignores unknown JSON properties when reading it.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A file in the file centre, keyed by elsAccount, fileNumber and versionNumber.
 */
@XmlRootElement(name = "ElsFileCenterVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFileCenterVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String fileNumber;

	private String versionNumber;

	private String fileName;

	private String filePath;

	/**
	 * fileSize is text, not a number, so any arithmetic or comparison on sizes needs parsing by
	 * the caller; as strings "10" sorts before "9".
	 */
	private String fileSize;

	private String fileType;

	private String versionDeclare;

	private String remark;

	private String cause;

	/**
	 * uploadStatus and deleteFlag are free strings; nothing here ties them to fixed values or
	 * keeps them consistent with each other.
	 */
	private String uploadStatus;

	private String deleteFlag;

	private String fbk13;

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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getVersionDeclare() {
		return versionDeclare;
	}

	public void setVersionDeclare(String versionDeclare) {
		this.versionDeclare = versionDeclare;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getFbk13() {
		return fbk13;
	}

	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}
}
