/*
 * Holds one cost-centre budget record for an account: cost centre, parent, material group and
 * company codes, the budget with its frozen, used, available and surplus amounts, tolerance
 * settings, adjustment strategy and flow, approval status, and applicant, creator and updater
 * details. Every amount and the validity window are kept as text, while logtime, createTime and
 * lastUpdateTime are Date objects. Arithmetic or date comparison therefore has to parse the
 * strings first. Four accessor pairs override BaseVO, and twenty fbk slots plus extendFields carry
 * extra text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 预算控制
 *
 */
@XmlRootElement(name = "BudgetManageHisVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BudgetManageHisVO extends BaseVO {


	private static final long serialVersionUID = 1L;
	private String id;// 主键id
	private String elsAccount;// elsaccount
	private String costCenterCode;// 成本中心编码
	private String costCenterDesc;// 成本中心描示
	private String materialGroup;// 材料组
	private String materialGroupDesc;// 材料组描述
	private String companyCode;// 公司代码
	/**
	 * Kept as a String, so numeric checks must parse it first. Comparing amounts as strings would
	 * sort "900" after "1000", because the character 9 ranks above the character 1.
	 */
	private String budgetAmount;// 预算金额
	/**
	 * Plain text, unlike the Date fields below, and nothing here enforces a format. Ordering or
	 * range checks therefore depend on every writer using the same layout.
	 */
	private String startDate;// 生效时间
	private String endDate;// 失效时间
	/**
	 * The codes are text, so a check for the controlled case must compare against the string "1",
	 * not the integer 1.
	 */
	private String isbudget;// 是否控制预算 1控制预算，0不控制预算
	/**
	 * One of only three Date fields. The getter and setter pass the same mutable Date object
	 * through, so changing it elsewhere changes this record.
	 */
	private Date logtime;// 版本号
	private String isdel;// 是否有效 1有效 0无效
	
	/**
	 * The status codes are strings as well, so comparisons must use "0", "1" and so on, never
	 * integers.
	 */
	private String status;// 成本中心状态 0-使用 1-停用 2-超支（预超支） 3-超支（超支）
	private String parentCostCenterCode;// 上级成本中心编码
	private String parentCostCenterDesc;// 上级成本中心描述
	private String unit;// 金额单位
	/**
	 * The frozen, used, available and surplus amounts are stored independently. Nothing in this
	 * class recomputes one from the others, so a writer must keep them consistent.
	 */
	private String freezeAmount;// 预留冻结金额
	private String amountUsed;// 已使用金额
	private String availableBudget;// 可用预算
	private String surplusBudget;// 剩余预算
	/**
	 * Both tolerance values can be held at once. This class never clears the one that
	 * toleranceUnit does not select.
	 */
	private String toleranceAmount;// 容限值（绝对数）
	private String tolerance;// 容限金额（比率）
	private String toleranceUnit;// 容限单位 1.绝对数 2.比率
	private String applicant;// 申请人
	private String createUser;// 创建人
	private Date createTime;// 创建时间
	private String lastUpdateUser;// 修改人
	private Date lastUpdateTime;// 修改时间
	private String applicantRemark;// 申请人备注
	private String createUserRemark;// 创建人备注
	private String lastUpdateRemark;// 修改人备注
	private String stretegyCode;// 预算调整策略
	private String flowCode;// 预算调整流程
	/**
	 * Boxed so that a record with no status reads null. That matters because 0 is itself a
	 * meaningful code.
	 */
	private Integer auditStatus;// 单据状态 0-审批通过 1-审批中 2-审批拒绝 3-生成单据
	private String extendFields;// 扩展字段
	/**
	 * fbk1 to fbk20 are plain text slots; this class assigns them no meaning or validation.
	 */
	private String fbk1;// 备用字段1
	private String fbk2;// 备用字段2
	private String fbk3;// 备用字段3
	private String fbk4;// 备用字段4
	private String fbk5;// 备用字段5
	private String fbk6;// 备用字段6
	private String fbk7;// 备用字段7
	private String fbk8;// 备用字段8
	private String fbk9;// 备用字段9
	private String fbk10;// 备用字段10
	private String fbk11;// 备用字段11
	private String fbk12;// 备用字段12
	private String fbk13;// 备用字段13
	private String fbk14;// 备用字段14
	private String fbk15;// 备用字段15
	private String fbk16;// 备用字段16
	private String fbk17;// 备用字段17
	private String fbk18;// 备用字段18
	private String fbk19;// 备用字段19
	private String fbk20;// 备用字段20

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Overrides BaseVO, so callers holding a BaseVO reference get this class's elsAccount field.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getCostCenterCode() {
		return costCenterCode;
	}

	public void setCostCenterCode(String costCenterCode) {
		this.costCenterCode = costCenterCode;
	}

	public String getCostCenterDesc() {
		return costCenterDesc;
	}

	public void setCostCenterDesc(String costCenterDesc) {
		this.costCenterDesc = costCenterDesc;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getMaterialGroupDesc() {
		return materialGroupDesc;
	}

	public void setMaterialGroupDesc(String materialGroupDesc) {
		this.materialGroupDesc = materialGroupDesc;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getBudgetAmount() {
		return budgetAmount;
	}

	/**
	 * Stores the text as given, with no parsing. A value such as "abc" is accepted and fails only
	 * where a caller later converts it to a number.
	 */
	public void setBudgetAmount(String budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIsbudget() {
		return isbudget;
	}

	public void setIsbudget(String isbudget) {
		this.isbudget = isbudget;
	}

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getLogtime() {
		return logtime;
	}

	public void setLogtime(Date logtime) {
		this.logtime = logtime;
	}

	public String getIsdel() {
		return isdel;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getParentCostCenterCode() {
		return parentCostCenterCode;
	}

	public void setParentCostCenterCode(String parentCostCenterCode) {
		this.parentCostCenterCode = parentCostCenterCode;
	}

	public String getParentCostCenterDesc() {
		return parentCostCenterDesc;
	}

	public void setParentCostCenterDesc(String parentCostCenterDesc) {
		this.parentCostCenterDesc = parentCostCenterDesc;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getFreezeAmount() {
		return freezeAmount;
	}

	public void setFreezeAmount(String freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	public String getAmountUsed() {
		return amountUsed;
	}

	public void setAmountUsed(String amountUsed) {
		this.amountUsed = amountUsed;
	}

	public String getAvailableBudget() {
		return availableBudget;
	}

	public void setAvailableBudget(String availableBudget) {
		this.availableBudget = availableBudget;
	}

	public String getSurplusBudget() {
		return surplusBudget;
	}

	public void setSurplusBudget(String surplusBudget) {
		this.surplusBudget = surplusBudget;
	}

	public String getToleranceAmount() {
		return toleranceAmount;
	}

	public void setToleranceAmount(String toleranceAmount) {
		this.toleranceAmount = toleranceAmount;
	}

	public String getTolerance() {
		return tolerance;
	}

	public void setTolerance(String tolerance) {
		this.tolerance = tolerance;
	}

	public String getToleranceUnit() {
		return toleranceUnit;
	}

	public void setToleranceUnit(String toleranceUnit) {
		this.toleranceUnit = toleranceUnit;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	/**
	 * createUser is also an override, so the creator read through BaseVO comes from this field.
	 */
	@Override
	public String getCreateUser() {
		return createUser;
	}

	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * lastUpdateUser likewise overrides BaseVO and reads this class's own field.
	 */
	@Override
	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	@Override
	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getApplicantRemark() {
		return applicantRemark;
	}

	public void setApplicantRemark(String applicantRemark) {
		this.applicantRemark = applicantRemark;
	}

	public String getCreateUserRemark() {
		return createUserRemark;
	}

	public void setCreateUserRemark(String createUserRemark) {
		this.createUserRemark = createUserRemark;
	}

	public String getLastUpdateRemark() {
		return lastUpdateRemark;
	}

	public void setLastUpdateRemark(String lastUpdateRemark) {
		this.lastUpdateRemark = lastUpdateRemark;
	}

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

	public Integer getAuditStatus() {
		return auditStatus;
	}

	/**
	 * Accepts any Integer, including null and values outside the listed codes; no range check
	 * happens here.
	 */
	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * extendFields is the fourth overridden accessor pair, again backed by a field declared in
	 * this class.
	 */
	@Override
	public String getExtendFields() {
		return extendFields;
	}

	@Override
	public void setExtendFields(String extendFields) {
		this.extendFields = extendFields;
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

	/**
	 * The class defines no toString of its own, unlike the other VOs in this package, so printing
	 * a record shows the inherited representation without these fields.
	 */
	public String getFbk20() {
		return fbk20;
	}

	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}

	

}
