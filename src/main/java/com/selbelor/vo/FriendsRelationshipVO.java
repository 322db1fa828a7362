/*
 * Holds one relationship between an els account and sub-account and a friend's account and
 * sub-account. It carries the friend's status, online flag, company name and logo, the group ids,
 * and a wide set of supplier and customer details: names, industry, location, payment and delivery
 * codes, and supplier types. It is a BaseVO that JAXB maps to the FriendsRelationshipVO element
 * and that Jackson reads while skipping unknown properties; FriendsGroupVO carries lists of it.
 * Flags and states are plain Strings or boxed Integers, and no code here checks their values.
 * Apart from accessors, its only logic is toString.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name="FriendsRelationshipVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsRelationshipVO  extends BaseVO{	
	private static final long serialVersionUID = 1L;
	/**
	 * Both flags are Strings, so the 0 and 1 codes are the text values "0" and "1", and null means
	 * the flag was never set; the setters accept any text.
	 */
	private String publicSupply;//是否是供应 0供应  1 对接   该字段通过实体账号来修改控制
	private String publicClient;//是否是客户 0 购买   1 对接   该字段通过实体账号来修改控制
	private String elsAccount;//用户商务账号
	private String toElsAccount;//所属企业
	private String elsSubAccount;//用户子账号
	private String friendElsAccount;//好友商务账号
	private String friendElsSubAccount;//好友子账号	
	/**
	 * Also a String flag, so "1" and "0" are text, and any other value or null is stored as given.
	 */
	private String friendIsonline;// 1 是在线，0不在线
	private String friendCompanyName;// 好友公司名称
	/**
	 * Two separate boxed group ids, each null until set. FriendsRequestMsgVO has fields with the
	 * same names and types, which its comments describe as the sender's and the receiver's group.
	 */
	private Integer groupIdA;//所属分组A的id
	private Integer groupIdB;//所属分组B的id
	/**
	 * Both names still go through the accessors and are printed by toString, so they travel with
	 * the object even though nothing here fills them from the ids.
	 */
	private String groupIdAName;//所属组名(该字段废弃)
	private String groupIdBName;//所属组名(该字段废弃)
	/**
	 * Boxed, so a relationship with no status holds null rather than 0; nothing here limits the
	 * value to the codes 1 to 3.
	 */
	private Integer friendStatus ;//好友状态 1好友  2删除  3拉黑 用户
	/**
	 * The getter and setter pass the same Date instance without copying it, so changing a Date
	 * after setting it also changes this object.
	 */
	private Date addDateTime;//添加时间
	private String logo;//logo
	
	
	private String fbk1;//备用字段1 	
	private String fbk2;//备用字段2	
	private String fbk3;//备用字段3
	private String fbk4;//备用字段4
	private String fbk5;//备用字段5
	/**
	 * Kept as one unparsed string, so a value with ranges and single numbers, such as 1-100,3,4,
	 * reaches callers exactly as it was stored.
	 */
	private String deliveryTimeSlot;//区域 1-100,3,4
	private String payConditionCode; //付款方式
/*
  * 1表示是 优选供应商。
  */
	private String vender;
	
	/**
	 * Boxed Integer, so it stays null unless a caller sets it; FriendsGroupVO has a field of the
	 * same name and type.
	 */
	private Integer isSelect;//为了判断点击是哪个小组，哪个小组进行是否点击查询.
 //供应
	private String fullName;
	private String shortName;
	private String sexElsAccount;
 //客户
	private String industry;
	private String industryDetail;
	private String countryCode;
	private String province;
	private String city;
	private String address;
	private String createUser;
	private String insertState;
	/**
	 * Beside fbk1 to fbk5, only these three higher-numbered spare fields exist. toString prints
	 * fbk19 but leaves out fbk10 and fbk13.
	 */
	private String fbk13;	
	private String fbk10;	
	private String fbk19;
	private String supplierType1;  
	private String supplierType2;
	
	
	//签名
	private String signature;
	
	
	public String getPayConditionCode() {
		return payConditionCode;
	}
	public void setPayConditionCode(String payConditionCode) {
		this.payConditionCode = payConditionCode;
	}
	public String getFbk10() {
		return fbk10;
	}
	public void setFbk10(String fbk10) {
		this.fbk10 = fbk10;
	}
	public String getFbk13() {
		return fbk13;
	}
	public void setFbk13(String fbk13) {
		this.fbk13 = fbk13;
	}
	public String getInsertState() {
		return insertState;
	}
	public void setInsertState(String insertState) {
		this.insertState = insertState;
	}
	/**
	 * Overrides the BaseVO accessors so createUser lives in the field declared in this class.
	 */
	@Override
	public String getCreateUser() {
		return createUser;
	}
	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public Integer getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(Integer isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * These overrides keep the account and sub-account in this class's own fields rather than in
	 * BaseVO's.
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
	public String getFriendElsAccount() {
		return friendElsAccount;
	}
	public void setFriendElsAccount(String friendElsAccount) {
		this.friendElsAccount = friendElsAccount;
	}
	public String getFriendElsSubAccount() {
		return friendElsSubAccount;
	}
	public void setFriendElsSubAccount(String friendElsSubAccount) {
		this.friendElsSubAccount = friendElsSubAccount;
	}
	public Integer getGroupIdA() {
		return groupIdA;
	}
	public void setGroupIdA(Integer groupIdA) {
		this.groupIdA = groupIdA;
	}
	public Integer getGroupIdB() {
		return groupIdB;
	}
	public void setGroupIdB(Integer groupIdB) {
		this.groupIdB = groupIdB;
	}
	public String getGroupIdAName() {
		return groupIdAName;
	}
	public void setGroupIdAName(String groupIdAName) {
		this.groupIdAName = groupIdAName;
	}
	public String getGroupIdBName() {
		return groupIdBName;
	}
	public void setGroupIdBName(String groupIdBName) {
		this.groupIdBName = groupIdBName;
	}
	public Integer getFriendStatus() {
		return friendStatus;
	}
	public void setFriendStatus(Integer friendStatus) {
		this.friendStatus = friendStatus;
	}
	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object.
	 */
	public Date getAddDateTime() {
		return addDateTime;
	}
	public void setAddDateTime(Date addDateTime) {
		this.addDateTime = addDateTime;
	}
	
	public String getFriendIsonline() {
		return friendIsonline;
	}
	public void setFriendIsonline(String friendIsonline) {
		this.friendIsonline = friendIsonline;
	}
	
	public String getFriendCompanyName() {
		return friendCompanyName;
	}
	public void setFriendCompanyName(String friendCompanyName) {
		this.friendCompanyName = friendCompanyName;
	}
	
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getToElsAccount() {
		return toElsAccount;
	}
	public void setToElsAccount(String toElsAccount) {
		this.toElsAccount = toElsAccount;
	}
	public String getVender() {
		return vender;
	}
	public void setVender(String vender) {
		this.vender = vender;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getSexElsAccount() {
		return sexElsAccount;
	}
	public void setSexElsAccount(String sexElsAccount) {
		this.sexElsAccount = sexElsAccount;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getIndustryDetail() {
		return industryDetail;
	}
	public void setIndustryDetail(String industryDetail) {
		this.industryDetail = industryDetail;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public String getDeliveryTimeSlot() {
		return deliveryTimeSlot;
	}
	public void setDeliveryTimeSlot(String deliveryTimeSlot) {
		this.deliveryTimeSlot = deliveryTimeSlot;
	}
	
	public String getFbk19() {
		return fbk19;
	}
	public void setFbk19(String fbk19) {
		this.fbk19 = fbk19;
	}

	public String getPublicSupply() {
		return publicSupply;
	}
	public void setPublicSupply(String publicSupply) {
		this.publicSupply = publicSupply;
	}
	public String getPublicClient() {
		return publicClient;
	}
	public void setPublicClient(String publicClient) {
		this.publicClient = publicClient;
	}
	
	public String getSupplierType1() {
		return supplierType1;
	}
	public void setSupplierType1(String supplierType1) {
		this.supplierType1 = supplierType1;
	}
	public String getSupplierType2() {
		return supplierType2;
	}
	public void setSupplierType2(String supplierType2) {
		this.supplierType2 = supplierType2;
	}

	@Override
	public String toString() {
		// Prints the fields in a fixed order and leaves out the BaseVO part. Strings appear in
		// quotes, so null shows as 'null'; Integers and the Date appear bare. Date.toString uses
		// the JVM's default time zone. A new field shows up here only if a line is added for it,
		// as fbk10 and fbk13 show.
		final StringBuilder sb = new StringBuilder("FriendsRelationshipVO{");
		sb.append("publicSupply='").append(publicSupply).append('\'');
		sb.append(", publicClient='").append(publicClient).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", toElsAccount='").append(toElsAccount).append('\'');
		sb.append(", elsSubAccount='").append(elsSubAccount).append('\'');
		sb.append(", friendElsAccount='").append(friendElsAccount).append('\'');
		sb.append(", friendElsSubAccount='").append(friendElsSubAccount).append('\'');
		sb.append(", friendIsonline='").append(friendIsonline).append('\'');
		sb.append(", friendCompanyName='").append(friendCompanyName).append('\'');
		sb.append(", groupIdA=").append(groupIdA);
		sb.append(", groupIdB=").append(groupIdB);
		sb.append(", groupIdAName='").append(groupIdAName).append('\'');
		sb.append(", groupIdBName='").append(groupIdBName).append('\'');
		sb.append(", friendStatus=").append(friendStatus);
		sb.append(", addDateTime=").append(addDateTime);
		sb.append(", logo='").append(logo).append('\'');
		sb.append(", fbk1='").append(fbk1).append('\'');
		sb.append(", fbk2='").append(fbk2).append('\'');
		sb.append(", fbk3='").append(fbk3).append('\'');
		sb.append(", fbk4='").append(fbk4).append('\'');
		sb.append(", fbk5='").append(fbk5).append('\'');
		sb.append(", deliveryTimeSlot='").append(deliveryTimeSlot).append('\'');
		sb.append(", payConditionCode='").append(payConditionCode).append('\'');
		sb.append(", vender='").append(vender).append('\'');
		sb.append(", isSelect=").append(isSelect);
		sb.append(", fullName='").append(fullName).append('\'');
		sb.append(", shortName='").append(shortName).append('\'');
		sb.append(", sexElsAccount='").append(sexElsAccount).append('\'');
		sb.append(", industry='").append(industry).append('\'');
		sb.append(", industryDetail='").append(industryDetail).append('\'');
		sb.append(", countryCode='").append(countryCode).append('\'');
		sb.append(", province='").append(province).append('\'');
		sb.append(", city='").append(city).append('\'');
		sb.append(", address='").append(address).append('\'');
		sb.append(", createUser='").append(createUser).append('\'');
		sb.append(", insertState='").append(insertState).append('\'');
		sb.append(", fbk19='").append(fbk19).append('\'');
		sb.append(", supplierType1='").append(supplierType1).append('\'');
		sb.append(", supplierType2='").append(supplierType2).append('\'');
		sb.append(", signature='").append(signature).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
