/*
 * Holds one material inspection record as a plain bean that JAXB and Jackson can turn into XML or
 * JSON and back again. The record has a header of strings, BigDecimal quantities and Date stamps,
 * plus a list of item beans in itemList. Every accessor only reads or writes its own field, with
 * no checks, defaults or derived values, so any field may be null and nothing ties one quantity to
 * another. Callers fill the record through the setters or through a serializer and read it back
 * the same way, and no call order is required.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The JAXB annotation names the root element QualityMateriaInspectPlanVO when an instance is
 * marshalled as a document of its own. The Jackson 1.x annotation makes deserialization skip JSON
 * properties that have no matching property here instead of failing, so a payload carrying extra
 * keys still loads.
 */
@XmlRootElement(name = "QualityMateriaInspectPlanVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class QualityMateriaInspectPlanVO extends BaseVO {
	/**
	 * The child item beans of this record. The field starts as null, not as an empty list, so code
	 * that loops over getItemList must check for null when the list was never set or was absent
	 * from the payload.
	 */
	private List<QualityMateriaInspectPlanItemVO> itemList;

    /** ELS子账号 */
    private String elsSubAccount;
    
    /**  物料描述 */
    private String materialDesc;
    
    /**  物料规格 */
    private String materialSpec;
    
    /**  物料组 */
    private String materialGroup;
    
    /**  商品编码 */
    private String saleMaterialNumber;
    
    /**  商品描述 */
    private String saleMaterialDesc;
    
    /**  商品规格 */
    private String saleMaterialSpec;

    /**
     * Kept as a free string; no set of allowed values is enforced here.
     */
    private String checkWay;
    
    /** 当前剩余数量  */
    private BigDecimal  currentRemainQuantity;
    
    /**
     * The quantity fields from here down are BigDecimal and stay null until set, and none is
     * computed from another in this class. Compare them with compareTo rather than equals, because
     * equals also weighs scale: new BigDecimal("2.0") and new BigDecimal("2.00") give compareTo 0
     * but equals false.
     */
    private BigDecimal overTolerance;

    private BigDecimal noDeliverQuantity;

    private BigDecimal deliveredQuantity;
    
    private BigDecimal onWayQuantity;
    
    private BigDecimal receivedQuantity;
    
    private BigDecimal quaWarehouseQuantity;
    
    /**  确定数量 */
    private BigDecimal confirmQuantity;
    
    /** 退货数量  */
    private BigDecimal returnQuantity;
    
    /**
     * Stored apart from deliveredQuantity; no setter copies one into the other, so both must be
     * set when both are needed.
     */
    private BigDecimal erpDeliveredQuantity;

    /** 质检单号 */
    private String materialInspectNumber;

    /** 质检检验名称 */
    private String materialInspectName;

    /** 订单号 */
    private String orderNumber;
    
    /** 订单行号 */
    private String orderItemNumber;

    /** 物料编号 */
    private String materialNumber;

    /** 物料名称 */
    private String materialName;

    /** 检验类型 */
    private String inspectType;

    /** 检验状态 */
    private String inspectStatus;

    /** 检验策略（质量策略） */
    private String stretegyCode;

    /** 流程编码 */
    private String flowCode;
    
    /** 审批状态 */
    private Integer auditStatus;

    /** 检验时间 */
    private String inspectDate;

    /** 检验完成时间 */
    private Date inspectOverDate;

    /** 备注 */
    private String remark;

    /** 扩展字段 */
    private String extendFields;

    /** 创建日期 */
    private Date createDatetime;

    /** 创建人 */
    private String createUser;

    /** 更新日期 */
    private Date lastUpdateDatetime;

    /** 更新人 */
    private String lastUpdateUser;

    /**
     * Fifty String slots, fbk1 through fbk50, each with its own plain getter and setter below. No
     * logic in this class reads them, and each keeps whatever string it was given, null included.
     */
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

    private String fbk16;

    private String fbk17;

    private String fbk18;

    private String fbk19;

    private String fbk20;

    private String fbk21;

    private String fbk22;

    private String fbk23;

    private String fbk24;

    private String fbk25;

    private String fbk26;

    private String fbk27;

    private String fbk28;

    private String fbk29;

    private String fbk30;

    private String fbk31;

    private String fbk32;

    private String fbk33;

    private String fbk34;

    private String fbk35;

    private String fbk36;

    private String fbk37;

    private String fbk38;

    private String fbk39;

    private String fbk40;

    private String fbk41;

    private String fbk42;

    private String fbk43;

    private String fbk44;

    private String fbk45;

    private String fbk46;

    private String fbk47;

    private String fbk48;

    private String fbk49;

    private String fbk50;

    
	/**
	 * Each accessor from here on reads or writes exactly one field. No setter trims, validates or
	 * converts its argument, and each getter hands back the stored value itself.
	 */
	public String getOrderItemNumber() {
		return orderItemNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public BigDecimal getConfirmQuantity() {
		return confirmQuantity;
	}

	public void setConfirmQuantity(BigDecimal confirmQuantity) {
		this.confirmQuantity = confirmQuantity;
	}

	public String getCheckWay() {
		return checkWay;
	}

	public void setCheckWay(String checkWay) {
		this.checkWay = checkWay;
	}

	public BigDecimal getCurrentRemainQuantity() {
		return currentRemainQuantity;
	}

	public void setCurrentRemainQuantity(BigDecimal currentRemainQuantity) {
		this.currentRemainQuantity = currentRemainQuantity;
	}

	public BigDecimal getOverTolerance() {
		return overTolerance;
	}

	public void setOverTolerance(BigDecimal overTolerance) {
		this.overTolerance = overTolerance;
	}

	public BigDecimal getNoDeliverQuantity() {
		return noDeliverQuantity;
	}

	public void setNoDeliverQuantity(BigDecimal noDeliverQuantity) {
		this.noDeliverQuantity = noDeliverQuantity;
	}

	public BigDecimal getDeliveredQuantity() {
		return deliveredQuantity;
	}

	public void setDeliveredQuantity(BigDecimal deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	public BigDecimal getOnWayQuantity() {
		return onWayQuantity;
	}

	public void setOnWayQuantity(BigDecimal onWayQuantity) {
		this.onWayQuantity = onWayQuantity;
	}

	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public BigDecimal getQuaWarehouseQuantity() {
		return quaWarehouseQuantity;
	}

	public void setQuaWarehouseQuantity(BigDecimal quaWarehouseQuantity) {
		this.quaWarehouseQuantity = quaWarehouseQuantity;
	}

	public BigDecimal getReturnQuantity() {
		return returnQuantity;
	}

	public void setReturnQuantity(BigDecimal returnQuantity) {
		this.returnQuantity = returnQuantity;
	}

	public BigDecimal getErpDeliveredQuantity() {
		return erpDeliveredQuantity;
	}

	public void setErpDeliveredQuantity(BigDecimal erpDeliveredQuantity) {
		this.erpDeliveredQuantity = erpDeliveredQuantity;
	}

	/**
	 * Order numbers are compared as text, so "10" and "010" are different values to anything that
	 * matches on them.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Returns the same List the setter received, not a copy, so adding to or removing from the
	 * returned list changes this record's items directly.
	 */
	public List<QualityMateriaInspectPlanItemVO> getItemList() {
		return itemList;
	}

	/**
	 * Stores the caller's list reference as it is. Later changes the caller makes to that list
	 * show up here, and passing null clears the items.
	 */
	public void setItemList(List<QualityMateriaInspectPlanItemVO> itemList) {
		this.itemList = itemList;
	}

	public String getMaterialNumber() {
		return materialNumber;
	}

	public void setMaterialNumber(String materialNumber) {
		this.materialNumber = materialNumber;
	}

	/**
	 * Returns the stored mutable Date, so calling setTime on the result also changes this record.
	 */
	public Date getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(Date createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getElsSubAccount() {
		return elsSubAccount;
	}

	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	public String getMaterialInspectNumber() {
		return materialInspectNumber;
	}

	public void setMaterialInspectNumber(String materialInspectNumber) {
		this.materialInspectNumber = materialInspectNumber;
	}

	public String getMaterialInspectName() {
		return materialInspectName;
	}

	public void setMaterialInspectName(String materialInspectName) {
		this.materialInspectName = materialInspectName;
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
	 * A boxed Integer that stays null until set. Comparing it with an int, as in getAuditStatus()
	 * == 1, unboxes it and throws NullPointerException when it is null.
	 */
	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * inspectDate is a String while inspectOverDate is a Date, so no parsing or format check
	 * happens here. The stored text is whatever the caller or the payload supplied.
	 */
	public String getInspectDate() {
		return inspectDate;
	}

	public void setInspectDate(String inspectDate) {
		this.inspectDate = inspectDate;
	}

	/**
	 * Returns the stored Date object itself, and java.util.Date is mutable, so changing the result
	 * changes this record. The same holds for the other Date getters in this class.
	 */
	public Date getInspectOverDate() {
		return inspectOverDate;
	}

	public void setInspectOverDate(Date inspectOverDate) {
		this.inspectOverDate = inspectOverDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtendFields() {
		return extendFields;
	}

	public void setExtendFields(String extendFields) {
		this.extendFields = extendFields;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getLastUpdateDatetime() {
		return lastUpdateDatetime;
	}

	public void setLastUpdateDatetime(Date lastUpdateDatetime) {
		this.lastUpdateDatetime = lastUpdateDatetime;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	/**
	 * Plain accessors for the fifty fbk slots follow in numeric order. To add a slot, add the
	 * field, its getter and its setter together, because JAXB and Jackson by default find
	 * properties through public getter and setter pairs.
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
	 * This is the last of the fbk accessors. After it come the accessors for the material and sale
	 * material fields declared near the top of the class.
	 */
	public String getFbk50() {
		return fbk50;
	}

	public void setFbk50(String fbk50) {
		this.fbk50 = fbk50;
	}

	/**
	 * Material description, spec and group are held as separate strings with no link to
	 * materialNumber, so setting one never fills the others.
	 */
	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialSpec() {
		return materialSpec;
	}

	public void setMaterialSpec(String materialSpec) {
		this.materialSpec = materialSpec;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	/**
	 * The sale material fields are a second set of number, description and spec strings kept
	 * alongside the material ones, and nothing here copies between the two sets.
	 */
	public String getSaleMaterialNumber() {
		return saleMaterialNumber;
	}

	public void setSaleMaterialNumber(String saleMaterialNumber) {
		this.saleMaterialNumber = saleMaterialNumber;
	}

	public String getSaleMaterialDesc() {
		return saleMaterialDesc;
	}

	public void setSaleMaterialDesc(String saleMaterialDesc) {
		this.saleMaterialDesc = saleMaterialDesc;
	}

	public String getSaleMaterialSpec() {
		return saleMaterialSpec;
	}

	/**
	 * The last accessor of the class; like the rest, it stores the argument unchanged, null or
	 * empty text included.
	 */
	public void setSaleMaterialSpec(String saleMaterialSpec) {
		this.saleMaterialSpec = saleMaterialSpec;
	}

   
}
