/*
 * Carries one attachment record between layers as JSON or XML: the accounts involved, the business
 * document and item it belongs to, the file's name, description, size, type, URL and status, its
 * upload and change times, a version code, ten spare text slots and a line item. Two
 * comma-separated strings, itemsStr and elsAccounts, are stored as given and split anew on every
 * call to getItemNumberList and getElsAccountsList, so setting the string is the way to change
 * either list. clone copies the object through the superclass chain, and toString appends every
 * field of this class to the superclass's text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;
import com.selbelor.util.CustomJsonDateDeserializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *<pre>
 *功能描述：数据来源
 *</pre>
 */
@XmlRootElement(name ="ElsSourceFromVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSourceFromVO extends BaseVO implements Cloneable {
    /**
     * Static and shared by all instances; only clone writes to it, when the superclass refuses to
     * copy.
     */
    private static final Logger logger = LoggerFactory.getLogger(ElsSourceFromVO.class);
     
	private static final long serialVersionUID = 1L;
	/**
     * attachmentId 附件id
     */
	private Integer attachmentId;
	
	/**
     * 企业账户ID
     */
    private String elsAccount;

    /**
     * 子账户ID
     */
    private String elsSubAccount;

    /**
     * 所属主机ELS账号
     */
    private String toElsAccount;

    /**
     * 模块名称
     */
    private String businessModule;

    /**
     * 业务ELS账号
     */
    private String businessElsAccount;

    /**
     * businessId
     */
    private String businessId;

    /**
     *子单据ID 
     */
    private String businessItemId;

    /**
     * 附件名称
     */
    private String attachmentName;
    
    /**
     * 附件描述
     */
    private String attachmentDesc;
    
  /**
   * 附件大小
   */
    private String attachmentSize;

    /**
     * 附件类型
     */
    private String attachmentType;

    /**
     * 附件存放URL
     */
    private String attachmentUrl;

    /**
     *是否有效1-是、0-不是
     */
    private Integer attachmentStatus;

    /**
     * 上传时间
     */
    private Date uploadTime;

    /**
     * 版本号
     */
    private String versionCode;

    /**
     * 修改时间
     */
    private Date logtime;

    /**
     * fbk1
     */
    private String fbk1;

    /**
     * fbk2
     */
    private String fbk2;

    /**
     * fbk3
     */
    private String fbk3;

    /**
     * fbk4
     */
    private String fbk4;

    /**
     * fbk5
     */
    private String fbk5;

    /**
     * fbk6
     */
    private String fbk6;

    /**
     * fbk7
     */
    private String fbk7;

    /**
     * fbk8
     */
    private String fbk8;

    /**
     * fbk9
     */
    private String fbk9;

    /**
     * fbk10
     */
    private String fbk10;
    
    /**
     * 物料编号字符串，逗号分隔
     */
    private String itemsStr;
    
    /**
     * 发送id，逗号分隔
     */
    private String elsAccounts;
    /**
     * 行项目号
     */
    private String lineItem;

	public String getItemsStr() {
		return itemsStr;
	}

	/**
	 * Stored as given with no trimming or check; getItemNumberList re-reads this value on each
	 * call, so a later set shows up in the next list it returns.
	 */
	public void setItemsStr(String itemsStr) {
		this.itemsStr = itemsStr;
	}

	/**
	 * 发送id，逗号分隔
	 */
	public String getElsAccounts() {
		return elsAccounts;
	}

	/**
	 * Same contract as setItemsStr: the raw text is kept and getElsAccountsList splits it on
	 * demand.
	 */
	public void setElsAccounts(String elsAccounts) {
		this.elsAccounts = elsAccounts;
	}
    
	/**
	 * 获取物料编号集合
	 */
	public List<String> getItemNumberList() {
	    // Null, empty and whitespace-only strings fail this test and fall through to the empty
	    // list. Others are split on each comma with no trimming: "A1, A2" gives ["A1", " A2"], and
	    // "A1,,A2" keeps an empty middle entry. String.split drops trailing empties, so "A1,A2,"
	    // gives ["A1", "A2"].
	    if (StringUtils.isNotBlank(itemsStr)) {
	    	String[] itemNumbers = itemsStr.split(",");
	    	// Arrays.asList wraps the split array in a fixed-size list, so set works but add or
	    	// remove throws UnsupportedOperationException, unlike the empty branch below.
	    	return Arrays.asList(itemNumbers);
	    }
		// A fresh, growable list each time; editing it does not change itemsStr.
		return new ArrayList<String>();
	}
	
	/**
	 * 获取发送id
	 */
	public List<String> getElsAccountsList() {
	    // Splits exactly as getItemNumberList does: blank text yields an empty list, and entries
	    // are not trimmed, so "1001, 1002" gives "1001" and " 1002".
	    if (StringUtils.isNotBlank(elsAccounts)) {
	    	String[] elsAccountsArr = elsAccounts.split(",");
	    	// Fixed-size view over the array; callers that need to add accounts must copy it
	    	// first.
	    	return Arrays.asList(elsAccountsArr);
	    }
		return new ArrayList<String>();
	}
	
    public String getLineItem() {
		return lineItem;
	}

	public void setLineItem(String lineItem) {
		this.lineItem = lineItem;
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

    public Integer getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(Integer attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * Overrides BaseVO's accessor, so code that holds this object as a BaseVO reads and writes the
	 * field declared in this class.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    @Override
    public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getBusinessModule() {
        return businessModule;
    }

    public void setBusinessModule(String businessModule) {
        this.businessModule = businessModule;
    }

    public String getBusinessElsAccount() {
        return businessElsAccount;
    }

    public void setBusinessElsAccount(String businessElsAccount) {
        this.businessElsAccount = businessElsAccount;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(String businessItemId) {
        this.businessItemId = businessItemId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public Integer getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(Integer attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public Date getUploadTime() {
        return uploadTime;
    }
    /**
     * Only JSON read into uploadTime goes through the custom deserializer; logtime, and the
     * writing of either date, use whatever the Jackson mapper is otherwise configured with.
     */
    @JsonDeserialize(using = CustomJsonDateDeserializer.class)
    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Date getLogtime() {
        return logtime;
    }

    public void setLogtime(Date logtime) {
        this.logtime = logtime;
    }

    public String getAttachmentDesc() {
		return attachmentDesc;
	}

	public void setAttachmentDesc(String attachmentDesc) {
		this.attachmentDesc = attachmentDesc;
	}

	public String getAttachmentSize() {
		return attachmentSize;
	}

	public void setAttachmentSize(String attachmentSize) {
		this.attachmentSize = attachmentSize;
	}
	
	/**
     * 复制
     *
     */
    @Override
    public ElsSourceFromVO clone() {
        // Starts as null so that, if the copy fails, the catch below leaves null to be returned,
        // and callers must check for it.
        ElsSourceFromVO vo = null;
        try {
            // Cloneable is declared on this class so that Object.clone, when reached through the
            // superclass chain, does not throw CloneNotSupportedException; the cast narrows the
            // result to this type for callers.
            vo = (ElsSourceFromVO) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only the message is logged, not the stack trace, and the method goes on to return
            // null instead of rethrowing.
            logger.error(e.getMessage());
        }
        return vo;
    }

	@Override
	public String toString() {
		// Begins with the superclass's own text and then lists every field of this class, so both
		// levels appear in logs; null fields print as the word null.
		return super.toString()+ "ElsSourceFromVO{" +
				"attachmentId=" + attachmentId +
				", elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", toElsAccount='" + toElsAccount + '\'' +
				", businessModule='" + businessModule + '\'' +
				", businessElsAccount='" + businessElsAccount + '\'' +
				", businessId='" + businessId + '\'' +
				", businessItemId='" + businessItemId + '\'' +
				", attachmentName='" + attachmentName + '\'' +
				", attachmentDesc='" + attachmentDesc + '\'' +
				", attachmentSize='" + attachmentSize + '\'' +
				", attachmentType='" + attachmentType + '\'' +
				", attachmentUrl='" + attachmentUrl + '\'' +
				", attachmentStatus=" + attachmentStatus +
				", uploadTime=" + uploadTime +
				", versionCode='" + versionCode + '\'' +
				", logtime=" + logtime +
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
				", itemsStr='" + itemsStr + '\'' +
				", elsAccounts='" + elsAccounts + '\'' +
				", lineItem='" + lineItem + '\'' +
				'}';
	}
}
