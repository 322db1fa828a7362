/*
 * Holds one mould ledger record as a mutable bean of plain fields with paired getters and setters,
 * and carries no logic beyond storing values and rendering them in toString. Two lists hold
 * further instances of the same class, so a record can nest child records for material lines and
 * attachments, and each child carries the whole field set. Low and High field pairs sit beside the
 * record fields and hold the two ends of range filters, so one instance can serve as query input
 * as well as a result row. Most amounts, quantities and times are kept as text, while start, end,
 * close and create dates are java.util.Date values, and no conversion or check links the two
 * kinds.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JAXB uses this annotation to marshal an instance as a root element named MouldLedgerVO. The
 * Jackson 1.x annotation below makes JSON reading skip properties this class lacks instead of
 * failing, so extra keys in an incoming body are dropped without an error.
 */
@XmlRootElement(name = "MouldLedgerVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class MouldLedgerVO extends BaseVO {

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this record
     * directly; it is null only after a setter call passed null.
     */
    public List<MouldLedgerVO> getLstMouldMaterial() {
        return lstMouldMaterial;
    }

    /**
     * Stores the given reference as is, so the caller and this record share one list afterwards;
     * passing null replaces the empty default, and later getter calls return null.
     */
    public void setLstMouldMaterial(List<MouldLedgerVO> lstMouldMaterial) {
        this.lstMouldMaterial = lstMouldMaterial;
    }

    /**
     * Starts as an empty ArrayList, so a new instance, or one read from JSON without this key,
     * yields an empty list rather than null. Elements are this same class, and toString prints
     * each of them in full.
     */
    private List<MouldLedgerVO> lstMouldMaterial = new ArrayList<MouldLedgerVO>();

    /**
     * Returns the live attachment list; each element is a whole MouldLedgerVO, so the attachment
     * URL and name are only part of what an element carries.
     */
    public List<MouldLedgerVO> getElsAttachmentList() {
        return elsAttachmentList;
    }

    /**
     * Keeps the passed reference without copying; null is accepted and removes the empty default.
     */
    public void setElsAttachmentList(List<MouldLedgerVO> elsAttachmentList) {
        this.elsAttachmentList = elsAttachmentList;
    }

    /**
     * Same empty default as the material list, so a loop over a fresh instance runs zero times
     * instead of throwing.
     */
    private List<MouldLedgerVO> elsAttachmentList = new ArrayList<MouldLedgerVO>();

    /**
     * Java serialization reads this constant as the class version whenever the class is
     * serializable through its supertype; keeping it at 1 lets older serialized forms load after
     * fields are added, so change it only when those forms should be refused.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text and never generated in this class; toString wraps it in quotes, so an unset
     * value prints as id='null'.
     */
    private String id;

    /**
     * The overridden accessors further down read and write this field, so calls made through a
     * BaseVO reference also reach this field.
     */
    private String elsAccount;

    private String collective;

    private String companyCode;

    private String factory;

    /**
     * Independent of elsAccount; nothing in this class copies or compares the two accounts.
     */
    private String toElsAccount;

    private String assetNumber;

    private String materialNumber;

    private String contractNumber;//合同编码
    private String contractSignTime;//合同签订时间
    private String contractImplementation;//合同执行状态
    private String mouldNumber;//模具数量
    private String contractType;//合同类型
    /**
     * The money, quantity, price and ratio fields in this block are all String, so nothing here
     * parses or validates them. A value such as "1,200.50" or an empty string is stored and
     * returned unchanged, and any sum or comparison must parse the text first.
     */
    private String mouldMoney;//模具金额
    private String payMoney;//已付款金额
    /**
     * The two prices are set one by one; no calculation in this class keeps them consistent with
     * each other or with the share ratio.
     */
    private String priceBeforeShare;//单价（含税）
    private String priceAfterShare;//单价（未税）
    /**
     * Quantities and return values are text as well, so a negative or non-numeric entry is
     * accepted as given.
     */
    private String deliveryQuantity;//交货数量
    private String basicQuantityReturn;//基本计量回退数量
    private String basicPriceReturn;//基本计量回退价格
    private String uniteRatio;//分配比
    /**
     * First of three volume and amount pairs, with the second and third declared below; each pair
     * is set on its own and none is derived from another.
     */
    private String salesVolumes1;//销售额1
    private String saleAmount1;//销售数量1
    private String currencyCode;//币种代码
    private String basicUnit;//基本单位
    /**
     * Held as Date, unlike the text time fields, so JSON and XML binding render it by the binding
     * library's date rules rather than passing text through.
     */
    private Date startDate;//生效时间
    private Date endDate;//失效时间
    private String remark;//备注
    /**
     * Close status, reason and close date are three separate fields; setting one does not fill or
     * clear the others.
     */
    private String closeStatus;//合同关闭状态
    private String reason;//关闭原因
    private Date closeDate;//关闭时间
    private String createUser;//创建人
    /**
     * createDate and createTime are separate fields of different types; setting one leaves the
     * other as it was, so a reader must know which one a caller filled.
     */
    private Date createDate;
    private String createTime;//创建时间
    private String voucherAmount;//凭证金额
    private String name1;
    private String illustration;
    private String materialDesc;//物料描述ID
    private String typeText;//固定资产类型

    private String salesVolumes2;//销售额2
    private String saleAmount2;//销售数量2
    private String salesVolumes3;//销售额3
    private String saleAmount3;//销售数量3
    /**
     * A String rather than a boolean, so any text is accepted and no default applies.
     */
    private String needReturn;//是否需要退货

    private String purchasePoucherNumber;//采购凭证编号
    private String orderNumber;//订单编号

    /**
     * These twenty slots are ordinary fields: their setters store whatever they receive and
     * toString prints every one, so nothing in this class keeps them empty.
     */
    private String fbk1;//禁用
    private String fbk2;//禁用
    private String fbk3;//禁用
    private String fbk4;//禁用
    private String fbk5;//禁用
    private String fbk6;//禁用
    private String fbk7;//禁用
    private String fbk8;//禁用
    private String fbk9;//禁用
    private String fbk10;//禁用
    private String fbk11;//禁用
    private String fbk12;//禁用
    private String fbk13;//禁用
    private String fbk14;//禁用
    private String fbk15;//禁用
    private String fbk16;//禁用
    private String fbk17;//禁用
    private String fbk18;//禁用
    private String fbk19;//禁用
    private String fbk20;//禁用

    private String paymentSituation;//付款情况

    /**
     * Also a String, not a boolean, so the meaning of values such as "Y" or "1" rests with the
     * callers.
     */
    private String isRegister;
    private String acupointsCount;
    private String unitPrice;
    /**
     * number and totalAmount are text like the fields above; no code here multiplies a price by a
     * count or checks a total.
     */
    private String number;
    private String totalAmount;
    private String mouldLife;
    private String costUnit;
    private String developer;
    private String ticketOpenTime;
    //输入字段

    private String tableCode;//表名
    /**
     * Each Low and High pair from here down holds the two bounds of a range filter. No code here
     * checks that low sorts before high or that both are present, so either bound may be null on
     * its own.
     */
    private String factoryLow;//工厂
    private String factoryHigh;//工厂
    private String toElsAccountLow;//供应商
    private String toElsAccountHigh;//供应商
    private String contractNumberLow;//合同编码
    private String contractNumberHigh;//合同编码
    private String assetNumberLow;//资产编码
    private String assetNumberHigh;//资产编码
    private String materialNumberLow;//物料编码
    private String materialNumberHigh;//物料编码
    /**
     * The accessors keep the lowercase g right after get and set, matching this field; renaming
     * either side changes the property name that bean-based binding derives.
     */
    private String gCompanyCode;
    /**
     * companyName, like companyCode, is stored independently; no lookup fills one from the other.
     */
    private String companyName;
    private String name;
    private String employeeNumber;
    private String rtfMemo;
    private String assetInventory;  //资产存货编码
    private String effectiveStartDate;
    private String stVestedDept; //所属员工部门
    private String stAssetsTypeValue;
    private String conDealingType;  //资产交易类型
    private String stReason;
    private String notes;//备注
    /**
     * Text, not Date, unlike startDate and endDate, so its format is whatever the caller supplies.
     */
    private String contractDeliveryTime;

    /**
     * 导出字段
     **/

    public String getContractDeliveryTime() {
        // Returns the stored text unchanged, which stays null until a setter call or data binding
        // sets it.
        return contractDeliveryTime;
    }

    public void setContractDeliveryTime(String contractDeliveryTime) {
        this.contractDeliveryTime = contractDeliveryTime;
    }

    /**
     * 导出字段结束
     *
     */

    public String getFactoryLow() {
        // Returns the lower factory bound as given; telling blank text apart from null is left to
        // the caller.
        return factoryLow;
    }

    /**
     * Setting one bound leaves the other untouched, so on a reused instance a bound from an
     * earlier filter stays in effect until it is cleared.
     */
    public void setFactoryLow(String factoryLow) {
        this.factoryLow = factoryLow;
    }

    public String getFactoryHigh() {
        return factoryHigh;
    }

    public void setFactoryHigh(String factoryHigh) {
        this.factoryHigh = factoryHigh;
    }

    public String getToElsAccountLow() {
        return toElsAccountLow;
    }

    public void setToElsAccountLow(String toElsAccountLow) {
        this.toElsAccountLow = toElsAccountLow;
    }

    public String getToElsAccountHigh() {
        return toElsAccountHigh;
    }

    public void setToElsAccountHigh(String toElsAccountHigh) {
        this.toElsAccountHigh = toElsAccountHigh;
    }

    public String getContractNumberLow() {
        return contractNumberLow;
    }

    public void setContractNumberLow(String contractNumberLow) {
        this.contractNumberLow = contractNumberLow;
    }

    public String getContractNumberHigh() {
        return contractNumberHigh;
    }

    public void setContractNumberHigh(String contractNumberHigh) {
        this.contractNumberHigh = contractNumberHigh;
    }

    public String getAssetNumberLow() {
        return assetNumberLow;
    }

    public void setAssetNumberLow(String assetNumberLow) {
        this.assetNumberLow = assetNumberLow;
    }

    public String getAssetNumberHigh() {
        return assetNumberHigh;
    }

    public void setAssetNumberHigh(String assetNumberHigh) {
        this.assetNumberHigh = assetNumberHigh;
    }

    public String getMaterialNumberLow() {
        return materialNumberLow;
    }

    public void setMaterialNumberLow(String materialNumberLow) {
        this.materialNumberLow = materialNumberLow;
    }

    public String getMaterialNumberHigh() {
        return materialNumberHigh;
    }

    public void setMaterialNumberHigh(String materialNumberHigh) {
        this.materialNumberHigh = materialNumberHigh;
    }

    /**
     * Plain read of the field, under the same get-plus-lowercase-g naming as its setter.
     */
    public String getgCompanyCode() {
        return gCompanyCode;
    }

    public void setgCompanyCode(String gCompanyCode) {
        this.gCompanyCode = gCompanyCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Overrides the base accessor, so base-class code that calls getElsAccount reads this class's
     * field through dynamic dispatch.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getCollective() {
        return collective;
    }

    public void setCollective(String collective) {
        this.collective = collective;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getMaterialNumber() {
        return materialNumber;
    }

    public void setMaterialNumber(String materialNumber) {
        this.materialNumber = materialNumber;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getContractSignTime() {
        return contractSignTime;
    }

    public void setContractSignTime(String contractSignTime) {
        this.contractSignTime = contractSignTime;
    }

    public String getContractImplementation() {
        return contractImplementation;
    }

    public void setContractImplementation(String contractImplementation) {
        this.contractImplementation = contractImplementation;
    }

    public String getMouldNumber() {
        return mouldNumber;
    }

    public void setMouldNumber(String mouldNumber) {
        this.mouldNumber = mouldNumber;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getMouldMoney() {
        return mouldMoney;
    }

    public void setMouldMoney(String mouldMoney) {
        this.mouldMoney = mouldMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPriceBeforeShare() {
        return priceBeforeShare;
    }

    public void setPriceBeforeShare(String priceBeforeShare) {
        this.priceBeforeShare = priceBeforeShare;
    }

    public String getPriceAfterShare() {
        return priceAfterShare;
    }

    public void setPriceAfterShare(String priceAfterShare) {
        this.priceAfterShare = priceAfterShare;
    }

    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(String deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public String getBasicQuantityReturn() {
        return basicQuantityReturn;
    }

    public void setBasicQuantityReturn(String basicQuantityReturn) {
        this.basicQuantityReturn = basicQuantityReturn;
    }

    public String getBasicPriceReturn() {
        return basicPriceReturn;
    }

    public void setBasicPriceReturn(String basicPriceReturn) {
        this.basicPriceReturn = basicPriceReturn;
    }

    public String getUniteRatio() {
        return uniteRatio;
    }

    public void setUniteRatio(String uniteRatio) {
        this.uniteRatio = uniteRatio;
    }

    public String getSalesVolumes1() {
        return salesVolumes1;
    }

    public void setSalesVolumes1(String salesVolumes1) {
        this.salesVolumes1 = salesVolumes1;
    }

    public String getSaleAmount1() {
        return saleAmount1;
    }

    public void setSaleAmount1(String saleAmount1) {
        this.saleAmount1 = saleAmount1;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBasicUnit() {
        return basicUnit;
    }

    public void setBasicUnit(String basicUnit) {
        this.basicUnit = basicUnit;
    }

    /**
     * Returns the held Date object itself; Date is mutable, so a caller that calls setTime on it
     * changes this record too.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Same shared-reference rule as the start and end dates: the Date object is returned, not a
     * copy.
     */
    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * Like the account accessors, the create-user and create-date overrides use fields declared in
     * this class and never call the base versions.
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
     * Returns the Date reference held here; createTime is not consulted even when this is null.
     */
    @Override
    public Date getCreateDate() {
        return createDate;
    }

    @Override
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getIllustration() {
        return illustration;
    }

    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getSalesVolumes2() {
        return salesVolumes2;
    }

    public void setSalesVolumes2(String salesVolumes2) {
        this.salesVolumes2 = salesVolumes2;
    }

    public String getSaleAmount2() {
        return saleAmount2;
    }

    public void setSaleAmount2(String saleAmount2) {
        this.saleAmount2 = saleAmount2;
    }

    public String getSalesVolumes3() {
        return salesVolumes3;
    }

    public void setSalesVolumes3(String salesVolumes3) {
        this.salesVolumes3 = salesVolumes3;
    }

    public String getSaleAmount3() {
        return saleAmount3;
    }

    public void setSaleAmount3(String saleAmount3) {
        this.saleAmount3 = saleAmount3;
    }

    public String getNeedReturn() {
        return needReturn;
    }

    public void setNeedReturn(String needReturn) {
        this.needReturn = needReturn;
    }

    public String getPurchasePoucherNumber() {
        return purchasePoucherNumber;
    }

    public void setPurchasePoucherNumber(String purchasePoucherNumber) {
        this.purchasePoucherNumber = purchasePoucherNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20;
    }

    public String getPaymentSituation() {
        return paymentSituation;
    }

    public void setPaymentSituation(String paymentSituation) {
        this.paymentSituation = paymentSituation;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getAcupointsCount() {
        return acupointsCount;
    }

    public void setAcupointsCount(String acupointsCount) {
        this.acupointsCount = acupointsCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Separate from mouldNumber; nothing in this class links the two values.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getMouldLife() {
        return mouldLife;
    }

    public void setMouldLife(String mouldLife) {
        this.mouldLife = mouldLife;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getTicketOpenTime() {
        return ticketOpenTime;
    }

    public void setTicketOpenTime(String ticketOpenTime) {
        this.ticketOpenTime = ticketOpenTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * name and name1 are separate fields with no link between them here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getRtfMemo() {
        return rtfMemo;
    }

    public void setRtfMemo(String rtfMemo) {
        this.rtfMemo = rtfMemo;
    }

    public String getAssetInventory() {
        return assetInventory;
    }

    public void setAssetInventory(String assetInventory) {
        this.assetInventory = assetInventory;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(String effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public String getStVestedDept() {
        return stVestedDept;
    }

    public void setStVestedDept(String stVestedDept) {
        this.stVestedDept = stVestedDept;
    }

    public String getStAssetsTypeValue() {
        return stAssetsTypeValue;
    }

    public void setStAssetsTypeValue(String stAssetsTypeValue) {
        this.stAssetsTypeValue = stAssetsTypeValue;
    }

    public String getConDealingType() {
        return conDealingType;
    }

    public void setConDealingType(String conDealingType) {
        this.conDealingType = conDealingType;
    }

    public String getStReason() {
        return stReason;
    }

    public void setStReason(String stReason) {
        this.stReason = stReason;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    /**
     * The field behind this accessor pair is declared just below; Java lets members appear in any
     * order, so the placement has no effect on binding or toString.
     */
    public String getStIfWgmjValue() {
        return stIfWgmjValue;
    }

    public void setStIfWgmjValue(String stIfWgmjValue) {
        this.stIfWgmjValue = stIfWgmjValue;
    }

    private String stIfWgmjValue;

    //附件

    private String attachmentUrl;

    /**
     * Only text is stored; this class never reads or checks the file that the URL or name refers
     * to.
     */
    private String attachmentName;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    /**
     * Builds one line by concatenating every field; string fields are wrapped in single quotes
     * while Dates and lists are not. For an instance with id "A1" and nothing else set, the output
     * begins MouldLedgerVO{lstMouldMaterial=[], elsAttachmentList=[], id='A1', elsAccount='null',
     * since concatenation turns null into the text null. A field added to the class appears here
     * only if it is added to this expression by hand.
     */
    @Override
    public String toString() {
        // Each nested list prints through List.toString, which calls toString on every child
        // record, so the output grows with both lists and with any lists the children carry.
        return "MouldLedgerVO{" + "lstMouldMaterial=" + lstMouldMaterial + ", elsAttachmentList=" + elsAttachmentList +
                ", id='" + id + '\'' + ", elsAccount='" + elsAccount + '\'' + ", collective='" + collective + '\'' +
                ", companyCode='" + companyCode + '\'' + ", factory='" + factory + '\'' + ", toElsAccount='" +
                toElsAccount + '\'' + ", assetNumber='" + assetNumber + '\'' + ", materialNumber='" + materialNumber +
                '\'' + ", contractNumber='" + contractNumber + '\'' + ", contractSignTime='" + contractSignTime + '\'' +
                ", contractImplementation='" + contractImplementation + '\'' + ", mouldNumber='" + mouldNumber + '\'' +
                ", contractType='" + contractType + '\'' + ", mouldMoney='" + mouldMoney + '\'' + ", payMoney='" +
                payMoney + '\'' + ", priceBeforeShare='" + priceBeforeShare + '\'' + ", priceAfterShare='" +
                priceAfterShare + '\'' + ", deliveryQuantity='" + deliveryQuantity + '\'' + ", basicQuantityReturn='" +
                basicQuantityReturn + '\'' + ", basicPriceReturn='" + basicPriceReturn + '\'' + ", uniteRatio='" +
                uniteRatio + '\'' + ", salesVolumes1='" + salesVolumes1 + '\'' + ", saleAmount1='" + saleAmount1 + '\'' +
                ", currencyCode='" + currencyCode + '\'' + ", basicUnit='" + basicUnit + '\'' + ", startDate=" +
                startDate + ", endDate=" + endDate + ", remark='" + remark + '\'' + ", closeStatus='" + closeStatus +
                '\'' + ", reason='" + reason + '\'' + ", closeDate=" + closeDate + ", createUser='" + createUser + '\'' +
                ", createDate=" + createDate + ", createTime='" + createTime + '\'' + ", voucherAmount='" +
                voucherAmount + '\'' + ", name1='" + name1 + '\'' + ", illustration='" + illustration + '\'' +
                ", materialDesc='" + materialDesc + '\'' + ", typeText='" + typeText + '\'' + ", salesVolumes2='" +
                salesVolumes2 + '\'' + ", saleAmount2='" + saleAmount2 + '\'' + ", salesVolumes3='" + salesVolumes3 +
                '\'' + ", saleAmount3='" + saleAmount3 + '\'' + ", needReturn='" + needReturn + '\'' +
                ", purchasePoucherNumber='" + purchasePoucherNumber + '\'' + ", orderNumber='" + orderNumber + '\'' +
                ", fbk1='" + fbk1 + '\'' + ", fbk2='" + fbk2 + '\'' + ", fbk3='" + fbk3 + '\'' + ", fbk4='" + fbk4 +
                '\'' + ", fbk5='" + fbk5 + '\'' + ", fbk6='" + fbk6 + '\'' + ", fbk7='" + fbk7 + '\'' + ", fbk8='" +
                fbk8 + '\'' + ", fbk9='" + fbk9 + '\'' + ", fbk10='" + fbk10 + '\'' + ", fbk11='" + fbk11 + '\'' +
                ", fbk12='" + fbk12 + '\'' + ", fbk13='" + fbk13 + '\'' + ", fbk14='" + fbk14 + '\'' + ", fbk15='" +
                fbk15 + '\'' + ", fbk16='" + fbk16 + '\'' + ", fbk17='" + fbk17 + '\'' + ", fbk18='" + fbk18 + '\'' +
                ", fbk19='" + fbk19 + '\'' + ", fbk20='" + fbk20 + '\'' + ", paymentSituation='" + paymentSituation +
                '\'' + ", isRegister='" + isRegister + '\'' + ", acupointsCount='" + acupointsCount + '\'' +
                ", unitPrice='" + unitPrice + '\'' + ", number='" + number + '\'' + ", totalAmount='" + totalAmount +
                '\'' + ", mouldLife='" + mouldLife + '\'' + ", costUnit='" + costUnit + '\'' + ", developer='" +
                developer + '\'' + ", ticketOpenTime='" + ticketOpenTime + '\'' + ", tableCode='" + tableCode + '\'' +
                ", factoryLow='" + factoryLow + '\'' + ", factoryHigh='" + factoryHigh + '\'' + ", toElsAccountLow='" +
                toElsAccountLow + '\'' + ", toElsAccountHigh='" + toElsAccountHigh + '\'' + ", contractNumberLow='" +
                contractNumberLow + '\'' + ", contractNumberHigh='" + contractNumberHigh + '\'' + ", assetNumberLow='" +
                assetNumberLow + '\'' + ", assetNumberHigh='" + assetNumberHigh + '\'' + ", materialNumberLow='" +
                materialNumberLow + '\'' + ", materialNumberHigh='" + materialNumberHigh + '\'' + ", gCompanyCode='" +
                gCompanyCode + '\'' + ", companyName='" + companyName + '\'' + ", name='" + name + '\'' +
                ", employeeNumber='" + employeeNumber + '\'' + ", rtfMemo='" + rtfMemo + '\'' + ", assetInventory='" +
                assetInventory + '\'' + ", effectiveStartDate='" + effectiveStartDate + '\'' + ", stVestedDept='" +
                stVestedDept + '\'' + ", stAssetsTypeValue='" + stAssetsTypeValue + '\'' + ", conDealingType='" +
                conDealingType + '\'' + ", stReason='" + stReason + '\'' + ", notes='" + notes + '\'' +
                ", contractDeliveryTime='" + contractDeliveryTime + '\'' + ", stIfWgmjValue='" + stIfWgmjValue + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' + ", attachmentName='" + attachmentName + '\'' + '}';
    }
}
