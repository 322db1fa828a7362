/*
 * Holds one integration-method record (type, code, name, method name, implementation path, sync
 * flag, extension slots, umId and service URL) as a bean. JAXB can marshal it under the root
 * element IntegrationMethodsVO, and Jackson reads it while skipping unknown JSON properties. Only
 * setIntegrationType and setFbk1 to setFbk5 trim their input; every other setter stores its value
 * exactly as given. itemIds carries several comma-separated keys for queries, and getItemIdList
 * splits that string into a list. toString prints every field of this class but nothing held by
 * BaseVO.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "IntegrationMethodsVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class IntegrationMethodsVO extends BaseVO  {
	
    private static final long serialVersionUID = 1L;

    //主键ID集合;查询条件使用
    private String itemIds;
        
    //接口类型；如：1-转入，2-转出；
    private String integrationType;

    //接口编码；如：orderChangeIntegration；
    private String integrationCode;

    //接口名称；
    private String integrationName;

    //调用方法名称；如com.interface.xxxx
    private String mothedName;

    //实现类路径；
    private String urlStr;

    //是否同步物料或反馈数据；如同步；
    private String reqCode;
    
    /**
     * Overrides the BaseVO accessor, so the value is read from and written to this class's own
     * urlStr field; setUrlStr below works on the same field.
     */
    @Override
    public String getUrlStr() {
		return urlStr;
	}

	@Override
	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	/**
	 * Like the urlStr pair, the reqCode overrides use this class's private field and do not trim.
	 */
	@Override
	public String getReqCode() {
		return reqCode;
	}

	@Override
	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	//预防字段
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
    
    private Long umId;
    
    private String serviceURL;
    
    public String getIntegrationCode() {
		return integrationCode;
	}

	public void setIntegrationCode(String integrationCode) {
		this.integrationCode = integrationCode;
	}

	public String getIntegrationName() {
		return integrationName;
	}

	public void setIntegrationName(String integrationName) {
		this.integrationName = integrationName;
	}

	public String getMothedName() {
		return mothedName;
	}

	public void setMothedName(String mothedName) {
		this.mothedName = mothedName;
	}

	/**
	 * fbk6 to fbk10 are stored as given, while the setters for fbk1 to fbk5 further down trim
	 * whitespace, so padded values compare differently across the two groups.
	 */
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

    /**
	 * 接口类型；如：1-转入，2-转出；
	 * 
	 * @return INTE_TYPE
	 */
    public String getIntegrationType() {
        return integrationType;
    }

    /**
	 * 接口类型；如：1-转入，2-转出；
	 * 
	 * @param integrationType
	 */
    public void setIntegrationType(String integrationType) {
        // Null passes through unchanged; otherwise leading and trailing whitespace is removed, so
        // " 1 " is stored as "1".
        this.integrationType = integrationType == null ? null : integrationType.trim();
    }
    
    /**
	 * 预防字段
	 * 
	 * @return FBK1
	 */
    public String getFbk1() {
        return fbk1;
    }

    /**
	 * 预防字段
	 * 
	 * @param fbk1
	 */
    public void setFbk1(String fbk1) {
        // Same null-safe trim as setIntegrationType, and the setters for fbk2 to fbk5 repeat it.
        this.fbk1 = fbk1 == null ? null : fbk1.trim();
    }

    /**
	 * 预防字段
	 * 
	 * @return FBK2
	 */
    public String getFbk2() {
        return fbk2;
    }

    /**
	 * 预防字段
	 * 
	 * @param fbk2
	 */
    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2 == null ? null : fbk2.trim();
    }

    /**
	 * 预防字段
	 * 
	 * @return FBK3
	 */
    public String getFbk3() {
        return fbk3;
    }

    /**
	 * 预防字段
	 * 
	 * @param fbk3
	 */
    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3 == null ? null : fbk3.trim();
    }

    /**
	 * 预防字段
	 * 
	 * @return FBK4
	 */
    public String getFbk4() {
        return fbk4;
    }

    /**
	 * 预防字段
	 * 
	 * @param fbk4
	 */
    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4 == null ? null : fbk4.trim();
    }

    /**
	 * 预防字段
	 * 
	 * @return FBK5
	 */
    public String getFbk5() {
        return fbk5;
    }

    /**
	 * 预防字段
	 * 
	 * @param fbk5
	 */
    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5 == null ? null : fbk5.trim();
    }

	/**
	 * umId is a boxed Long, so it stays null until set, and unboxing it without a null check
	 * throws NullPointerException.
	 */
	public Long getUmId() {
		return umId;
	}

	public void setUmId(Long umId) {
		this.umId = umId;
	}
	
		public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * Keys such as "1,2,3" are kept as one raw, untrimmed string, and each getItemIdList call
	 * splits it afresh.
	 */
	public String getItemIds() {
		return itemIds;
	}
	
	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}
	
	/**
	 * 将字符串的ItemIds转换为List[1,2,3]返回
	 * @return
	 */
	public List<String> getItemIdList(){
		// isNotBlank rejects null, "" and whitespace-only strings; all of these fall to the else
		// branch and get a new, empty, mutable ArrayList.
		if (StringUtils.isNotBlank(itemIds)) {
			// Arrays.asList returns a fixed-size list backed by the split array, so add or remove
			// on the result throws UnsupportedOperationException, unlike in the empty case. Pieces
			// are not trimmed, and split drops trailing empty pieces: "1, 2," gives ["1", " 2"],
			// while ",3" gives ["", "3"].
			return Arrays.asList(itemIds.split(","));
		} else {
			return new ArrayList<String>();
		}
	}

	@Override
	public String toString() {
		// Null fields print as the text null inside the quotes, for example urlStr='null'.
		return "IntegrationMethodsVO{" +
				"itemIds='" + itemIds + '\'' +
				", integrationType='" + integrationType + '\'' +
				", integrationCode='" + integrationCode + '\'' +
				", integrationName='" + integrationName + '\'' +
				", mothedName='" + mothedName + '\'' +
				", urlStr='" + urlStr + '\'' +
				", reqCode='" + reqCode + '\'' +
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
				", umId=" + umId +
				", serviceURL='" + serviceURL + '\'' +
				'}';
	}
}
