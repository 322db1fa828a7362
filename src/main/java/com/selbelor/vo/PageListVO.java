/*
 * Holds a list of rows with a total count, a status code and a message, plus ten extra text
 * fields, as a mutable bean for JAXB and Jackson. Unlike the other beans here, it extends no
 * BaseVO and implements Serializable directly.
 */
package com.selbelor.vo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "PageListVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageListVO implements Serializable{

	/**
	 * Pinned so that Java serialization does not derive a version from the class layout; changing
	 * it makes earlier serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String statusCode;
	
	private String message;

	/**
	 * Set apart from rows, so it need not equal rows.size(); nothing here links the two.
	 */
	private Integer total;

	/**
	 * The wildcard accepts a list of any element type, and the list is stored and returned as the
	 * same reference, so changes made through either side are shared. Java serialization of this
	 * object fails unless the list and its elements are serializable.
	 */
	private List<?> rows;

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

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public List<?> getRows() {
		return rows;
	}

	public void setRows(List<?> rows) {
		this.rows = rows;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// rows is printed via List.toString, which in turn calls toString on each element.
		return "PageListVO [statusCode=" + statusCode + ", message=" + message + ", total=" + total + ", rows=" + rows
				+ ", fbk1=" + fbk1 + ", fbk2=" + fbk2 + ", fbk3=" + fbk3 + ", fbk4=" + fbk4 + ", fbk5=" + fbk5
				+ ", fbk6=" + fbk6 + ", fbk7=" + fbk7 + ", fbk8=" + fbk8 + ", fbk9=" + fbk9 + ", fbk10=" + fbk10 + "]";
	}

}
