/*
 * Holds one detail line of a quality abnormal feedback document. It is linked to its header by
 * headNo and numbered by itemNo, and carries material data, a unit price, a defect quantity and an
 * amount as BigDecimal, two explanation texts, audit data and twenty free slots fbk1 to fbk20.
 * Each accessor only reads or assigns its own field, and QualityAbnormalHeadVO gathers instances
 * of this class in its itemList.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * @desc 质量异常反馈明细表
 */
public class QualityAbnormalItemVO extends BaseVO implements Serializable {
    /**
     * 反馈单号
     */
    private String headNo;
    /**
     * 明细行号
     */
    private String itemNo;
    /**
     * 企业ID
     */
    private String elsAccount;
    /**
     * 单据发送公司
     */
    private String toElsAccount;
    /**
     * 客户子账号
     */
    private String elsSubAccount;
    /**
     * 物料编号
     */
    private String materialNo;
    /**
     * 规格型号
     */
    private String specification;
    /**
     * 采购单价
     */
    private BigDecimal price;
    /**
     * 不良数量
     */
    private BigDecimal number;
    /**
     * 金额
     */
    private BigDecimal amount;
    private String yExplain;
    private String supplierExplain;
    /**
     * 创建时间
     */
    private Date createDatetime;
    /**
     * 创建人
     */
    private String createUser;
    /**
     * 最后修改时间
     */
    private Date lastUpdateDatetime;
    /**
     * 最后修改人
     */
    private String lastUpdateUser;
    /**
     * The fbk1 to fbk20 slots each have only a plain getter and setter, and this class never reads
     * or validates any of them.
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

    /**
     * This is the only field that refers to the header. It is not copied from
     * QualityAbnormalHeadVO automatically, so whoever builds the line must set it to the header's
     * headNo.
     */
    public String getHeadNo() {
        return headNo;
    }

    public void setHeadNo(String headNo) {
        this.headNo = headNo;
    }

    /**
     * Line numbers are Strings, so ordering by this value sorts them as text; for example, "10"
     * comes before "9".
     */
    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * The price, number and amount fields are set independently, and no method here computes or
     * checks amount against the other two. For example, price 2.50 and number 4 stored with amount
     * 12.00 raises no error, so any rule tying them together is the caller's to keep.
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference is enough. The scale passed in is
     * kept, so 2.5 and 2.50 are not equal under equals but are equal under compareTo.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getNumber() {
        return number;
    }

    public void setNumber(BigDecimal number) {
        this.number = number;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The accessors keep the lowercase y right after get and set. Bean introspection then derives
     * the property name yExplain, whereas getYExplain would yield YExplain.
     */
    public String getyExplain() {
        return yExplain;
    }

    public void setyExplain(String yExplain) {
        this.yExplain = yExplain;
    }

    public String getSupplierExplain() {
        return supplierExplain;
    }

    public void setSupplierExplain(String supplierExplain) {
        this.supplierExplain = supplierExplain;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    /**
     * Stores the caller's Date object itself, and this class does not override getCreateDate in
     * the BaseVO hierarchy, so the creation time is read only through getCreateDatetime.
     */
    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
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

    /**
     * The fixed value 1L keeps serialized lines readable after fields are added. Such lines are
     * also written whenever a QualityAbnormalHeadVO holding them is serialized.
     */
    private static final long serialVersionUID = 1L;
}
