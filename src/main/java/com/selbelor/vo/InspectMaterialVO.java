/*
 * Holds material master-data query conditions and result values in one bean. JAXB maps it to XML
 * under a fixed root element name, and Jackson is set to skip JSON properties that have no
 * matching field. Nearly every member is a plain accessor over its own field. The exceptions are
 * three list getters that build their lists by splitting comma-separated strings, so a caller can
 * send purchaseGroup, factory or materialNumbers as one string and read each back as a list. The
 * language and elsAccount accessors override BaseVO and keep their values in fields declared in
 * this class.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 物料主数据信息查询实体。
 * 
 */
@XmlRootElement(name = "InspectMaterialVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InspectMaterialVO extends BaseVO {


	/**
	 * 用于序列化
	 */
	private static final long serialVersionUID = 1L;
	
	private String fbk30;                  //英文副标题	
	private String fbk29;                  //中文副标题	
	

	private String approve;                //角色类型（客户、供应商）
	
	private String goodsName;              //货物名称
	private String language;
	private String plant;
	private String normalPrice;
	private String materialCategory1;
	private String materialCategory2;
	private String materialCategory3;
	private String materialCategory4;
	private String materialCategory5;
	private String minOrderQuantity;
	private String minPackingQuanity;
	private String purchasePeriod;
	private String checkWay;
	private String deleteIndicator;
	private String basicUnit;
	private String purchaseUnit;
	/**
	 * Primitive int, so it reads 0 until set, and a JSON or XML payload that omits it also leaves
	 * 0, making absent and zero look the same. This value and purchaseUnitDenominator are stored
	 * exactly as given with no check on either, so a 0 denominator can reach any code that divides
	 * by it.
	 */
	private int purchaseUnitMolecular;
	private int purchaseUnitDenominator;
	private String purchaseGroup;                   //采购组
	/**
	 * This name starts with a capital letter, as do Attribute2Desc and Attribute3Desc, while the
	 * accessors are named getAttribute1Desc and setAttribute1Desc. The setters assign without this
	 * because the parameter name differs from the field only in case.
	 */
	private String Attribute1Desc;
	private String Attribute2Desc;
	private String Attribute3Desc;
	private String attribute4Desc;
	private String attribute5Desc;
	
	/**
	 * Date bounds are kept as raw strings, and this class neither parses them nor checks that the
	 * start comes before the end. createBeginDate and createEndDate below are handled the same
	 * way.
	 */
	private String startDate;
	private String endDate;
	
	/**
	 * When this is not blank, getMaterialNumberList splits it on commas and ignores the stored
	 * materialNumberList.
	 */
	private String materialNumbers;  //多个物料编号
	/**
	 * Starts as an empty ArrayList so that getMaterialNumberList returns a non-null list when
	 * neither source has been set, unless setMaterialNumberList has replaced it with null.
	 */
	private List<String> materialNumberList=new ArrayList<String>();

	/**
	 * Wrapper Long, so null means no id has been set, unlike the int fields, which default to 0.
	 */
	private Long id;

	private String elsAccount;
	private String fileName;
	
	/**
	 * 
	 * 物料描述
	 */
	private String makt; 
	/**
	 * Hands out the stored list, not a copy, so anything a caller adds to the result changes this
	 * object.
	 */
	public List<String> getFbk4List() {
		return fbk4List;
	}

	public void setFbk4List(List<String> fbk4List) {
		this.fbk4List = fbk4List;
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

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getMakt() {
		return makt;
	}

	public void setMakt(String makt) {
		this.makt = makt;
	}

	/**
	 * These fields are declared after the accessors that use them, which Java allows. Field order
	 * in the class has no effect on how these fields are accessed.
	 */
	private String stretegyCode;
	private String flowCode;
	private String auditStatus;                 //审核状态
	
	/**
	 * Initialized empty, so getFbk4List returns a non-null list unless setFbk4List is given null.
	 */
	private List<String> fbk4List=new ArrayList<>();
	private String createBeginDate;//创建开始日期
	private String createEndDate;//创建结束日期
	/**
	 * Rows of this same type, so one instance can carry query fields and a batch of materials
	 * together. It starts empty, and both its getter and its setter pass the list by reference.
	 */
	private List<InspectMaterialVO> materialList = new ArrayList<InspectMaterialVO>();
	private String materialNumber;	// 物料编码
	private String materialName;	// 物料名称
	private String materialDesc;	// 物料描述
	private String materialGroup;// 物料组
	private String productLine;	// 物料线
	private String isLocked;	// 是否锁定
	private String fbk1;					// 自定义栏位1
	private String fbk2;					// 自定义栏位2
	private String fbk3;					// 自定义栏位3
	private String fbk4;					// 自定义栏位4
	private String fbk5;					// 自定义栏位5
	private String fbk6;					// 自定义栏位6
	private String fbk7;					// 自定义栏位7
	private String fbk8;					// 自定义栏位8
	private String fbk9;					// 自定义栏位9
	private String fbk10;					// 自定义栏位10
	private String fbk11;					// 自定义栏位11
	private String fbk12;					// 自定义栏位12
	private String fbk13;					// 自定义栏位13
	private String fbk14;					// 自定义栏位14
	private String fbk15;					// 自定义栏位15
	private String fbk16;					// 自定义栏位16
	private String fbk17;                   // 自定义栏位17运输可行驶半径（km）
	private String fbk18;                   // 自定义栏位18整车特色功能配置
	private String fbk19;

	private String fbk20;

	private String fbk21;

	private String fbk22;

	private String fbk23;

	private String fbk24;

	private String fbk25;

	private String materialType;            // 物料类型：正式物料 、临时物料		
	private String materialState;	// 物料状态：启用、禁用
	private String factory;	// 所属工厂
	private String deliveryDays;	// 送货时间/天
	/**
	 * BigDecimal keeps decimal weights exact. It is null when unset and carries no unit of its
	 * own, since the unit is held separately in weightUnit.
	 */
	private BigDecimal grossWeight;	// 毛重				
	private BigDecimal netWeight;   // 净重
	private String weightUnit;	// 重量单位
	/**
	 * This bound and maxMaterialNumber are plain strings with no check that the minimum is not
	 * above the maximum.
	 */
	private String minMaterialNumber;   // 最小物料号
	private String maxMaterialNumber;   // 最大物料号
	//采购组
    private List<String> purchaseGroupList = new ArrayList<String>();
    //查询条件工厂列表
    private List<String> factoryList = new ArrayList<String>();
	private String extendPrice;
	//第一维度
	private String firstStage;
	//第二维度
	private String secondStage;
	//第三维度
	private String thirdStage;
	//交期
	private String deliveryTime;
	//物料关键字
	private String materialKeyWord;
    /**
     * Despite its name, this is a single String and not a list, and getFactoryList does not read
     * it.
     */
    private String extendFactoryCodeList;
    private String extendFactoryExist;
    
	
	public String getMaterialKeyWord() {
		return materialKeyWord;
	}

	public void setMaterialKeyWord(String materialKeyWord) {
		this.materialKeyWord = materialKeyWord;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getFirstStage() {
		return firstStage;
	}

	public void setFirstStage(String firstStage) {
		this.firstStage = firstStage;
	}

	public String getSecondStage() {
		return secondStage;
	}

	public void setSecondStage(String secondStage) {
		this.secondStage = secondStage;
	}

	public String getThirdStage() {
		return thirdStage;
	}

	public void setThirdStage(String thirdStage) {
		this.thirdStage = thirdStage;
	}

	/**
	 * Derives its result from the comma-separated purchaseGroup string on every call rather than
	 * returning the purchaseGroupList field. For example, purchaseGroup "P01,P02" gives [P01,
	 * P02].
	 */
	public List<String> getPurchaseGroupList() {
		// isNotBlank treats null, empty and whitespace-only strings as blank, so purchaseGroup "
		// " yields an empty list and not a list holding the spaces.
		if(StringUtils.isNotBlank(purchaseGroup)){
	        	// Arrays.asList returns a fixed-size list backed by the split array, so add or
	        	// remove on the result throws UnsupportedOperationException. split does not trim,
	        	// so "P01, P02" yields "P01" and " P02". Trailing empty pieces are dropped, so
	        	// "P01," yields just [P01].
	        	return Arrays.asList(purchaseGroup.split(","));
	        }
		// A new empty ArrayList on each call, so, unlike the result of the non-blank branch, this
		// one can be added to.
		return new ArrayList<String>();
	}

	/**
	 * Stores the given list in purchaseGroupList, while getPurchaseGroupList builds its answer
	 * from purchaseGroup.
	 */
	public void setPurchaseGroupList(List<String> purchaseGroupList) {
		this.purchaseGroupList = purchaseGroupList;
	}
	
	

	/**
	 * Works the same way as getPurchaseGroupList, but over factory. For example, "1000,2000"
	 * returns [1000, 2000], and a null or blank factory returns a fresh empty list.
	 */
	public List<String> getFactoryList() {
		if(StringUtils.isNotBlank(factory)){
        	// Produces the same fixed-size, untrimmed split as for purchase groups, so " 2000"
        	// keeps its leading space.
        	return Arrays.asList(factory.split(","));
		}
		return new ArrayList<String>();
	}

	public void setFactoryList(List<String> factoryList) {
		this.factoryList = factoryList;
	}

	/**
	 * Prefers the comma-separated materialNumbers, so "M1,M2" gives [M1, M2]. Only when that
	 * string is null or blank does it fall back to materialNumberList, which is either the list
	 * last passed to the setter or the initial empty list.
	 */
	public List<String> getMaterialNumberList() {
		if(StringUtils.isNotBlank(materialNumbers)){
			return Arrays.asList(materialNumbers.split(","));
		}
		// Returns the stored list itself, so a caller's changes to it alter this object, whereas a
		// list from the split branch is new on every call.
		return materialNumberList;
	}

	/**
	 * The list set here is returned by getMaterialNumberList only while materialNumbers is null or
	 * blank.
	 */
	public void setMaterialNumberList(List<String> materialNumberList) {
		this.materialNumberList = materialNumberList;
	}

	public String getMaterialNumbers() {
		return materialNumbers;
	}

	public void setMaterialNumbers(String materialNumbers) {
		this.materialNumbers = materialNumbers;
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

	/**
	 * Overrides the BaseVO getter so the value is read from the language field declared in this
	 * class.
	 */
	@Override
	public String getLanguage() {
		return language;
	}

	/**
	 * Writes only to this class's own language field, the one getLanguage reads.
	 */
	@Override
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPlant() {
		return plant;
	}

	public void setPlant(String plant) {
		this.plant = plant;
	}
	public String getMaterialCategory1() {
		return materialCategory1;
	}

	public void setMaterialCategory1(String materialCategory1) {
		this.materialCategory1 = materialCategory1;
	}

	public String getMaterialCategory2() {
		return materialCategory2;
	}

	public void setMaterialCategory2(String materialCategory2) {
		this.materialCategory2 = materialCategory2;
	}

	public String getMaterialCategory3() {
		return materialCategory3;
	}

	public void setMaterialCategory3(String materialCategory3) {
		this.materialCategory3 = materialCategory3;
	}

	public String getMaterialCategory4() {
		return materialCategory4;
	}

	public void setMaterialCategory4(String materialCategory4) {
		this.materialCategory4 = materialCategory4;
	}

	public String getMaterialCategory5() {
		return materialCategory5;
	}

	public void setMaterialCategory5(String materialCategory5) {
		this.materialCategory5 = materialCategory5;
	}

	public String getMinOrderQuantity() {
		return minOrderQuantity;
	}

	public void setMinOrderQuantity(String minOrderQuantity) {
		this.minOrderQuantity = minOrderQuantity;
	}

	public String getMinPackingQuanity() {
		return minPackingQuanity;
	}

	public void setMinPackingQuanity(String minPackingQuanity) {
		this.minPackingQuanity = minPackingQuanity;
	}

	public String getPurchasePeriod() {
		return purchasePeriod;
	}

	public void setPurchasePeriod(String purchasePeriod) {
		this.purchasePeriod = purchasePeriod;
	}

	public String getCheckWay() {
		return checkWay;
	}

	public void setCheckWay(String checkWay) {
		this.checkWay = checkWay;
	}

	public String getDeleteIndicator() {
		return deleteIndicator;
	}

	public void setDeleteIndicator(String deleteIndicator) {
		this.deleteIndicator = deleteIndicator;
	}

	public String getBasicUnit() {
		return basicUnit;
	}

	public void setBasicUnit(String basicUnit) {
		this.basicUnit = basicUnit;
	}

	public String getPurchaseUnit() {
		return purchaseUnit;
	}

	public void setPurchaseUnit(String purchaseUnit) {
		this.purchaseUnit = purchaseUnit;
	}

	/**
	 * Returns 0 when the value was never set or was omitted from the payload.
	 */
	public int getPurchaseUnitMolecular() {
		return purchaseUnitMolecular;
	}

	public void setPurchaseUnitMolecular(int purchaseUnitMolecular) {
		this.purchaseUnitMolecular = purchaseUnitMolecular;
	}

	/**
	 * Can return 0, since nothing in this class stops a zero denominator from being stored.
	 */
	public int getPurchaseUnitDenominator() {
		return purchaseUnitDenominator;
	}

	public void setPurchaseUnitDenominator(int purchaseUnitDenominator) {
		this.purchaseUnitDenominator = purchaseUnitDenominator;
	}

	

	public String getPurchaseGroup() {
		return purchaseGroup;
	}

	public void setPurchaseGroup(String purchaseGroup) {
		this.purchaseGroup = purchaseGroup;
	}

	public String getAttribute1Desc() {
		return Attribute1Desc;
	}

	public void setAttribute1Desc(String attribute1Desc) {
		Attribute1Desc = attribute1Desc;
	}

	public String getAttribute2Desc() {
		return Attribute2Desc;
	}

	public void setAttribute2Desc(String attribute2Desc) {
		Attribute2Desc = attribute2Desc;
	}

	public String getAttribute3Desc() {
		return Attribute3Desc;
	}

	public void setAttribute3Desc(String attribute3Desc) {
		Attribute3Desc = attribute3Desc;
	}

	public String getAttribute4Desc() {
		return attribute4Desc;
	}

	public void setAttribute4Desc(String attribute4Desc) {
		this.attribute4Desc = attribute4Desc;
	}

	public String getAttribute5Desc() {
		return attribute5Desc;
	}

	public void setAttribute5Desc(String attribute5Desc) {
		this.attribute5Desc = attribute5Desc;
	}

	public String getMinMaterialNumber() {
		return minMaterialNumber;
	}

	public void setMinMaterialNumber(String minMaterialNumber) {
		this.minMaterialNumber = minMaterialNumber;
	}

	public String getMaxMaterialNumber() {
		return maxMaterialNumber;
	}

	public void setMaxMaterialNumber(String maxMaterialNumber) {
		this.maxMaterialNumber = maxMaterialNumber;
	}

	public String getMaterialState() {
		return materialState;
	}

	public void setMaterialState(String materialState) {
		this.materialState = materialState;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getDeliveryDays() {
		return deliveryDays;
	}

	public void setDeliveryDays(String deliveryDays) {
		this.deliveryDays = deliveryDays;
	}

	/**
	 * May return null when no weight was supplied, so arithmetic on the result needs a null check
	 * first.
	 */
	public BigDecimal getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(BigDecimal grossWeight) {
		this.grossWeight = grossWeight;
	}

	public BigDecimal getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(BigDecimal netWeight) {
		this.netWeight = netWeight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}

	/**
	 * Like getLanguage, reads the elsAccount field declared in this class in place of BaseVO's
	 * accessor.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	/**
	 * Stores only into this class's elsAccount field, the one read by getElsAccount.
	 */
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getMaterialNumber() {
		return materialNumber;
	}

	public void setMaterialNumber(String materialNumber) {
		this.materialNumber = materialNumber;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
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


	public String getApprove() {
		return approve;
	}

	public void setApprove(String approve) {
		this.approve = approve;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns null until an id has been set.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getExtendPrice() {
		return extendPrice;
	}

	public void setExtendPrice(String extendPrice) {
		this.extendPrice = extendPrice;
	}

	public String getFbk18() {
		return fbk18;
	}

	public void setFbk18(String fbk18) {
		this.fbk18 = fbk18;
	}

	public String getFbk17() {
		return fbk17;
	}

	public void setFbk17(String fbk17) {
		this.fbk17 = fbk17;
	}

	public String getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getCreateBeginDate() {
		return createBeginDate;
	}

	public void setCreateBeginDate(String createBeginDate) {
		this.createBeginDate = createBeginDate;
	}

	public String getCreateEndDate() {
		return createEndDate;
	}

	public void setCreateEndDate(String createEndDate) {
		this.createEndDate = createEndDate;
	}

	public String getExtendFactoryCodeList() {
		return extendFactoryCodeList;
	}

	public void setExtendFactoryCodeList(String extendFactoryCodeList) {
		this.extendFactoryCodeList = extendFactoryCodeList;
	}

	public String getExtendFactoryExist() {
		return extendFactoryExist;
	}

	public void setExtendFactoryExist(String extendFactoryExist) {
		this.extendFactoryExist = extendFactoryExist;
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

	public String getFbk30() {
		return fbk30;
	}

	public void setFbk30(String fbk30) {
		this.fbk30 = fbk30;
	}

	public String getFbk29() {
		return fbk29;
	}

	public void setFbk29(String fbk29) {
		this.fbk29 = fbk29;
	}

	/**
	 * Returns the live list, not a copy, so adding to it adds rows to this object.
	 */
	public List<InspectMaterialVO> getMaterialList() {
		return materialList;
	}

	/**
	 * Accepts null, after which getMaterialList returns null instead of the initial empty list.
	 */
	public void setMaterialList(List<InspectMaterialVO> materialList) {
		this.materialList = materialList;
	}
}
