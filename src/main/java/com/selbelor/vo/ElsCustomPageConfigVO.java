/*
 * Holds one configurable page element as a data carrier for JAXB XML and Jackson JSON, together
 * with nested lists of child page configs, column configs and formula configs, so one instance can
 * be the root of a whole tree. Most String setters trim their input and pass null through
 * unchanged, but setFieldValue, setFieldValueText, setPurchaseShow and setSaleShow store their
 * input as given. The four list fields start as empty ArrayLists, and their setters swap in the
 * caller's list by reference, so the getters hand out live lists that callers can change in place.
 * toString renders every field, including the full contents of each nested list.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ElsCustomPageConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsCustomPageConfigVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Children of this same type, which is what lets an instance act as a node in a tree. The
	 * field has no private modifier, so classes in com.selbelor.vo can read it without the getter.
	 * It starts empty rather than null, so callers can add to it straight away.
	 */
	List<ElsCustomPageConfigVO> pageConfigList = new ArrayList<ElsCustomPageConfigVO>();

	/**
	 * Starts as an empty list, so getColumnConfigList returns a non-null list unless
	 * setColumnConfigList has been given null.
	 */
	List<ElsCustomColumnConfigVO> columnConfigList = new ArrayList<ElsCustomColumnConfigVO>();

	/**
	 * Formula configs attached to this element; like the other lists, it starts empty and is
	 * replaced, not copied, by its setter.
	 */
	List<ElsFormulaInvokeConfigVO> formulaList = new ArrayList<ElsFormulaInvokeConfigVO>();

	/**
	 * Holds the same element type as columnConfigList but is a separate list, so callers must fill
	 * and read the one they mean; toString prints both.
	 */
	List<ElsCustomColumnConfigVO> columnItemConfigList = new ArrayList<ElsCustomColumnConfigVO>();


	public List<ElsCustomColumnConfigVO> getColumnItemConfigList() {
		return columnItemConfigList;
	}

	/**
	 * Keeps the caller's list reference, so changes the caller later makes to that list show
	 * through this object.
	 */
	public void setColumnItemConfigList(List<ElsCustomColumnConfigVO> columnItemConfigList) {
		this.columnItemConfigList = columnItemConfigList;
	}
	 /**
	  * Has no descriptive comment, and its setter does not trim, so leading or trailing spaces are
	  * kept exactly as given.
	  */
	 private String  fieldValue;

	public String  getFieldValue() {
		return  fieldValue;
	}

	public void setFieldValue(String  fieldValue) {
		this.fieldValue =  fieldValue;
	}



    /**
     * Has no descriptive comment; its setter trims input like the fields declared below it.
     */
    private String businessModule;

    /** 
	* 所属注册页面(一级页面)
	*  
	*/ 
    private String typeCode;

    /** 
	*  dom id
	*  
	*/ 
    private String domId;

    /** 
	* dom 类型，必填;0：输入框  2：下拉列表 3：按钮
	*  
	*/ 
    private String domType;

    /** 
	* dom的描述
	*  
	*/ 
    private String domDesc;

    /** 
	*  展示、隐藏
	*  
	*/ 
    private String inPage;

    /** 
	*   采购商是否显示 Y：true，N：false
	*  
	*/ 
    private String purchaseShow;

    /** 
	*  供应商是否显示 Y：true，N：false
	*  
	*/ 
    private String saleShow;

    /** 
	* 采购商是否可编辑 Y：可编辑，N：不可编辑
	*  
	*/ 
    private String purchaseEdit;

    /** 
	* 供应商是否可编辑 Y：可编辑，N：不可编辑
	*  
	*/ 
    private String saleEdit;

    /** 
	* 是否是系统字段;Y:系统字段 N:扩展字段
	*  
	*/ 
    private String isSys;

    /** 
	* 是否为公式计算 Y：是公式计算 N：不是公式计算
	*  
	*/ 
    private String isExtends;

    /** 
	* 国际化语言标识
	*  
	*/ 
    private String i18nKey;

    /** 
	* 是否必填 Y必填 N不必填
	*  
	*/ 
    private String isRequired;

    /** 
	* 绑定函数
	*  
	*/ 
    private String bindFunction;

    /** 
	* 数据格式化 (中)
	*  
	*/ 
    private String dataFormat;

    /** 
	*k_v类型控件 初始化数据
	*  
	*/ 
    private String initData;

    /** 
	*k_v类型控件 是否需要通过初始化页面去请求初始化数据 pageCode【页面ID】:下拉框数据值
	*  
	*/
    private String initPage;

    /** 
	*拼接自定义字段编码、前端展示控件类型、初始化数据、初始化页面、公式计算及必填
	*  
	*/ 
    private String fieldValueText;

    /** 
	* 扩展字段备用字段1
	*  
	*/ 
    private String fbk1;

    /** 
	* 扩展字段备用字段2
	*  
	*/ 
    private String fbk2;

    /** 
	* 扩展字段备用字段3
	*  
	*/ 
    private String fbk3;

    /** 
	* 扩展字段备用字段4
	*  
	*/ 
    private String fbk4;

    /** 
	* 扩展字段备用字段5
	*  
	*/ 
    private String fbk5;

    /** 
	* 扩展字段备用字段6
	*  
	*/ 
    private String fbk6;

    /** 
	* 扩展字段备用字段7
	*  
	*/ 
    private String fbk7;

    /** 
	* 扩展字段备用字段8
	*  
	*/ 
    private String fbk8;

    /** 
	* 扩展字段备用字段9
	*  
	*/ 
    private String fbk9;

    /** 
	* 扩展字段备用字段10
	*  
	*/ 
    private String fbk10;

    /** 
	* 扩展字段备用字段11
	*  
	*/ 
    private String fbk11;

    /** 
	* 扩展字段备用字段12
	*  
	*/ 
    private String fbk12;

    /** 
	* 扩展字段备用字段13
	*  
	*/ 
    private String fbk13;

    /** 
	* 扩展字段备用字段14
	*  
	*/ 
    private String fbk14;

    /** 
	* 扩展字段备用字段15
	*  
	*/ 
    private String fbk15;

    /** 
	* 扩展字段备用字段16
	*  
	*/ 
    private String fbk16;

    /** 
	* 扩展字段备用字段17
	*  
	*/ 
    private String fbk17;

    /** 
	* 扩展字段备用字段18
	*  
	*/ 
    private String fbk18;

    /** 
	* 扩展字段备用字段19
	*  
	*/ 
    private String fbk19;

    /** 
	* 扩展字段备用字段20
	*  
	*/ 
    private String fbk20;

    
    public String getBusinessModule() {
        return businessModule;
    }

    public void setBusinessModule(String businessModule) {
        // Trims on the way in, so " ABC " is stored as "ABC". A null argument stays null, and an
        // all-space string becomes "" rather than null, so emptiness checks must handle both. The
        // same null-or-trim rule repeats in most setters below.
        this.businessModule = businessModule == null ? null : businessModule.trim();
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode == null ? null : typeCode.trim();
    }

    public String getDomId() {
        return domId;
    }

    public void setDomId(String domId) {
        this.domId = domId == null ? null : domId.trim();
    }

    public String getDomType() {
        return domType;
    }

    public void setDomType(String domType) {
        // Trimming means " 2 " is stored as "2", so padding cannot keep a value from matching one
        // of the control codes in the field comment.
        this.domType = domType == null ? null : domType.trim();
    }

    public String getDomDesc() {
        return domDesc;
    }

    public void setDomDesc(String domDesc) {
        this.domDesc = domDesc == null ? null : domDesc.trim();
    }

    public String getInPage() {
        return inPage;
    }

    public void setInPage(String inPage) {
        this.inPage = inPage == null ? null : inPage.trim();
    }

    public String getPurchaseEdit() {
        return purchaseEdit;
    }

    public void setPurchaseEdit(String purchaseEdit) {
        this.purchaseEdit = purchaseEdit == null ? null : purchaseEdit.trim();
    }

    public String getSaleEdit() {
        return saleEdit;
    }

    public void setSaleEdit(String saleEdit) {
        this.saleEdit = saleEdit == null ? null : saleEdit.trim();
    }

    public String getIsSys() {
        return isSys;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys == null ? null : isSys.trim();
    }

    public String getIsExtends() {
        return isExtends;
    }

    public void setIsExtends(String isExtends) {
        this.isExtends = isExtends == null ? null : isExtends.trim();
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public void setI18nKey(String i18nKey) {
        this.i18nKey = i18nKey == null ? null : i18nKey.trim();
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        // Trimming keeps the flag to a single letter: " Y" is stored as "Y". Case is not changed,
        // so "y" stays "y".
        this.isRequired = isRequired == null ? null : isRequired.trim();
    }

    public String getBindFunction() {
        return bindFunction;
    }

    public void setBindFunction(String bindFunction) {
        this.bindFunction = bindFunction == null ? null : bindFunction.trim();
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat == null ? null : dataFormat.trim();
    }

    public String getInitData() {
        return initData;
    }

    public void setInitData(String initData) {
        this.initData = initData == null ? null : initData.trim();
    }

    public String getInitPage() {
        return initPage;
    }

    public void setInitPage(String initPage) {
        // The same trimming applies to initPage as to the other fields, so a value such as " X "
        // is stored as "X".
        this.initPage = initPage == null ? null : initPage.trim();
    }

    public String getFieldValueText() {
        return fieldValueText;
    }

    public void setFieldValueText(String fieldValueText) {
        // Stored exactly as given, unlike most of its neighbours, so whitespace at either end of
        // the combined text is kept and null stays null.
        this.fieldValueText = fieldValueText;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        // The twenty spare fields fbk1 to fbk20 all use the same trim-or-null setter and differ
        // only by name.
        this.fbk1 = fbk1 == null ? null : fbk1.trim();
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2 == null ? null : fbk2.trim();
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3 == null ? null : fbk3.trim();
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4 == null ? null : fbk4.trim();
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5 == null ? null : fbk5.trim();
    }

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6 == null ? null : fbk6.trim();
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7 == null ? null : fbk7.trim();
    }

    public String getFbk8() {
        return fbk8;
    }

    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8 == null ? null : fbk8.trim();
    }

    public String getFbk9() {
        return fbk9;
    }

    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9 == null ? null : fbk9.trim();
    }

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10 == null ? null : fbk10.trim();
    }

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11 == null ? null : fbk11.trim();
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12 == null ? null : fbk12.trim();
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13 == null ? null : fbk13.trim();
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14 == null ? null : fbk14.trim();
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15 == null ? null : fbk15.trim();
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16 == null ? null : fbk16.trim();
    }

    public String getFbk17() {
        return fbk17;
    }

    public void setFbk17(String fbk17) {
        this.fbk17 = fbk17 == null ? null : fbk17.trim();
    }

    public String getFbk18() {
        return fbk18;
    }

    public void setFbk18(String fbk18) {
        this.fbk18 = fbk18 == null ? null : fbk18.trim();
    }

    public String getFbk19() {
        return fbk19;
    }

    public void setFbk19(String fbk19) {
        this.fbk19 = fbk19 == null ? null : fbk19.trim();
    }

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20 == null ? null : fbk20.trim();
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object's children directly.
     */
    public List<ElsCustomPageConfigVO> getPageConfigList() {
		return pageConfigList;
	}

	public void setPageConfigList(List<ElsCustomPageConfigVO> pageConfigList) {
		this.pageConfigList = pageConfigList;
	}

	public List<ElsCustomColumnConfigVO> getColumnConfigList() {
		return columnConfigList;
	}

	public void setColumnConfigList(List<ElsCustomColumnConfigVO> columnConfigList) {
		this.columnConfigList = columnConfigList;
	}

	public List<ElsFormulaInvokeConfigVO> getFormulaList() {
		return formulaList;
	}

	public void setFormulaList(List<ElsFormulaInvokeConfigVO> formulaList) {
		this.formulaList = formulaList;
	}

	public String getPurchaseShow() {
		return purchaseShow;
	}

	/**
	 * purchaseShow and saleShow are stored untrimmed, so " Y" stays " Y", whereas the setters for
	 * purchaseEdit and saleEdit trim.
	 */
	public void setPurchaseShow(String purchaseShow) {
		this.purchaseShow = purchaseShow;
	}

	public String getSaleShow() {
		return saleShow;
	}

	public void setSaleShow(String saleShow) {
		this.saleShow = saleShow;
	}

	/**
	 * Builds a one-line summary. String fields are wrapped in single quotes, and a null prints as
	 * 'null'. The lists are printed through ArrayList.toString, which calls toString on each
	 * element, so nested page configs are expanded level by level.
	 */
	@Override
	public String toString() {
		return "ElsCustomPageConfigVO{" +
				"pageConfigList=" + pageConfigList +
				", columnConfigList=" + columnConfigList +
				", formulaList=" + formulaList +
				", columnItemConfigList=" + columnItemConfigList +
				", businessModule='" + businessModule + '\'' +
				", typeCode='" + typeCode + '\'' +
				", domId='" + domId + '\'' +
				", domType='" + domType + '\'' +
				", domDesc='" + domDesc + '\'' +
				", inPage='" + inPage + '\'' +
				", purchaseShow='" + purchaseShow + '\'' +
				", saleShow='" + saleShow + '\'' +
				", purchaseEdit='" + purchaseEdit + '\'' +
				", saleEdit='" + saleEdit + '\'' +
				", isSys='" + isSys + '\'' +
				", isExtends='" + isExtends + '\'' +
				", i18nKey='" + i18nKey + '\'' +
				", isRequired='" + isRequired + '\'' +
				", bindFunction='" + bindFunction + '\'' +
				", dataFormat='" + dataFormat + '\'' +
				", initData='" + initData + '\'' +
				", initPage='" + initPage + '\'' +
				", fieldValueText='" + fieldValueText + '\'' +
				", fieldValue='" + fieldValue + '\'' +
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
				", fbk16='" + fbk16 + '\'' +
				", fbk17='" + fbk17 + '\'' +
				", fbk18='" + fbk18 + '\'' +
				", fbk19='" + fbk19 + '\'' +
				", fbk20='" + fbk20 + '\'' +
				'}';
	}
}
