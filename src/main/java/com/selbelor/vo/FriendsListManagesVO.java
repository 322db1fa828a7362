/*
 * Holds one flat entry for a friend list: the friend's account, full name and station, the company
 * short name, and a toElsAccount. It is a BaseVO that JAXB maps to the FriendsListManagesVO
 * element and that Jackson reads while skipping unknown properties. It has no logic beyond
 * accessors and toString.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name="FriendsListManagesVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsListManagesVO extends BaseVO{

	private static final long serialVersionUID = 1L;

	/**
	 * 发送
	 */
	private String toElsAccount;

	/*
	 * 企业简称
	 */
	private String companyShortName;
	
	/*
	 * 岗位
	 */
	private String station;
	
	/*
	 * 好友账号
	 */
	private String elsAccount;
	
	/*
	 * 姓名
	 */
	private String fullName;

	public String getToElsAccount() {
		return toElsAccount;
	}

	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}

	/**
	 * companyShortName and elsAccount override the BaseVO accessors, so reads and writes go to the
	 * fields declared here.
	 */
	@Override
	public String getCompanyShortName() {
		return companyShortName;
	}

	@Override
	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Override
	public String toString() {
		// Only the five fields here are printed, and the BaseVO part is left out. A null String
		// shows inside quotes, for example toElsAccount='null'.
		final StringBuilder sb = new StringBuilder("FriendsListManagesVO{");
		sb.append("toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", companyShortName='").append(companyShortName).append('\'');
		sb.append(", station='").append(station).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", fullName='").append(fullName).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
