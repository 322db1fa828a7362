package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Budget line plus a copy of its parent-level values. The JAXB root element name is fixed to
 * BudgetManageVO, so renaming the class does not change the XML element. With ignoreUnknown,
 * Jackson skips JSON properties that have no matching field instead of failing the whole read.
 */
@XmlRootElement(name="BudgetManageVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class BudgetManageVO extends BaseVO{

	/**
	 * Kept at 1L so serialized instances stay readable after fields are added. Change it only when
	 * old serialized forms should be rejected.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	private String id;
	
	/**
	 * 用户标识
	 */
	private String elsAccount;

	/**
	 * 成本中心代码
	 */
	private String costCenterCode;

	/**
	 * 成本中心描述
	 */
	private String costCenterDesc;


	/**
	 * 物料组代码
	 */
	private String materialGroup;

	/**
	 * 物料组描述
	 */
	private String materialGroupDesc;

	/**
	 * 公司代码
	 */
	private String companyCode;

	/**
	 * 预算金额
	 */
	private String budgetAmount;

	/**
	 * 开始时间
	 */
	private String startDate;

	/**
	 * 结束时间
	 */
	private String endDate;

	/**
	 * 是否核算
	 */
	private String isbudget;

	/**
	 * 操作时间
	 */
	private Date logtime;

	/**
	 * 是否禁用
	 */
	private String isdel;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 上级成本中心代码
	 */
	private String parentCostCenterCode;

	/**
	 * 上级成本中心描述
	 */
	private String parentCostCenterDesc;

	/**
	 * 单位
	 */
	private String unit;

	/**
	 * 冻结金额
	 */
	private String freezeAmount;

	/**
	 * 已用金额
	 */
	private String amountUsed;

	/**
	 * 可用预算
	 */
	private String availableBudget;

	/**
	 * 剩余预算
	 */
	private String surplusBudget;

	/**
	 * 容忍金额
	 */
	private String toleranceAmount;

	/**
	 * 容错
	 */
	private String tolerance;

	/**
	 * 容错单位
	 */
	private String toleranceUnit;

	/**
	 * 申请人标识
	 */
	private String applicant;

	/**
	 * 创建人标识
	 */
	private String createUser;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 最后更新人标识
	 */
	private String lastUpdateUser;

	/**
	 * 最后更新时间
	 */
	private Date lastUpdateTime;

	/**
	 * 申请人标识冗余字段
	 */
	private String applicantRemark;

	/**
	 * 创建人标识冗余字段
	 */
	private String createUserRemark;

	/**
	 * 最后更新人标识冗余字段
	 */
	private String lastUpdateRemark;

	/**
	 * 用户定义的流程代码
	 */
	private String stretegyCode;

	/**
	 * 部标识的值=标识码+工作流ID
	 */
	private String flowCode;

	/**
	 * 审批状态1,通过 2,审核中 3未通过
	 */
	private Integer auditStatus;

	/**
	 * 预留拓展字段
	 */
	private String extendFields;
	
	/**
	 * 预留1
	 */
	private String fbk1;
	
	/**
	 * 预留2
	 */
	private String fbk2;
	
	/**
	 * 预留3
	 */
	private String fbk3;
	
	/**
	 * 预留4
	 */
	private String fbk4;
	
	/**
	 * 预留5
	 */
	private String fbk5;
	
	/**
	 * 预留6
	 */
	private String fbk6;
	
	/**
	 * 预留7
	 */
	private String fbk7;
	
	/**
	 * 预留8
	 */
	private String fbk8;
	
	/**
	 * 预留9
	 */
	private String fbk9;
	
	/**
	 * 预留10
	 */
	private String fbk10;
	
	/**
	 * 预留11
	 */
	private String fbk11;
	
	/**
	 * 预留12
	 */
	private String fbk12;
	
	/**
	 * 预留13
	 */
	private String fbk13;
	
	/**
	 * 预留14
	 */
	private String fbk14;
	
	/**
	 * 预留15
	 */
	private String fbk15;
	
	/**
	 * 预留16
	 */
	private String fbk16;
	
	/**
	 * 预留17
	 */
	private String fbk17;
	
	/**
	 * 预留18
	 */
	private String fbk18;
	
	/**
	 * 预留19
	 */
	private String fbk19;
	
	/**
	 * 预留20
	 */
	private String fbk20;

	/**
	 * 操作类型
	 */
	private String operationType;

	/**
	 * 父成本ID
	 */
	private String parentId;

	/**
	 * 父物料组代码
	 */
	private String parentMaterialGroup;

	/**
	 * 父物料组
	 */
	private String parentMaterialGroupDesc;

	/**
	 * 父预算金额
	 */
	private String parentBudgetAmount;

	/**
	 * 父开始时间
	 */
	private String parentStartDate;

	/**
	 * 父结束时间
	 */
	private String parentEndDate;

	/**
	 * 一级审批人
	 */
	private String approver1;

	/**
	 * 二级审批人
	 */
	private String approver2;

	/**
	 * 三级审批人
	 */
	private String approver3;

	/**
	 * The three approver levels are independent strings. Nothing here requires approver1 before
	 * approver2 or approver3, or forbids the same value at two levels.
	 */
	public String getApprover1() {
		return approver1;
	}

	public void setApprover1(String approver1) {
		this.approver1 = approver1;
	}

	public String getApprover2() {
		return approver2;
	}

	public void setApprover2(String approver2) {
		this.approver2 = approver2;
	}

	public String getApprover3() {
		return approver3;
	}

	public void setApprover3(String approver3) {
		this.approver3 = approver3;
	}

	/**
	 * parentId and the parent fields that follow hold copies of the parent's values. Setting one
	 * does not update the others or the parent's own record, so a child line must be filled in
	 * step with parentCostCenterCode.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentMaterialGroup() {
		return parentMaterialGroup;
	}

	public void setParentMaterialGroup(String parentMaterialGroup) {
		this.parentMaterialGroup = parentMaterialGroup;
	}

	public String getParentMaterialGroupDesc() {
		return parentMaterialGroupDesc;
	}

	public void setParentMaterialGroupDesc(String parentMaterialGroupDesc) {
		this.parentMaterialGroupDesc = parentMaterialGroupDesc;
	}

	public String getParentBudgetAmount() {
		return parentBudgetAmount;
	}

	/**
	 * Held as text like budgetAmount, with the same parsing rules for anyone who compares it
	 * against the child amounts.
	 */
	public void setParentBudgetAmount(String parentBudgetAmount) {
		this.parentBudgetAmount = parentBudgetAmount;
	}

	public String getParentStartDate() {
		return parentStartDate;
	}

	public void setParentStartDate(String parentStartDate) {
		this.parentStartDate = parentStartDate;
	}

	public String getParentEndDate() {
		return parentEndDate;
	}

	public void setParentEndDate(String parentEndDate) {
		this.parentEndDate = parentEndDate;
	}

	/**
	 * Free text. No operation value is checked or acted on inside this class.
	 */
	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	/**
	 * @return id 主键
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id 主键
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return elsAccount 用户标识
	 */
	public String getElsAccount() {
		return elsAccount;
	}

	/**
	 * @param elsAccount 用户标识
	 */
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	/**
	 * @return costCenterCode 成本中心代码
	 */
	public String getCostCenterCode() {
		return costCenterCode;
	}

	/**
	 * @param costCenterCode 成本中心代码
	 */
	public void setCostCenterCode(String costCenterCode) {
		this.costCenterCode = costCenterCode;
	}

	/**
	 * @return costCenterDesc 成本中心描述
	 */
	public String getCostCenterDesc() {
		return costCenterDesc;
	}

	/**
	 * @param costCenterDesc 成本中心描述
	 */
	public void setCostCenterDesc(String costCenterDesc) {
		this.costCenterDesc = costCenterDesc;
	}


	/**
	 * @return materialGroup 物料组代码
	 */
	public String getMaterialGroup() {
		return materialGroup;
	}

	/**
	 * @param materialGroup 物料组代码
	 */
	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	/**
	 * @return materialGroupDesc 物料组描述
	 */
	public String getMaterialGroupDesc() {
		return materialGroupDesc;
	}

	/**
	 * @param materialGroupDesc 物料组描述
	 */
	public void setMaterialGroupDesc(String materialGroupDesc) {
		this.materialGroupDesc = materialGroupDesc;
	}

	/**
	 * @return companyCode 公司代码
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * @param companyCode 公司代码
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * @return budgetAmount 预算金额
	 */
	public String getBudgetAmount() {
		// All amounts are held as strings, so nothing here checks number format, scale or sign,
		// and null or blank passes straight through. Any code that adds or compares budgetAmount,
		// freezeAmount, amountUsed, availableBudget or surplusBudget has to parse them and handle
		// those cases itself.
		return budgetAmount;
	}

	/**
	 * @param budgetAmount 预算金额
	 */
	public void setBudgetAmount(String budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	/**
	 * @return startDate 开始时间
	 */
	public String getStartDate() {
		// startDate and endDate are strings, unlike logtime, createTime and lastUpdateTime, which
		// are Date. No format is fixed here, and nothing keeps startDate before endDate.
		return startDate;
	}

	/**
	 * @param startDate 开始时间
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return endDate 结束时间
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate 结束时间
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return isbudget 是否核算
	 */
	public String getIsbudget() {
		return isbudget;
	}

	/**
	 * @param isbudget 是否核算
	 */
	public void setIsbudget(String isbudget) {
		this.isbudget = isbudget;
	}

	/**
	 * @return logtime 操作时间
	 */
	public Date getLogtime() {
		// Date is mutable, and this getter returns the stored object itself. Changing the returned
		// Date therefore changes this VO as well. The Date setters likewise keep the reference
		// they are given.
		return logtime;
	}

	/**
	 * @param logtime 操作时间
	 */
	public void setLogtime(Date logtime) {
		this.logtime = logtime;
	}

	/**
	 * @return isdel 是否禁用
	 */
	public String getIsdel() {
		// isdel and isbudget are flag strings with no allowed values defined in this class.
		// Compare them against whatever the storing code writes.
		return isdel;
	}

	/**
	 * @param isdel 是否禁用
	 */
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	/**
	 * @return status 状态
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status 状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return parentCostCenterCode 上级成本中心代码
	 */
	public String getParentCostCenterCode() {
		return parentCostCenterCode;
	}

	/**
	 * @param parentCostCenterCode 上级成本中心代码
	 */
	public void setParentCostCenterCode(String parentCostCenterCode) {
		this.parentCostCenterCode = parentCostCenterCode;
	}

	/**
	 * @return parentCostCenterDesc 上级成本中心描述
	 */
	public String getParentCostCenterDesc() {
		return parentCostCenterDesc;
	}

	/**
	 * @param parentCostCenterDesc 上级成本中心描述
	 */
	public void setParentCostCenterDesc(String parentCostCenterDesc) {
		this.parentCostCenterDesc = parentCostCenterDesc;
	}

	/**
	 * @return unit 单位
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit 单位
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return freezeAmount 冻结金额
	 */
	public String getFreezeAmount() {
		return freezeAmount;
	}

	/**
	 * @param freezeAmount 冻结金额
	 */
	public void setFreezeAmount(String freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	/**
	 * @return amountUsed 已用金额
	 */
	public String getAmountUsed() {
		return amountUsed;
	}

	/**
	 * @param amountUsed 已用金额
	 */
	public void setAmountUsed(String amountUsed) {
		this.amountUsed = amountUsed;
	}

	/**
	 * @return availableBudget 可用预算
	 */
	public String getAvailableBudget() {
		return availableBudget;
	}

	/**
	 * @param availableBudget 可用预算
	 */
	public void setAvailableBudget(String availableBudget) {
		this.availableBudget = availableBudget;
	}

	/**
	 * @return surplusBudget 剩余预算
	 */
	public String getSurplusBudget() {
		return surplusBudget;
	}

	/**
	 * @param surplusBudget 剩余预算
	 */
	public void setSurplusBudget(String surplusBudget) {
		this.surplusBudget = surplusBudget;
	}

	/**
	 * @return toleranceAmount 容忍金额
	 */
	public String getToleranceAmount() {
		return toleranceAmount;
	}

	/**
	 * @param toleranceAmount 容忍金额
	 */
	public void setToleranceAmount(String toleranceAmount) {
		this.toleranceAmount = toleranceAmount;
	}

	/**
	 * @return tolerance 容错
	 */
	public String getTolerance() {
		// tolerance, toleranceUnit and toleranceAmount are stored separately, and none is derived
		// from the others here. Whoever reads them decides how the unit applies.
		return tolerance;
	}

	/**
	 * @param tolerance 容错
	 */
	public void setTolerance(String tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * @return toleranceUnit 容错单位
	 */
	public String getToleranceUnit() {
		return toleranceUnit;
	}

	/**
	 * @param toleranceUnit 容错单位
	 */
	public void setToleranceUnit(String toleranceUnit) {
		this.toleranceUnit = toleranceUnit;
	}

	/**
	 * @return applicant 申请人标识
	 */
	public String getApplicant() {
		return applicant;
	}

	/**
	 * @param applicant 申请人标识
	 */
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	/**
	 * @return createUser 创建人标识
	 */
	public String getCreateUser() {
		return createUser;
	}

	/**
	 * @param createUser 创建人标识
	 */
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * @return createTime 创建时间
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime 创建时间
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return lastUpdateUser 最后更新人标识
	 */
	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	/**
	 * @param lastUpdateUser 最后更新人标识
	 */
	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	/**
	 * @return lastUpdateTime 最后更新时间
	 */
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * @param lastUpdateTime 最后更新时间
	 */
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @return applicantRemark 申请人标识冗余字段
	 */
	public String getApplicantRemark() {
		return applicantRemark;
	}

	/**
	 * @param applicantRemark 申请人标识冗余字段
	 */
	public void setApplicantRemark(String applicantRemark) {
		this.applicantRemark = applicantRemark;
	}

	/**
	 * @return createUserRemark 创建人标识冗余字段
	 */
	public String getCreateUserRemark() {
		return createUserRemark;
	}

	/**
	 * @param createUserRemark 创建人标识冗余字段
	 */
	public void setCreateUserRemark(String createUserRemark) {
		this.createUserRemark = createUserRemark;
	}

	/**
	 * @return lastUpdateRemark 最后更新人标识冗余字段
	 */
	public String getLastUpdateRemark() {
		return lastUpdateRemark;
	}

	/**
	 * @param lastUpdateRemark 最后更新人标识冗余字段
	 */
	public void setLastUpdateRemark(String lastUpdateRemark) {
		this.lastUpdateRemark = lastUpdateRemark;
	}

	/**
	 * @return stretegyCode 用户定义的流程代码
	 */
	public String getStretegyCode() {
		return stretegyCode;
	}

	/**
	 * @param stretegyCode 用户定义的流程代码
	 */
	public void setStretegyCode(String stretegyCode) {
		this.stretegyCode = stretegyCode;
	}

	/**
	 * @return flowCode 部标识的值=标识码+工作流ID
	 */
	public String getFlowCode() {
		// No assembly happens here. setFlowCode stores whatever string it receives, so building
		// the combined value is the caller's job.
		return flowCode;
	}

	/**
	 * @param flowCode 部标识的值=标识码+工作流ID
	 */
	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	/**
	 * @return auditStatus 审批状态1,通过 2,审核中 3未通过
	 */
	public Integer getAuditStatus() {
		// Integer, so null means no status has been set, and values outside 1 to 3 are not
		// rejected. A comparison such as getAuditStatus() == 1 unboxes the value and throws
		// NullPointerException when it is null.
		return auditStatus;
	}

	/**
	 * @param auditStatus 审批状态1,通过 2,审核中 3未通过
	 */
	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * @return extendFields 预留拓展字段
	 */
	public String getExtendFields() {
		return extendFields;
	}

	/**
	 * @param extendFields 预留拓展字段
	 */
	public void setExtendFields(String extendFields) {
		this.extendFields = extendFields;
	}

	/**
	 * @return fbk1 预留1
	 */
	public String getFbk1() {
		// fbk1 to fbk20 carry no meaning in this class. Their content is set by whichever caller
		// writes them, so check that caller before reusing a slot.
		return fbk1;
	}

	/**
	 * @param fbk1 预留1
	 */
	public void setFbk1(String fbk1) {
		this.fbk1 = fbk1;
	}

	/**
	 * @return fbk2 预留2
	 */
	public String getFbk2() {
		return fbk2;
	}

	/**
	 * @param fbk2 预留2
	 */
	public void setFbk2(String fbk2) {
		this.fbk2 = fbk2;
	}

	/**
	 * @return fbk3 预留3
	 */
	public String getFbk3() {
		return fbk3;
	}

	/**
	 * @param fbk3 预留3
	 */
	public void setFbk3(String fbk3) {
		this.fbk3 = fbk3;
	}

	/**
	 * @return fbk4 预留4
	 */
	public String getFbk4() {
		return fbk4;
	}

	/**
	 * @param fbk4 预留4
	 */
	public void setFbk4(String fbk4) {
		this.fbk4 = fbk4;
	}

	/**
	 * @return fbk5 预留5
	 */
	public String getFbk5() {
		return fbk5;
	}

	/**
	 * @param fbk5 预留5
	 */
	public void setFbk5(String fbk5) {
		this.fbk5 = fbk5;
	}

	/**
	 * @return fbk6 预留6
	 */
	public String getFbk6() {
		return fbk6;
	}

	/**
	 * @param fbk6 预留6
	 */
	public void setFbk6(String fbk6) {
		this.fbk6 = fbk6;
	}

	/**
	 * @return fbk7 预留7
	 */
	public String getFbk7() {
		return fbk7;
	}

	/**
	 * @param fbk7 预留7
	 */
	public void setFbk7(String fbk7) {
		this.fbk7 = fbk7;
	}

	/**
	 * @return fbk8 预留8
	 */
	public String getFbk8() {
		return fbk8;
	}

	/**
	 * @param fbk8 预留8
	 */
	public void setFbk8(String fbk8) {
		this.fbk8 = fbk8;
	}

	/**
	 * @return fbk9 预留9
	 */
	public String getFbk9() {
		return fbk9;
	}

	/**
	 * @param fbk9 预留9
	 */
	public void setFbk9(String fbk9) {
		this.fbk9 = fbk9;
	}

	/**
	 * @return fbk10 预留10
	 */
	public String getFbk10() {
		return fbk10;
	}

	/**
	 * @param fbk10 预留10
	 */
	public void setFbk10(String fbk10) {
		this.fbk10 = fbk10;
	}

	/**
	 * @return fbk11 预留11
	 */
	public String getFbk11() {
		return fbk11;
	}

	/**
	 * @param fbk11 预留11
	 */
	public void setFbk11(String fbk11) {
		this.fbk11 = fbk11;
	}

	/**
	 * @return fbk12 预留12
	 */
	public String getFbk12() {
		return fbk12;
	}

	/**
	 * @param fbk12 预留12
	 */
	public void setFbk12(String fbk12) {
		this.fbk12 = fbk12;
	}

	/**
	 * @return fbk13 预留13
	 */
	public String getFbk13() {
		return fbk13;
	}

	/**
	 * @param fbk13 预留13
	 */
	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}

	/**
	 * @return fbk14 预留14
	 */
	public String getFbk14() {
		return fbk14;
	}

	/**
	 * @param fbk14 预留14
	 */
	public void setFbk14(String fbk14) {
		this.fbk14 = fbk14;
	}

	/**
	 * @return fbk15 预留15
	 */
	public String getFbk15() {
		return fbk15;
	}

	/**
	 * @param fbk15 预留15
	 */
	public void setFbk15(String fbk15) {
		this.fbk15 = fbk15;
	}

	/**
	 * @return fbk16 预留16
	 */
	public String getFbk16() {
		return fbk16;
	}

	/**
	 * @param fbk16 预留16
	 */
	public void setFbk16(String fbk16) {
		this.fbk16 = fbk16;
	}

	/**
	 * @return fbk17 预留17
	 */
	public String getFbk17() {
		return fbk17;
	}

	/**
	 * @param fbk17 预留17
	 */
	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}

	/**
	 * @return fbk18 预留18
	 */
	public String getFbk18() {
		return fbk18;
	}

	/**
	 * @param fbk18 预留18
	 */
	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}

	/**
	 * @return fbk19 预留19
	 */
	public String getFbk19() {
		return fbk19;
	}

	/**
	 * @param fbk19 预留19
	 */
	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	/**
	 * @return fbk20 预留20
	 */
	public String getFbk20() {
		return fbk20;
	}

	/**
	 * @param fbk20 预留20
	 */
	public void setFbk20(String fbk20) {
		this.fbk20 = fbk20;
	}
	
	
}
