/*
 * Records a single data change: the account, the business type and ids, the changed attribute, the
 * time, the values before and after, the reason and the operator. It mirrors ConfigLogVO field for
 * field, including the fifteen spare slots, the extension string and the two extra strings
 * elsAccountStr and fbk1Str. All state goes through unchecked getters and setters, so nothing is
 * validated and any field may stay null. A private helper splits fbk1Str on commas into a list.
 * toString dumps every field under a DataLogVO prefix.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The XML root element is ChangeLogVO, the same name ConfigLogVO uses, so the element name alone
 * does not tell the two apart. Jackson ignores unknown JSON properties here instead of failing.
 */
@XmlRootElement(name = "ChangeLogVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataLogVO extends BaseVO {

	/**
	 * Fixed serialization id, so the stream identity does not follow changes to the member list.
	 */
	private static final long serialVersionUID = 1L;

	/**
     *自增id
     */
    private Integer id;

    /**
     *账号
     */
    private String elsAccount;

    /**
     *配置类型
     */
    private String businessType;
    
    /**
     * 报价单ID/订单id
     */
    private String businessId;

    /**
     *配置对象
     */
    private String businessObject;
    
    /**
     * 配置对象ID
     */
    private String businessObjectId;
    
    /**
     *配置对象属性
     */
    private String businessObjectAttr;

    /**
     *修改时间
     */
    private Date changeTime;

    /**
     *初始值
     */
    private String initContent;

    /**
     *当前修改/修改后
     */
    private String changeContent;

    /**
     *修改原因
     */
    private String changeReason;

    /**
     *操作人
     */
    private String maker;

    /**
     *备用1
     */
    private String fbk1;

    /**
     *备用2
     */
    private String fbk2;

    /**
     *备用3
     */
    private String fbk3;

    /**
     *备用4
     */
    private String fbk4;

    /**
     *备用5
     */
    private String fbk5;

    /**
     *备用6
     */
    private String fbk6;

    /**
     *备用7
     */
    private String fbk7;

    /**
     *备用8
     */
    private String fbk8;

    /**
     *备用9
     */
    private String fbk9;

    /**
     *备用10
     */
    private String fbk10;

    /**
     *备用11
     */
    private String fbk11;

    /**
     *备用12
     */
    private String fbk12;

    /**
     *备用13
     */
    private String fbk13;

    /**
     *备用14
     */
    private String fbk14;

    /**
     *备用15
     */
    private String fbk15;

    /**
     *拓展字段
     */
    private String extendFields;
    
	/**
	 * A separate value from elsAccount; neither is filled in from the other anywhere in this
	 * class.
	 */
	private String elsAccountStr;
    /**
     * Comma-joined text consumed by getFbk1List; changing it does not touch fbk1, and changing
     * fbk1 does not touch it.
     */
    private String fbk1Str;
    
    /**
     * Turns fbk1Str into its comma-separated pieces as written, untrimmed. For example, "X1, Y2"
     * gives [X1,  Y2], where the second entry keeps its leading space.
     */
    private List<String> getFbk1List(){
		// StringUtils.isNotBlank rejects null, "" and text made only of whitespace, so those
		// inputs never reach split.
		if(StringUtils.isNotBlank(this.getFbk1Str())){
			// Trailing empty pieces are dropped by split, so ",X1," gives [, X1]: the leading
			// empty entry stays and the trailing one goes. The list is fixed-size because
			// Arrays.asList wraps the array.
			return Arrays.asList(this.getFbk1Str().split(","));
		}
		// Blank input returns a new, growable ArrayList, while non-blank input returns the
		// fixed-size list above.
		return new ArrayList<>();
	}
    
    
    


	public String getFbk1Str() {
		return fbk1Str;
	}


	public void setFbk1Str(String fbk1Str) {
		this.fbk1Str = fbk1Str;
	}


	public String getElsAccountStr() {
		return elsAccountStr;
	}


	public void setElsAccountStr(String elsAccountStr) {
		this.elsAccountStr = elsAccountStr;
	}


	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Overrides BaseVO, so the account stored here is what code using the BaseVO type sees.
     */
    @Override
	public String getElsAccount() {
        return elsAccount;
    }

    @Override
	public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * businessType is not checked against businessId or the object fields; whatever is passed is
     * stored.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
		return businessId;
	}


	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}


	public String getBusinessObject() {
        return businessObject;
    }

    public void setBusinessObject(String businessObject) {
        this.businessObject = businessObject;
    }
    
    public String getBusinessObjectId() {
		return businessObjectId;
	}


	public void setBusinessObjectId(String businessObjectId) {
		this.businessObjectId = businessObjectId;
	}


	public String getBusinessObjectAttr() {
        return businessObjectAttr;
    }

    public void setBusinessObjectAttr(String businessObjectAttr) {
        this.businessObjectAttr = businessObjectAttr;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    /**
     * Holds the same Date object the caller passed, so mutating that Date afterwards alters this
     * record's changeTime.
     */
    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public String getInitContent() {
        return initContent;
    }

    public void setInitContent(String initContent) {
        this.initContent = initContent;
    }

    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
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

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11;
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12;
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13;
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14;
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15;
    }

    /**
     * Overrides the BaseVO accessor; the extension text is kept verbatim.
     */
    @Override
	public String getExtendFields() {
        return extendFields;
    }

    @Override
	public void setExtendFields(String extendFields) {
        this.extendFields = extendFields;
    }


	/**
	 * Prints all fields in declaration order, with the Str fields last. Quoted string fields show
	 * a null as 'null'; id and changeTime are printed without quotes.
	 */
	@Override
	public String toString() {
		// The DataLogVO{ prefix is the only place this class's name appears in its textual output,
		// since the XML root says ChangeLogVO.
		return "DataLogVO{" +
				"id=" + id +
				", elsAccount='" + elsAccount + '\'' +
				", businessType='" + businessType + '\'' +
				", businessId='" + businessId + '\'' +
				", businessObject='" + businessObject + '\'' +
				", businessObjectId='" + businessObjectId + '\'' +
				", businessObjectAttr='" + businessObjectAttr + '\'' +
				", changeTime=" + changeTime +
				", initContent='" + initContent + '\'' +
				", changeContent='" + changeContent + '\'' +
				", changeReason='" + changeReason + '\'' +
				", maker='" + maker + '\'' +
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
				", fbk11='" + fbk11 + '\'' +
				", fbk12='" + fbk12 + '\'' +
				", fbk13='" + fbk13 + '\'' +
				", fbk14='" + fbk14 + '\'' +
				", fbk15='" + fbk15 + '\'' +
				", extendFields='" + extendFields + '\'' +
				", elsAccountStr='" + elsAccountStr + '\'' +
				", fbk1Str='" + fbk1Str + '\'' +
				'}';
	}
}
