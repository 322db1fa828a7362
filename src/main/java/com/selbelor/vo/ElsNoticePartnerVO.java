/*
 * Holds one notice-to-partner link: noticeNumber identifies the notice, elsAccount is the owning
 * account and toElsAccount the related one, and fbk1 to fbk10 are spare string slots. Values go in
 * and out only through plain setters and getters, none of which validates, trims or derives
 * anything. The JAXB and Jackson annotations let an instance be bound to XML or JSON, and unknown
 * JSON properties are skipped instead of failing the read. toString prints all thirteen fields in
 * declaration order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @description : 通知公告合作伙伴关系表
 */

@XmlRootElement(name = "ElsNoticePartnerVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsNoticePartnerVO extends BaseVO {

	/**
	 * Kept at 1 so Java serialization treats older and newer builds of this class as compatible;
	 * raise it only when a field change must reject previously serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	//账号id
	private String elsAccount;
	//有效负载编号
	private String noticeNumber;
	//关联账号id
	private String toElsAccount;
	//分布式预留字段1
	private String fbk1;
	//分布式预留字段2
	private String fbk2;
	//分布式预留字段3
	private String fbk3;
	//分布式预留字段4
	private String fbk4;
	//分布式预留字段5
	private String fbk5;
	//分布式预留字段6
	private String fbk6;
	//分布式预留字段7
	private String fbk7;
	//分布式预留字段8
	private String fbk8;
	//分布式预留字段9
	private String fbk9;
	//分布式预留字段10
	private String fbk10;


	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}


	public String getNoticeNumber() {
		return noticeNumber;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}

	/**
	 * @return the toElsAccount
	 */
	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	/**
	 * @return the fbk1
	 */
	public String getFbk1() {
		return fbk1;
	}

	/**
	 * Stores the argument as given, null included; the fbk setters below behave the same.
	 */
	public void setFbk1(String inputField) {
		this.fbk1 = inputField;
	}

	/**
	 * @return the fbk2
	 */
	public String getFbk2() {
		return fbk2;
	}

	public void setFbk2(String inputField) {
		this.fbk2 = inputField;
	}

	/**
	 * @return the fbk3
	 */
	public String getFbk3() {
		return fbk3;
	}

	public void setFbk3(String inputField) {
		this.fbk3 = inputField;
	}

	/**
	 * @return the fbk4
	 */
	public String getFbk4() {
		return fbk4;
	}

	public void setFbk4(String inputField) {
		this.fbk4 = inputField;
	}

	/**
	 * @return the fbk5
	 */
	public String getFbk5() {
		return fbk5;
	}

	public void setFbk5(String inputField) {
		this.fbk5 = inputField;
	}

	/**
	 * @return the fbk6
	 */
	public String getFbk6() {
		return fbk6;
	}

	public void setFbk6(String inputField) {
		this.fbk6 = inputField;
	}

	/**
	 * @return the fbk7
	 */
	public String getFbk7() {
		return fbk7;
	}

	public void setFbk7(String inputField) {
		this.fbk7 = inputField;
	}

	/**
	 * @return the fbk8
	 */
	public String getFbk8() {
		return fbk8;
	}

	public void setFbk8(String inputField) {
		this.fbk8 = inputField;
	}

	/**
	 * @return the fbk9
	 */
	public String getFbk9() {
		return fbk9;
	}

	public void setFbk9(String inputField) {
		this.fbk9 = inputField;
	}

	/**
	 * @return the fbk10
	 */
	public String getFbk10() {
		return fbk10;
	}

	public void setFbk10(String inputField) {
		this.fbk10 = inputField;
	}

	@Override
	public String toString() {
		// Quoted fields show null as 'null', so elsAccount "100" with no noticeNumber prints
		// ElsNoticePartnerVO{elsAccount='100', noticeNumber='null', ...}, which looks the same as
		// the literal string null.
		final StringBuilder sb = new StringBuilder("ElsNoticePartnerVO{");
		sb.append("elsAccount='").append(elsAccount).append('\'');
		sb.append(", noticeNumber='").append(noticeNumber).append('\'');
		sb.append(", toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", fbk1='").append(fbk1).append('\'');
		sb.append(", fbk2='").append(fbk2).append('\'');
		sb.append(", fbk3='").append(fbk3).append('\'');
		sb.append(", fbk4='").append(fbk4).append('\'');
		sb.append(", fbk5='").append(fbk5).append('\'');
		sb.append(", fbk6='").append(fbk6).append('\'');
		sb.append(", fbk7='").append(fbk7).append('\'');
		sb.append(", fbk8='").append(fbk8).append('\'');
		sb.append(", fbk9='").append(fbk9).append('\'');
		sb.append(", fbk10='").append(fbk10).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
