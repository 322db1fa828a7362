/*
 * Holds one supplier certificate record for JAXB and Jackson transport, and skips unknown JSON
 * properties on reading. Beyond what BaseVO carries, it adds the supplier account, an item number,
 * the certificate's type and name, a file name and path, and four spare text fields. Every
 * property is a plain String with a bare getter and setter, so null is stored and returned
 * unchanged.
 */
package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One certificate row of a supplier.
 */
@XmlRootElement(name = "SupplierCertificatedInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupplierCertificatedInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    private String toElsAccount;
    private String itemNumber;
    private String certificationType;
    private String certificationName;
    /**
     * The file is referenced only by these two strings. Setting them neither reads nor checks
     * anything on disk.
     */
    private String fileName;
    private String filePath;
    /**
     * The spare fields are numbered with gaps (1, 2, 8, 9). Each maps to the JSON or XML property
     * of exactly that name, so fbk3 to fbk7 in incoming JSON are dropped.
     */
    private String fbk1;
    private String fbk2;
    private String fbk8;
    private String fbk9;

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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
}
