/*
 * Carries one supplier master-data record through JAXB and Jackson, and skips unknown JSON
 * properties on reading. Every property is a String that its getter and setter pass through
 * unchanged. The supplier's account sits in toElsAccount next to what BaseVO inherits. Vender,
 * first type, name, description, audit status and the spare field fbk5 complete the record.
 */
package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One supplier master-data row: the supplier toElsAccount as seen by the buyer elsAccount.
 */
@XmlRootElement(name = "SupplierMasterDataVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplierMasterDataVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;
    private String vender;
    private String firstType;
    private String supplierName;
    private String supplierDesc;
    /**
     * auditStatus is held as a String here, whereas WorkFlowResult keeps its auditStatus as an
     * Integer. Values moving between the two need an explicit conversion.
     */
    private String auditStatus;
    private String fbk5;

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

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierDesc() {
        return supplierDesc;
    }

    public void setSupplierDesc(String supplierDesc) {
        this.supplierDesc = supplierDesc;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }
}
