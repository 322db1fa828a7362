package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A column of a database table as the information schema gives it (databaseName and tableName are
 * the filter).
 */
@XmlRootElement(name = "TableFieldVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TableFieldVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 数据库名
	 */
	private String databaseName;

	/**
	 * 字段编码
	 */
	private String fieldCode;

	/**
	 * 字段注释
	 */
	private String fieldName;

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getFieldCode() {
		return fieldCode;
	}

	public void setFieldCode(String fieldCode) {
		this.fieldCode = fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
