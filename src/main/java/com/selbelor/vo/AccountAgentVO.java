/*
 * Carries account-agent data as a plain get/set bean: sub-account identifiers and names, an id, an
 * admin flag, start and end values kept as strings, and four fk fields. It has no logic beyond
 * accessors and a toString that prints its own fields.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * XmlRootElement names the JAXB root element. ignoreUnknown makes Jackson 1.x skip JSON properties
 * this class has no setter for, instead of failing.
 */
@XmlRootElement(name = "AccountAgentVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountAgentVO extends BaseVO {

    /**
     * A fixed serialVersionUID means Java serialization does not compute one from the class
     * structure.
     */
    private static final long serialVersionUID = 1L;

    private String elsSubAccountAgent;
    private String agentSubAccount;
    private String id;
    /**
     * This flag is a String, not a boolean, so any text is accepted. The bean property is isAdmin,
     * via getIsAdmin.
     */
    private String isAdmin;
    private String elsSubAccountName;
    private String agentSubAccountName;
    /**
     * The field name is capitalized, but the accessors are getStartDate and setStartDate. Bean
     * tools therefore see the property as startDate, while toString labels it StartDate.
     */
    private String StartDate;
    private String endDate;
    private String fk;
    private String fk1;
    private String fk2;
    private String fk3;

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElsSubAccountName() {
        return elsSubAccountName;
    }

    public void setElsSubAccountName(String elsSubAccountName) {
        this.elsSubAccountName = elsSubAccountName;
    }

    public String getAgentSubAccountName() {
        return agentSubAccountName;
    }

    public void setAgentSubAccountName(String agentSubAccountName) {
        this.agentSubAccountName = agentSubAccountName;
    }

    public String getAgentSubAccount() {
        return agentSubAccount;
    }

    public void setAgentSubAccount(String agentSubAccount) {
        this.agentSubAccount = agentSubAccount;
    }

    public String getElsSubAccountAgent() {
        return elsSubAccountAgent;
    }

    public void setElsSubAccountAgent(String elsSubAccountAgent) {
        this.elsSubAccountAgent = elsSubAccountAgent;
    }

    public String getStartDate() {
        return StartDate;
    }

    /**
     * No this. prefix is needed because the parameter startDate differs from the field StartDate
     * by case.
     */
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFk() {
        return fk;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    public String getFk1() {
        return fk1;
    }

    public void setFk1(String fk1) {
        this.fk1 = fk1;
    }

    public String getFk2() {
        return fk2;
    }

    public void setFk2(String fk2) {
        this.fk2 = fk2;
    }

    public String getFk3() {
        return fk3;
    }

    public void setFk3(String fk3) {
        this.fk3 = fk3;
    }

    @Override
    public String toString() {
        // Prints only this class's fields and does not call super.toString(), so BaseVO state is
        // absent. Null values appear quoted, for example id='null'.
        return "AccountAgentVO{" +
                "elsSubAccountAgent='" + elsSubAccountAgent + '\'' +
                ", agentSubAccount='" + agentSubAccount + '\'' +
                ", id='" + id + '\'' +
                ", isAdmin='" + isAdmin + '\'' +
                ", elsSubAccountName='" + elsSubAccountName + '\'' +
                ", agentSubAccountName='" + agentSubAccountName + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", fk='" + fk + '\'' +
                ", fk1='" + fk1 + '\'' +
                ", fk2='" + fk2 + '\'' +
                ", fk3='" + fk3 + '\'' +
                '}';
    }
}
