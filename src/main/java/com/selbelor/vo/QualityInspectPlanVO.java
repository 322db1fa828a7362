/*
 * Holds one plan record as a mutable bean: a set of named text fields, an integer status, two
 * timestamps, fifty numbered spare text slots and a list of QualityInspectPlanItemVO rows. Every
 * accessor reads or writes its own private field directly, with no validation, conversion or
 * derived values, so the class keeps no rules between fields. The class annotations and the
 * get/set naming let JAXB map it to and from XML and let Jackson 1 map it to and from JSON. Some
 * accessors override methods declared by BaseVO, so code holding a BaseVO reference reaches this
 * class's fields through them.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The XML root name is a fixed literal, so renaming the class leaves the element name unchanged.
 * ignoreUnknown makes Jackson 1 drop JSON keys that match no property instead of failing, so a
 * misspelled key leaves its field at null or 0 with no error; only the org.codehaus Jackson mapper
 * reads this annotation.
 */
@XmlRootElement(name = "QualityInspectPlanVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityInspectPlanVO extends BaseVO {
	
	/**
	 * 检验计划行项目集合
	 */
	private List<QualityInspectPlanItemVO> qualityInspectPlanItemList = new ArrayList<QualityInspectPlanItemVO>();
	
	/**
	 * 账户id
	 */
	private String elsSubAccount;
	
	/**
	 * 检验计划号
	 */
	private String inspectNumber;
	
	/**
	 * 检验计划名称
	 */
	private String inspectName;
	
	/**
	 * 检验类型
	 */
	private String inspectType;
	
	/**
	 * 检验状态
	 */
	private String inspectStatus;
	
	/**
	 * 策略编码
	 */
	private String stretegyCode;
	
	/**
	 * 流程id
	 */
	private String flowCode;
	
	/**
	 * 审核状态
	 */
	private int auditStatus;
	
	/**
	 * 质检报告号
	 */
	private String inspectStandardNumber;
	
	/**
	 * 质检报告名称
	 */
	private String inspectStandardName;
	
	/**
	 * 检验费用
	 */
	private String inspectCost;
	
	/**
	 * 检验费用名称
	 */
	private String inspectCostName;
	
	/**
	 * 实际支付的检验费用
	 */
	private String inspectActualCost;
	
	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 * 扩展字段
	 */
	private String extendFields;
	
	/**
	 * 创建人
	 */
	private String createUser;
	
	/**
	 * 创建时间
	 */
	private Date createDatetime;
	
	/**
	 * 最后一次修改的人
	 */
	private String lastUpdateUser;
	
	/**
	 * 最后一次修改时间
	 */
	private Date lastUpdateDatetime;
	
	/**
	 * 备用字段1
	 */
	private String fbk1;
	
	/**
	 * 备用字段2
	 */
	private String fbk2;
	
	/**
	 * 备用字段3
	 */
	private String fbk3;
	
	/**
	 * 备用字段4
	 */
	private String fbk4;
	
	/**
	 * 备用字段5
	 */
	private String fbk5;
	
	/**
	 * 备用字段6
	 */
	private String fbk6;
	
	/**
	 * 备用字段7
	 */
	private String fbk7;
	
	/**
	 * 备用字段8
	 */
	private String fbk8;
	
	/**
	 * 备用字段9
	 */
	private String fbk9;
	
	/**
	 * 备用字段10
	 */
	private String fbk10;
	
	/**
	 * 备用字段11
	 */
	private String fbk11;
	
	/**
	 * 备用字段12
	 */
	private String fbk12;
	
	/**
	 * 备用字段13
	 */
	private String fbk13;
	
	/**
	 * 备用字段14
	 */
	private String fbk14;
	
	/**
	 * 备用字段15
	 */
	private String fbk15;
	
	/**
	 * 备用字段16
	 */
	private String fbk16;
	
	/**
	 * 备用字段17
	 */
	private String fbk17;
	
	/**
	 * 备用字段18
	 */
	private String fbk18;
	
	/**
	 * 备用字段19
	 */
	private String fbk19;
	
	/**
	 * 备用字段20
	 */
	private String fbk20;
	
	/**
	 * 备用字段21
	 */
	private String fbk21;
	
	/**
	 * 备用字段22
	 */
	private String fbk22;
	
	/**
	 * 备用字段23
	 */
	private String fbk23;
	
	/**
	 * 备用字段24
	 */
	private String fbk24;
	
	/**
	 * 备用字段25
	 */
	private String fbk25;
	
	/**
	 * 备用字段26
	 */
	private String fbk26;
	
	/**
	 * 备用字段27
	 */
	private String fbk27;
	
	/**
	 * 备用字段28
	 */
	private String fbk28;
	
	/**
	 * 备用字段29
	 */
	private String fbk29;
	
	/**
	 * 备用字段30
	 */
	private String fbk30;
	
	/**
	 * 备用字段31
	 */
	private String fbk31;
	
	/**
	 * 备用字段32
	 */
	private String fbk32;
	
	/**
	 * 备用字段33
	 */
	private String fbk33;
	
	/**
	 * 备用字段34
	 */
	private String fbk34;
	
	/**
	 * 备用字段35
	 */
	private String fbk35;
	
	/**
	 * 备用字段36
	 */
	private String fbk36;
	
	/**
	 * 备用字段37
	 */
	private String fbk37;
	
	/**
	 * 备用字段38
	 */
	private String fbk38;
	
	/**
	 * 备用字段39
	 */
	private String fbk39;
	
	/**
	 * 备用字段40
	 */
	private String fbk40;
	
	/**
	 * 备用字段41
	 */
	private String fbk41;
	
	/**
	 * 备用字段42
	 */
	private String fbk42;
	
	/**
	 * 备用字段43
	 */
	private String fbk43;
	
	/**
	 * 备用字段44
	 */
	private String fbk44;
	
	/**
	 * 备用字段45
	 */
	private String fbk45;
	
	/**
	 * 备用字段46
	 */
	private String fbk46;
	
	/**
	 * 备用字段47
	 */
	private String fbk47;
	
	/**
	 * 备用字段48
	 */
	private String fbk48;
	
	/**
	 * 备用字段49
	 */
	private String fbk49;
	
	/**
	 * 备用字段50
	 */
	private String fbk50;
	
	/**
	 * Overrides the BaseVO accessor, so a caller working through a BaseVO reference gets the value
	 * stored in this class's own field.
	 */
	@Override
	public String getElsSubAccount() {
		return elsSubAccount;
	}
	/**
	 * Stores the value as given, including null or an empty string; nothing here checks it against
	 * any account data.
	 */
	@Override
	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}
	/**
	 * The inspect number, name, type and status accessors below are plain pass-throughs, so any
	 * uniqueness or allowed-value rule has to be enforced by callers.
	 */
	public String getInspectNumber() {
		return inspectNumber;
	}
	public void setInspectNumber(String inspectNumber) {
		this.inspectNumber = inspectNumber;
	}
	public String getInspectName() {
		return inspectName;
	}
	public void setInspectName(String inspectName) {
		this.inspectName = inspectName;
	}
	public String getInspectType() {
		return inspectType;
	}
	public void setInspectType(String inspectType) {
		this.inspectType = inspectType;
	}
	public String getInspectStatus() {
		return inspectStatus;
	}
	public void setInspectStatus(String inspectStatus) {
		this.inspectStatus = inspectStatus;
	}
	/**
	 * The bean property name comes from this accessor as spelled, so JSON and XML use the key
	 * stretegyCode; renaming the getter and setter changes that key and breaks clients that still
	 * send the old one.
	 */
	public String getStretegyCode() {
		return stretegyCode;
	}
	public void setStretegyCode(String stretegyCode) {
		this.stretegyCode = stretegyCode;
	}
	public String getFlowCode() {
		return flowCode;
	}
	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}
	/**
	 * auditStatus is a primitive int, so it starts at 0 and stays 0 when the incoming document
	 * omits it; a reader cannot tell an unset status from an explicit 0.
	 */
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getInspectStandardNumber() {
		return inspectStandardNumber;
	}
	public void setInspectStandardNumber(String inspectStandardNumber) {
		this.inspectStandardNumber = inspectStandardNumber;
	}
	public String getInspectStandardName() {
		return inspectStandardName;
	}
	public void setInspectStandardName(String inspectStandardName) {
		this.inspectStandardName = inspectStandardName;
	}
	/**
	 * The cost is kept as free text, so no number format or currency is checked here; a caller
	 * that adds or compares costs must parse the string itself and handle null or non-numeric
	 * input.
	 */
	public String getInspectCost() {
		return inspectCost;
	}
	public void setInspectCost(String inspectCost) {
		this.inspectCost = inspectCost;
	}
	public String getInspectCostName() {
		return inspectCostName;
	}
	public void setInspectCostName(String inspectCostName) {
		this.inspectCostName = inspectCostName;
	}
	/**
	 * The actual cost is stored separately from inspectCost, and nothing here keeps the two
	 * consistent or computes one from the other.
	 */
	public String getInspectActualCost() {
		return inspectActualCost;
	}
	public void setInspectActualCost(String inspectActualCost) {
		this.inspectActualCost = inspectActualCost;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Overrides the BaseVO accessor; the whole extension payload is one string whose format this
	 * class neither parses nor checks.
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
	 * Overrides the BaseVO accessor. The create and update user fields are set only by whoever
	 * calls these setters; nothing here fills them in automatically.
	 */
	@Override
	public String getCreateUser() {
		return createUser;
	}
	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	/**
	 * Returns the stored Date instance itself, and the setter stores the caller's instance, so
	 * changing that Date object afterwards also changes this bean's timestamp.
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}
	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}
	@Override
	public String getLastUpdateUser() {
		return lastUpdateUser;
	}
	@Override
	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}
	/**
	 * Behaves like the create timestamp: it holds a shared mutable Date reference and is never
	 * updated automatically when other setters run.
	 */
	public Date getLastUpdateDatetime() {
		return lastUpdateDatetime;
	}
	public void setLastUpdateDatetime(Date lastUpdateDatetime) {
		this.lastUpdateDatetime = lastUpdateDatetime;
	}
	/**
	 * The fifty spare slots fbk1 to fbk50 follow one pattern: each is an independent String with a
	 * getter and setter, given no meaning by this class and serialized under its own name, for
	 * example fbk1.
	 */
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
	public String getFbk16() {
		return fbk16;
	}
	public void setFbk16(String fbk16) {
		this.fbk16 = fbk16;
	}
	public String getFbk17() {
		return fbk17;
	}
	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}
	public String getFbk18() {
		return fbk18;
	}
	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}
	public String getFbk19() {
		return fbk19;
	}
	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}
	public String getFbk20() {
		return fbk20;
	}
	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}
	public String getFbk21() {
		return fbk21;
	}
	public void setFbk21(String fbk21) {
		this.fbk21 = fbk21;
	}
	public String getFbk22() {
		return fbk22;
	}
	public void setFbk22(String fbk22) {
		this.fbk22 = fbk22;
	}
	public String getFbk23() {
		return fbk23;
	}
	public void setFbk23(String fbk23) {
		this.fbk23 = fbk23;
	}
	public String getFbk24() {
		return fbk24;
	}
	public void setFbk24(String fbk24) {
		this.fbk24 = fbk24;
	}
	public String getFbk25() {
		return fbk25;
	}
	public void setFbk25(String fbk25) {
		this.fbk25 = fbk25;
	}
	public String getFbk26() {
		return fbk26;
	}
	public void setFbk26(String fbk26) {
		this.fbk26 = fbk26;
	}
	public String getFbk27() {
		return fbk27;
	}
	public void setFbk27(String fbk27) {
		this.fbk27 = fbk27;
	}
	public String getFbk28() {
		return fbk28;
	}
	public void setFbk28(String fbk28) {
		this.fbk28 = fbk28;
	}
	public String getFbk29() {
		return fbk29;
	}
	public void setFbk29(String fbk29) {
		this.fbk29 = fbk29;
	}
	public String getFbk30() {
		return fbk30;
	}
	public void setFbk30(String fbk30) {
		this.fbk30 = fbk30;
	}
	public String getFbk31() {
		return fbk31;
	}
	public void setFbk31(String fbk31) {
		this.fbk31 = fbk31;
	}
	public String getFbk32() {
		return fbk32;
	}
	public void setFbk32(String fbk32) {
		this.fbk32 = fbk32;
	}
	public String getFbk33() {
		return fbk33;
	}
	public void setFbk33(String fbk33) {
		this.fbk33 = fbk33;
	}
	public String getFbk34() {
		return fbk34;
	}
	public void setFbk34(String fbk34) {
		this.fbk34 = fbk34;
	}
	public String getFbk35() {
		return fbk35;
	}
	public void setFbk35(String fbk35) {
		this.fbk35 = fbk35;
	}
	public String getFbk36() {
		return fbk36;
	}
	public void setFbk36(String fbk36) {
		this.fbk36 = fbk36;
	}
	public String getFbk37() {
		return fbk37;
	}
	public void setFbk37(String fbk37) {
		this.fbk37 = fbk37;
	}
	public String getFbk38() {
		return fbk38;
	}
	public void setFbk38(String fbk38) {
		this.fbk38 = fbk38;
	}
	public String getFbk39() {
		return fbk39;
	}
	public void setFbk39(String fbk39) {
		this.fbk39 = fbk39;
	}
	public String getFbk40() {
		return fbk40;
	}
	public void setFbk40(String fbk40) {
		this.fbk40 = fbk40;
	}
	public String getFbk41() {
		return fbk41;
	}
	public void setFbk41(String fbk41) {
		this.fbk41 = fbk41;
	}
	public String getFbk42() {
		return fbk42;
	}
	public void setFbk42(String fbk42) {
		this.fbk42 = fbk42;
	}
	public String getFbk43() {
		return fbk43;
	}
	public void setFbk43(String fbk43) {
		this.fbk43 = fbk43;
	}
	public String getFbk44() {
		return fbk44;
	}
	public void setFbk44(String fbk44) {
		this.fbk44 = fbk44;
	}
	public String getFbk45() {
		return fbk45;
	}
	public void setFbk45(String fbk45) {
		this.fbk45 = fbk45;
	}
	public String getFbk46() {
		return fbk46;
	}
	public void setFbk46(String fbk46) {
		this.fbk46 = fbk46;
	}
	public String getFbk47() {
		return fbk47;
	}
	public void setFbk47(String fbk47) {
		this.fbk47 = fbk47;
	}
	public String getFbk48() {
		return fbk48;
	}
	public void setFbk48(String fbk48) {
		this.fbk48 = fbk48;
	}
	public String getFbk49() {
		return fbk49;
	}
	public void setFbk49(String fbk49) {
		this.fbk49 = fbk49;
	}
	/**
	 * The last spare slot. A new slot needs both a field and a matching public getter and setter,
	 * because JAXB and Jackson find properties through those accessor pairs.
	 */
	public String getFbk50() {
		return fbk50;
	}
	public void setFbk50(String fbk50) {
		this.fbk50 = fbk50;
	}
	/**
	 * Returns the live list rather than a copy, so rows that a caller adds or removes through it
	 * change this plan directly. The list starts as an empty ArrayList, so the getter returns a
	 * non-null list until a setter call supplies null.
	 */
	public List<QualityInspectPlanItemVO> getQualityInspectPlanItemList() {
		return qualityInspectPlanItemList;
	}
	/**
	 * Replaces the list reference without copying, so this bean and the caller then share the same
	 * list object; passing null makes the getter return null, which callers that loop over the
	 * rows must handle.
	 */
	public void setQualityInspectPlanItemList(List<QualityInspectPlanItemVO> qualityInspectPlanItemList) {
		this.qualityInspectPlanItemList = qualityInspectPlanItemList;
	}
}
