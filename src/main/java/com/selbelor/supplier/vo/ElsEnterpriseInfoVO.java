/*
 * Plain bean for one enterprise info row, the type ElsEnterpriseInfoMapper inserts and returns. It
 * holds telephone, full and short names and the fbk1, fbk12 and fbk16 slots. It carries a JAXB
 * root element name and the Jackson 1 ignore-unknown setting.
 */
package com.selbelor.supplier.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One enterprise info row.
 */
@XmlRootElement(name = "ElsEnterpriseInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsEnterpriseInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * The field and getter are spelled telphone, so the property name derived from getTelphone for
     * XML and JSON binding is telphone as well.
     */
    private String telphone;
    private String fbk12;
    private String fullName;
    private String shortName;
    private String fbk1;
    private String fbk16;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12;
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

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16;
    }
}
