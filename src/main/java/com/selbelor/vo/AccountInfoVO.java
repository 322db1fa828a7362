/*
 * Aggregates an account's full picture in one bean: enterprise data, the main account, and lists
 * of sub-accounts, sub-account roles, resources and apps. It only stores references and leaves
 * filling them to callers. toString composes the nested objects' own text.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson ignores JSON properties without a matching setter rather than rejecting them.
 */
@XmlRootElement(name = "AccountInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountInfoVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * The two single objects start null, while every list below starts empty.
     */
    private EnterpriseVO enterpriseVO;
    private AccountVO accountVO;
    /**
     * The getters return these lists themselves, so a caller can add entries directly. A setter
     * replaces the list and may set it to null.
     */
    private List<SubAccountVO> subAccountList = new ArrayList<SubAccountVO>();
    private List<SubAccountRoleVO> subAccountRoleList = new ArrayList<SubAccountRoleVO>();
    private List<AccountResourceVO> accountResourceList = new ArrayList<AccountResourceVO>();
    private List<AccountAppVO> accountAppList = new ArrayList<AccountAppVO>();

    public List<AccountAppVO> getAccountAppList() {
        return accountAppList;
    }

    public void setAccountAppList(List<AccountAppVO> accountAppList) {
        this.accountAppList = accountAppList;
    }

    public List<SubAccountRoleVO> getSubAccountRoleList() {
        return subAccountRoleList;
    }

    public List<AccountResourceVO> getAccountResourceList() {
        return accountResourceList;
    }

    public void setAccountResourceList(List<AccountResourceVO> accountResourceList) {
        this.accountResourceList = accountResourceList;
    }

    public void setSubAccountRoleList(List<SubAccountRoleVO> subAccountRoleList) {
        this.subAccountRoleList = subAccountRoleList;
    }

    public EnterpriseVO getEnterpriseVO() {
        return enterpriseVO;
    }

    public void setEnterpriseVO(EnterpriseVO enterpriseVO) {
        this.enterpriseVO = enterpriseVO;
    }

    public AccountVO getAccountVO() {
        return accountVO;
    }

    public void setAccountVO(AccountVO accountVO) {
        this.accountVO = accountVO;
    }

    public List<SubAccountVO> getSubAccountList() {
        return subAccountList;
    }

    public void setSubAccountList(List<SubAccountVO> subAccountList) {
        this.subAccountList = subAccountList;
    }

    @Override
    public String toString() {
        // Delegates to each nested object's toString. AccountVO's toString excludes its password,
        // so the password does not show here.
        return "AccountInfoVO{" +
                "enterpriseVO=" + enterpriseVO +
                ", accountVO=" + accountVO +
                ", subAccountList=" + subAccountList +
                ", subAccountRoleList=" + subAccountRoleList +
                ", accountResourceList=" + accountResourceList +
                ", accountAppList=" + accountAppList +
                '}';
    }
}
