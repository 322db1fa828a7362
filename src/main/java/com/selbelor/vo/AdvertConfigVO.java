/*
 * Carries one advert configuration record as a bean that JAXB can marshal under the root element
 * AdvertConfigVO and Jackson can read. The setters for the four text fields role, appID,
 * advertContentConfig and isUse trim surrounding whitespace and keep null as null. The date,
 * decimal and fbk fields are stored exactly as passed.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, JSON that carries extra keys still binds instead of failing on the first
 * property this class lacks.
 */
@XmlRootElement(name = "AdvertConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdvertConfigVO extends BaseVO{

	/**
	 * A fixed ID stops Java serialization, where it applies, from deriving one from the field
	 * layout, so older streams stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String role;

    private String appID;

    private String advertContentConfig;
    
    private Date lastShowTime;
    
    private BigDecimal showInterval;
    
    private String isUse;
    
    private Date createTime;
    
    private String fbk1;
    
    private String fbk2;
    
    private String fbk3;
    
    private String fbk4;
    
    private String fbk5;
    
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        // Trimming stores "  admin " as "admin" and turns an all-space value into the empty string
        // rather than null.
        this.role = role == null ? null : role.trim();
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID == null ? null : appID.trim();
    }

    public String getAdvertContentConfig() {
        return advertContentConfig;
    }

    public void setAdvertContentConfig(String advertContentConfig) {
        this.advertContentConfig = advertContentConfig == null ? null : advertContentConfig.trim();
    }

	public Date getLastShowTime() {
		return lastShowTime;
	}

	/**
	 * The setter keeps the caller's Date object and the getter returns it as is, so mutating that
	 * Date elsewhere also changes this record.
	 */
	public void setLastShowTime(Date lastShowTime) {
		this.lastShowTime = lastShowTime;
	}

	public BigDecimal getShowInterval() {
		return showInterval;
	}

	public void setShowInterval(BigDecimal showInterval) {
		this.showInterval = showInterval;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse == null ? null : isUse.trim();
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getFbk1() {
		return fbk1;
	}

	public void setFbk1(String fbk1) {
		// Unlike the four trimmed text setters, the fbk setters keep leading and trailing spaces.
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

	@Override
	public String toString() {
		// Includes every field, quotes the strings and prints nulls as null; advertContentConfig
		// appears in full, however long it is.
		return "AdvertConfigVO{" +
				"role='" + role + '\'' +
				", appID='" + appID + '\'' +
				", advertContentConfig='" + advertContentConfig + '\'' +
				", lastShowTime=" + lastShowTime +
				", showInterval=" + showInterval +
				", isUse='" + isUse + '\'' +
				", createTime=" + createTime +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				'}';
	}
}
