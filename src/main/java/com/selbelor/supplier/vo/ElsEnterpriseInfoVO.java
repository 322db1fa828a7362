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

    private String telphone;
    private String fbk12;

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
}
