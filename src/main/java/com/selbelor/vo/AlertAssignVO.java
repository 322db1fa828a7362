/*
 * Links one alert ID to an account and sub-account, as a bean that JAXB and Jackson can bind.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AlertAssignVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertAssignVO extends BaseVO{
	
	private static final long serialVersionUID = 1L;
	
	private String alertId;

    private String elsAccount;

    private String elsSubAccount;

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    /**
     * Overrides BaseVO's accessor to read this class's own field, so code holding the object as a
     * BaseVO sees the value set here.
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

	@Override
	public String toString() {
		// Prints all three fields in declaration order, with nulls shown as null.
		return "AlertAssignVO{" +
				"alertId='" + alertId + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				'}';
	}
}
