/*
 * Carries one registration-code record: the code, who registered it and when, the company, the
 * receiving account and sub-account, the creator, a status and fifteen spare string fields. It
 * extends BaseVO and overrides its companyShortName accessors so they use the field declared here.
 * JAXB and Jackson annotations let it travel as XML or JSON, with unknown JSON properties ignored.
 * Besides the single codeStatus value, it holds lstCodeStatus, a list of statuses that starts out
 * empty rather than null. No field carries a validation rule, and every accessor simply stores or
 * returns a value.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 注册码对象
 */
@XmlRootElement(name = "ElsRegisterCodeVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsRegisterCodeVO extends BaseVO {

    /** 序列号 */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it stays null until setId is called.
     */
    private Long id;

    /** 注册码 */
    private String registerCode;

    /** 注册平台账号 */
    private String registerElsAccount;

    /** 注册时间 */
    private Timestamp registerTime;

    /** 注册公司 */
    private String companyName;

    /** 接收平台账号 */
    private String receiveEls;

    /** 注册平台描述 */
    private String regDesc;

    /** 创建人平台账号 */
    private String createEls;

    /** 创建人昵称 */
    private String createNick;

    /** 创建时间 */
    private Timestamp createTime;

    /** 注册码生成数量 */
    private Integer registerCodeNumber;

    /** 状态 */
    private Integer codeStatus;
    
    /** 接收平台子账号 */
    private String receiveElsSubAccount;
    
    /** 客户编码 */
    private String companyShortName;

    /** 状态集变量，列表查询 */
    private List<Integer> lstCodeStatus = new ArrayList<Integer>();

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
    private String fbk11;
    private String fbk12;
    private String fbk13;
    private String fbk14;
    private String fbk15;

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
	 * codeStatus holds one status, while lstCodeStatus is a separate multi-value field; nothing
	 * here keeps the two consistent with each other.
	 */
	public Integer getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Integer codeStatus) {
        this.codeStatus = codeStatus;
    }

    /**
     * The count is a boxed Integer, so it is null when unset, and unboxing it without a check
     * throws NullPointerException.
     */
    public Integer getRegisterCodeNumber() {
        return registerCodeNumber;
    }

    public void setRegisterCodeNumber(Integer registerCodeNumber) {
        this.registerCodeNumber = registerCodeNumber;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getRegisterElsAccount() {
        return registerElsAccount;
    }

    public void setRegisterElsAccount(String registerElsAccount) {
        this.registerElsAccount = registerElsAccount;
    }

    /**
     * Returns the same Timestamp instance the setter stored, not a copy, so a caller that mutates
     * it also changes this object.
     */
    public Timestamp getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Timestamp registerTime) {
        this.registerTime = registerTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReceiveEls() {
        return receiveEls;
    }

    public void setReceiveEls(String receiveEls) {
        this.receiveEls = receiveEls;
    }

    public String getRegDesc() {
        return regDesc;
    }

    public void setRegDesc(String regDesc) {
        this.regDesc = regDesc;
    }

    public String getCreateEls() {
        return createEls;
    }

    public void setCreateEls(String createEls) {
        this.createEls = createEls;
    }

    public String getCreateNick() {
        return createNick;
    }

    public void setCreateNick(String createNick) {
        this.createNick = createNick;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
    
    public String getReceiveElsSubAccount() {
		return receiveElsSubAccount;
	}

	public void setReceiveElsSubAccount(String receiveElsSubAccount) {
		this.receiveElsSubAccount = receiveElsSubAccount;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object. It starts as an empty
	 * ArrayList and becomes null only if setLstCodeStatus(null) is called.
	 */
	public List<Integer> getLstCodeStatus() {
		return lstCodeStatus;
	}

	/**
	 * Replaces the reference outright. Passing null discards the empty default, and later callers
	 * of getLstCodeStatus must then handle null.
	 */
	public void setLstCodeStatus(List<Integer> lstCodeStatus) {
		this.lstCodeStatus = lstCodeStatus;
	}
	
    /**
	 * @return the companyShortName
	 */
	@Override
	public String getCompanyShortName() {
		// Because this overrides the BaseVO accessor, a caller holding the object as a BaseVO gets
		// the companyShortName field declared here.
		return companyShortName;
	}

	/**
	 * @param companyShortName the companyShortName to set
	 */
	@Override
	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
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

    @Override
    public String toString() {
        // The status list prints through List.toString, so an empty lstCodeStatus shows as
        // lstCodeStatus=[] and two statuses as lstCodeStatus=[1, 2]. BaseVO fields are left out.
        return "ElsRegisterCodeVO{" +
                "id=" + id +
                ", registerCode='" + registerCode + '\'' +
                ", registerElsAccount='" + registerElsAccount + '\'' +
                ", registerTime=" + registerTime +
                ", companyName='" + companyName + '\'' +
                ", receiveEls='" + receiveEls + '\'' +
                ", regDesc='" + regDesc + '\'' +
                ", createEls='" + createEls + '\'' +
                ", createNick='" + createNick + '\'' +
                ", createTime=" + createTime +
                ", registerCodeNumber=" + registerCodeNumber +
                ", codeStatus=" + codeStatus +
                ", receiveElsSubAccount='" + receiveElsSubAccount + '\'' +
                ", companyShortName='" + companyShortName + '\'' +
                ", lstCodeStatus=" + lstCodeStatus +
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
                '}';
    }
}
