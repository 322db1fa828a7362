/*
 * Gathers one enterprise account and its first sub-account into a single transfer object: identity
 * and naming, login credentials and codes, address and contact details, nested enterprise and
 * contact objects, four lists of supplier detail rows, and fifty spare String slots fbk1 to fbk50.
 * Every property is a private field with a getter that returns the stored reference and a setter
 * that assigns its argument unchanged, so no method depends on another and calls can come in any
 * order. JAXB maps it as the root element EnterpriseVO, and Jackson skips JSON properties with no
 * matching setter.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;
import com.selbelor.supplier.vo.ElsEnterpriseInfoVO;
import com.selbelor.supplier.vo.SupplierAddressInfoVO;
import com.selbelor.supplier.vo.SupplierBankInfoVO;
import com.selbelor.supplier.vo.SupplierCertificatedInfoVO;
import com.selbelor.supplier.vo.SupplierContactsInfoVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An enterprise (ELS account) with the data of its first sub-account as used at registration.
 * fbk1 holds the station (purchase/sale).
 */
@XmlRootElement(name = "EnterpriseVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterpriseVO extends BaseVO {

	/**
	 * Java serialization checks this fixed version; changing it makes objects serialized under the
	 * old value fail to deserialize, while adding or removing fields with it unchanged does not.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Full and short names are independent fields; neither is derived from the other, so each must
	 * be set on its own.
	 */
	private String fullName;

	private String shortName;

	private String name;

	/**
	 * Station has its own field besides fbk1; setting one does not update the other, so code
	 * reading one will not see a value written to the other.
	 */
	private String station;

	/**
	 * The two password fields are independent Strings: no conversion runs between them here, so
	 * whichever one a caller reads must have been set explicitly.
	 */
	private String elsSubAccountPassword;

	private String noEncryptPassword;

	/**
	 * Both codes are plain Strings with no format check; this class neither generates nor compares
	 * them.
	 */
	private String identifyCode;

	private String registerCode;

	/**
	 * Stored as one String exactly as set; this class does not split or validate it.
	 */
	private String friendELs;

	private String nature;

	/**
	 * Only a String reference to another account; no object link is kept, so loading the parent is
	 * the caller's job.
	 */
	private String parentElsAccount;

	/**
	 * Country, province, city and address are separate free-text fields, and none is checked
	 * against the others.
	 */
	private String countryCode;

	private String province;

	private String city;

	private String address;

	private String industryDetail;

	/**
	 * Three phone fields sit side by side with no precedence rule here; a caller that needs one
	 * number must choose among them itself.
	 */
	private String telphone;

	private String telphone1;

	private String telphone2;

	private String email;

	private String fax;

	private String job;

	/**
	 * Stored as given, with no content check.
	 */
	private String logo;

	/**
	 * Nested objects start null and this class never creates them, so callers must check for null
	 * before reading their members.
	 */
	private ContactInfoVO contactInfoVO;

	private ElsEnterpriseInfoVO elsEnterpriseInfoVO;

	/**
	 * None of the four supplier lists is initialised: each getter returns null until its setter
	 * runs, so iterating one without a null check throws NullPointerException.
	 */
	private List<SupplierBankInfoVO> supplierBankInfoVOList;

	private List<SupplierAddressInfoVO> supplierAddressInfoVOList;

	private List<SupplierCertificatedInfoVO> supplierCertificatedInfoVOList;

	private List<SupplierContactsInfoVO> supplierContactsInfoVOList;

	/**
	 * The spare slots fbk1 to fbk50 are untyped Strings with no validation; what each holds
	 * depends only on how callers use that index.
	 */
	private String fbk1;

	/**
	 * From fbk2 onward the slots follow the same pattern: nothing in this class reads or fills
	 * them, so any value comes from the caller or the deserialiser.
	 */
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

	/**
	 * Because JAXB and Jackson map properties through public getter and setter pairs, each of the
	 * fifty slots appears as its own element or key, fbk1 through fbk50.
	 */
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

	/**
	 * Last spare slot; a fbk51 would need a new field plus a getter and setter pair, or the
	 * binders will not see it.
	 */
	private String fbk50;

	/**
	 * Getters return the field directly with no default, so a property that was never set reads as
	 * null.
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Setters assign without trimming, copying or checking, so null and empty strings are stored
	 * as given.
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getElsSubAccountPassword() {
		return elsSubAccountPassword;
	}

	/**
	 * Stores the value exactly as passed; nothing here encrypts it or fills noEncryptPassword from
	 * it.
	 */
	public void setElsSubAccountPassword(String elsSubAccountPassword) {
		this.elsSubAccountPassword = elsSubAccountPassword;
	}

	public String getNoEncryptPassword() {
		return noEncryptPassword;
	}

	/**
	 * Stored independently of elsSubAccountPassword, so changing one leaves the other as it was.
	 */
	public void setNoEncryptPassword(String noEncryptPassword) {
		this.noEncryptPassword = noEncryptPassword;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}

	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}

	public String getRegisterCode() {
		return registerCode;
	}

	public void setRegisterCode(String registerCode) {
		this.registerCode = registerCode;
	}

	public String getFriendELs() {
		return friendELs;
	}

	public void setFriendELs(String friendELs) {
		this.friendELs = friendELs;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	/**
	 * Returns only the account string; resolving it to another EnterpriseVO is outside this class.
	 */
	public String getParentElsAccount() {
		return parentElsAccount;
	}

	public void setParentElsAccount(String parentElsAccount) {
		this.parentElsAccount = parentElsAccount;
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

	public String getIndustryDetail() {
		return industryDetail;
	}

	public void setIndustryDetail(String industryDetail) {
		this.industryDetail = industryDetail;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getTelphone1() {
		return telphone1;
	}

	public void setTelphone1(String telphone1) {
		this.telphone1 = telphone1;
	}

	public String getTelphone2() {
		return telphone2;
	}

	public void setTelphone2(String telphone2) {
		this.telphone2 = telphone2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Returns the same ContactInfoVO instance that was set, so changes made through it show up in
	 * this object.
	 */
	public ContactInfoVO getContactInfoVO() {
		return contactInfoVO;
	}

	public void setContactInfoVO(ContactInfoVO contactInfoVO) {
		this.contactInfoVO = contactInfoVO;
	}

	/**
	 * Returns the stored nested instance, which is null until setElsEnterpriseInfoVO has been
	 * called.
	 */
	public ElsEnterpriseInfoVO getElsEnterpriseInfoVO() {
		return elsEnterpriseInfoVO;
	}

	public void setElsEnterpriseInfoVO(ElsEnterpriseInfoVO elsEnterpriseInfoVO) {
		this.elsEnterpriseInfoVO = elsEnterpriseInfoVO;
	}

	/**
	 * Returns the live list or null; elements added to a returned non-null list become part of
	 * this object.
	 */
	public List<SupplierBankInfoVO> getSupplierBankInfoVOList() {
		return supplierBankInfoVOList;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * through the getter.
	 */
	public void setSupplierBankInfoVOList(List<SupplierBankInfoVO> supplierBankInfoVOList) {
		this.supplierBankInfoVOList = supplierBankInfoVOList;
	}

	public List<SupplierAddressInfoVO> getSupplierAddressInfoVOList() {
		return supplierAddressInfoVOList;
	}

	public void setSupplierAddressInfoVOList(List<SupplierAddressInfoVO> supplierAddressInfoVOList) {
		this.supplierAddressInfoVOList = supplierAddressInfoVOList;
	}

	/**
	 * Same null-until-set rule as the other supplier lists.
	 */
	public List<SupplierCertificatedInfoVO> getSupplierCertificatedInfoVOList() {
		return supplierCertificatedInfoVOList;
	}

	public void setSupplierCertificatedInfoVOList(List<SupplierCertificatedInfoVO> supplierCertificatedInfoVOList) {
		this.supplierCertificatedInfoVOList = supplierCertificatedInfoVOList;
	}

	public List<SupplierContactsInfoVO> getSupplierContactsInfoVOList() {
		return supplierContactsInfoVOList;
	}

	public void setSupplierContactsInfoVOList(List<SupplierContactsInfoVO> supplierContactsInfoVOList) {
		this.supplierContactsInfoVOList = supplierContactsInfoVOList;
	}

	/**
	 * Returns fbk1 directly; getStation reads a different field, so the two can disagree.
	 */
	public String getFbk1() {
		return fbk1;
	}

	/**
	 * Writing fbk1 leaves station unchanged, and setStation leaves fbk1 unchanged.
	 */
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
	 * Every spare getter from getFbk1 to getFbk50 has this form, returning null for any slot that
	 * was never set.
	 */
	public String getFbk50() {
		return fbk50;
	}

	/**
	 * Every spare setter overwrites its slot outright; earlier values are not merged or appended
	 * to.
	 */
	public void setFbk50(String fbk50) {
		this.fbk50 = fbk50;
	}
}
