/*
 * Holds one method-name record for an account: account number, company name, integration type,
 * method code, English name, description and ten extension slots. It is a bean that JAXB marshals
 * under the root IntegrationMothodNameVO and that Jackson reads while ignoring unknown JSON
 * properties. Unlike IntegrationMethodsVO, none of its setters trim, so values keep any
 * surrounding whitespace and null stays null. itemIds carries comma-separated keys for queries,
 * and getItemIdList turns that string into a list. toString prints every field of this class but
 * nothing held by BaseVO.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "IntegrationMothodNameVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class IntegrationMothodNameVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    //主键ID集合;查询条件使用
    private String itemIds;
    /**
	 * 账户编号；
	 */
    private String elsAccount;

    /**
	 * 企业名称；
	 */
    private String companyName;

    /**
	 * 接口类型；
	 */
    private String integrationType;

    /**
	 * 方法class名值(ENUM)；
	 */
    private String mothodCode;

    /**
	 * 方法英文名；
	 */
    private String mothodName;

    /**
	 * 方法描述；
	 */
    private String mothodDesc;

    /**
	 * 预防字段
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

    /**
	 * 账户编号；
	 *
	 * @return ELS_ACCOUNT
	 */
    @Override
    public String getElsAccount() {
        // Overriding the BaseVO accessor pair keeps elsAccount in this class's own field; the
        // setter below stores it untrimmed.
        return elsAccount;
    }

    /**
	 * 账户编号；
	 *
	 * @param elsAccount
	 */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    /**
	 * 企业名称；
	 *
	 * @return COMPANY_NAME
	 */
    public String getCompanyName() {
        return companyName;
    }

    /**
	 * 企业名称；
	 *
	 * @param companyName
	 */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
	 * 接口类型；
	 *
	 * @return INTEGRATION_TYPE
	 */
    public String getIntegrationType() {
        return integrationType;
    }

    /**
	 * 接口类型；
	 *
	 * @param integrationType
	 */
    public void setIntegrationType(String integrationType) {
        // Stored exactly as given, unlike IntegrationMethodsVO.setIntegrationType, which trims. A
        // padded value here therefore will not equal the trimmed value held there.
        this.integrationType = integrationType;
    }

    /**
	 * 方法class名值(ENUM)；
	 *
	 * @return MOTHOD_CODE
	 */
    public String getMothodCode() {
        return mothodCode;
    }

    /**
	 * 方法class名值(ENUM)；
	 *
	 * @param mothodCode
	 */
    public void setMothodCode(String mothodCode) {
        // Stored as given. This class does not tie mothodCode to mothodName or mothodDesc, so
        // keeping them consistent is up to the caller.
        this.mothodCode = mothodCode;
    }

    /**
	 * 方法英文名；
	 *
	 * @return MOTHOD_NAME
	 */
    public String getMothodName() {
        return mothodName;
    }

    /**
	 * 方法英文名；
	 *
	 * @param mothodName
	 */
    public void setMothodName(String mothodName) {
        this.mothodName = mothodName;
    }

    /**
	 * 方法描述；
	 *
	 * @return MOTHOD_DESC
	 */
    public String getMothodDesc() {
        return mothodDesc;
    }

    /**
	 * 方法描述；
	 *
	 * @param mothodDesc
	 */
    public void setMothodDesc(String mothodDesc) {
        this.mothodDesc = mothodDesc;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK1
	 */
    public String getFbk1() {
        return fbk1;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk1
	 */
    public void setFbk1(String fbk1) {
        // Neither null nor whitespace is handled here; the value is kept as it is, and the same
        // holds for fbk2 to fbk10 below.
        this.fbk1 = fbk1;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK2
	 */
    public String getFbk2() {
        return fbk2;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk2
	 */
    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK3
	 */
    public String getFbk3() {
        return fbk3;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk3
	 */
    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK4
	 */
    public String getFbk4() {
        return fbk4;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk4
	 */
    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK5
	 */
    public String getFbk5() {
        return fbk5;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk5
	 */
    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK6
	 */
    public String getFbk6() {
        return fbk6;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk6
	 */
    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK7
	 */
    public String getFbk7() {
        return fbk7;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk7
	 */
    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK8
	 */
    public String getFbk8() {
        return fbk8;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk8
	 */
    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK9
	 */
    public String getFbk9() {
        return fbk9;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk9
	 */
    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9;
    }

    /**
	 * 预防字段
	 *
	 * @return FBK10
	 */
    public String getFbk10() {
        return fbk10;
    }

    /**
	 * 预防字段
	 *
	 * @param fbk10
	 */
    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10;
    }

    /**
     * setItemIds stores the raw string, and the split happens on each getItemIdList call. A later
     * setItemIds changes the next list returned but not one already handed out.
     */
    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    /**
	 * 将字符串的ItemIds转换为List[1,2,3]返回
	 *
	 * @return
	 */
    public List<String> getItemIdList(){
        // Null, empty and whitespace-only itemIds all take the else branch and get a new, empty
        // ArrayList that callers may add to.
        if (StringUtils.isNotBlank(itemIds)) {
            // The non-blank result is a fixed-size view over the split array: set works, but add
            // and remove throw UnsupportedOperationException. Pieces keep their spaces, and
            // trailing empty pieces are dropped, so "4, 5,," yields ["4", " 5"].
            return Arrays.asList(itemIds.split(","));
        } else {
            return new ArrayList<String>();
        }
    }

    @Override
    public String toString() {
        // Null fields print as companyName='null', which looks the same as the string "null"; none
        // of these classes parse the string form back.
        return "IntegrationMothodNameVO{" +
                "itemIds='" + itemIds + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
                ", companyName='" + companyName + '\'' +
                ", integrationType='" + integrationType + '\'' +
                ", mothodCode='" + mothodCode + '\'' +
                ", mothodName='" + mothodName + '\'' +
                ", mothodDesc='" + mothodDesc + '\'' +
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
                '}';
    }
}
