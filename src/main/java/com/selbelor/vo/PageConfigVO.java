/*
 * Holds one configuration entry as a mutable bean that JAXB binds under the root name PageConfigVO
 * and that Jackson reads while skipping unknown JSON properties. Each field has a plain getter and
 * setter with no validation, and the class declares no equals or hashCode.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "PageConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageConfigVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    private String elsAccount;

    /**
     * pageCode and operCode are free text with no format check, and the setters store them
     * untrimmed.
     */
    private String pageCode;

    private String operCode;

    /**
     * An Integer, unlike the String executeCode beside it, so an unset value is null rather than
     * 0; the same applies to validStatus.
     */
    private Integer executePlace;

    private String executeCode;

    private String toElsAccount;

    private Integer validStatus;

    private String configDesc;

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getOperCode() {
        return operCode;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public Integer getExecutePlace() {
        return executePlace;
    }

    public void setExecutePlace(Integer executePlace) {
        this.executePlace = executePlace;
    }

    public String getExecuteCode() {
        return executeCode;
    }

    public void setExecuteCode(String executeCode) {
        this.executeCode = executeCode;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public Integer getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    public String getConfigDesc() {
		return configDesc;
	}

	public void setConfigDesc(String configDesc) {
		this.configDesc = configDesc;
	}

	@Override
    public String toString() {
        // Unlike MsgVO and OutRecordVO, this text leaves out super.toString(), so anything held in
        // BaseVO is missing from the output.
        return "PageConfigVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", pageCode='" + pageCode + '\'' +
                ", operCode='" + operCode + '\'' +
                ", executePlace=" + executePlace +
                ", executeCode='" + executeCode + '\'' +
                ", toElsAccount='" + toElsAccount + '\'' +
                ", validStatus=" + validStatus +
                ", configDesc='" + configDesc + '\'' +
                '}';
    }
}
