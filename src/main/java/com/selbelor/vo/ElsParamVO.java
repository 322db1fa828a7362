/*
 * Describes one query parameter for an account: its id, name, description, the type of value it
 * returns, and a URL plus input parameters used to fetch that value. Accessors are plain field
 * reads and writes, and toString prints all seven fields.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @description : 外网参数主体信息表
 */

@XmlRootElement(name = "ElsParamVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsParamVO extends BaseVO implements Serializable {

	/**
	 * Fixed serialization version, which matters because the class is declared Serializable.
	 */
	private static final long serialVersionUID = 1L;

	//参数编码
	private String paramId;
	//平台账号
	private String elsAccount;
	//查询参数名称
	private String paramName;
	//查询参数描述
	private String paramDesc;
	//返回参数类型
	private String dataType;
	//表达式结果集取数url
	private String dataUrl;
	//取数url入参
	private String dataParam;


	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	/**
	 * Overrides the BaseVO account accessor with this class's own field.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamDesc() {
		return paramDesc;
	}

	public void setParamDesc(String paramDesc) {
		this.paramDesc = paramDesc;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * The URL and dataParam are stored as plain strings; nothing here calls the URL or checks its
	 * format.
	 */
	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public String getDataParam() {
		return dataParam;
	}

	public void setDataParam(String dataParam) {
		this.dataParam = dataParam;
	}

	@Override
	public String toString() {
		// Each value is quoted, so a missing dataType prints as dataType='null'.
		final StringBuilder sb = new StringBuilder("ElsParamVO{");
		sb.append("paramId='").append(paramId).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", paramName='").append(paramName).append('\'');
		sb.append(", paramDesc='").append(paramDesc).append('\'');
		sb.append(", dataType='").append(dataType).append('\'');
		sb.append(", dataUrl='").append(dataUrl).append('\'');
		sb.append(", dataParam='").append(dataParam).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
