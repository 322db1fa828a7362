/*
 * Holds the content of one notice, identified by account and notice number, plus ten spare text
 * fields, as a plain getter-and-setter bean for JSON and XML binding. No field carries a length or
 * other constraint, so validation puts no limit on the content. Unknown JSON properties are
 * ignored during binding.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name="ElsNoticeContentVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class ElsNoticeContentVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	
	/** ELS账号*/

	private String elsAccount;
	
	/** 公告编码*/

	private String noticeNumber;
	
	/** 内容*/

	private String content;
	
	/** 备注1*/

	private String fbk1;
	
	/** 备注2*/

	private String fbk2;
	
	/** 备注3*/

	private String fbk3;
	
	/** 备注4*/

	private String fbk4;
	
	/** 备注5*/

	private String fbk5;
	
	/** 备注6*/

	private String fbk6;
	
	/** 备注7*/

	private String fbk7;
	
	/** 备注8*/

	private String fbk8;
	
	/** 备注9*/

	private String fbk9;
	
	/** 备注10*/

	private String fbk10;

	/**
	 * Overrides BaseVO's getter and setter so they use this class's own elsAccount field; code
	 * that calls them through a BaseVO reference reaches this field.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	/**
	 * The notice number is stored exactly as set, with no uniqueness or format check here.
	 */
	public String getNoticeNumber() {
		return noticeNumber;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	@Override
	public String toString() {
		// Lists only this class's fields, without BaseVO's toString, and prints the content in
		// full, so a long notice body gives an equally long string; null fields print as null.
		return "ElsNoticeContentVO{" +
				"elsAccount='" + elsAccount + '\'' +
				", noticeNumber='" + noticeNumber + '\'' +
				", content='" + content + '\'' +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				", fbk6='" + fbk6 + '\'' +
				", fbk7='" + fbk7 + '\'' +
				", fbk8='" + fbk8 + '\'' +
				", fbk9='" + fbk9 + '\'' +
				", fbk10='" + fbk10 + '\'' +
				'}';
	}
}
