/*
 * Holds a data-permission rule for one account and object code: the rule type and target, the SQL,
 * the sub-account, the role, the property type and the masked column codes. It also carries three
 * lists: rule items, permission objects and permission properties. Getters and setters pass values
 * and list references straight through with no validation. toString appends this class's fields to
 * the BaseVO string.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Serialized to XML under the DataRuleVO root element; Jackson skips JSON properties it does not
 * recognise instead of throwing.
 */
@XmlRootElement(name = "DataRuleVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataRuleVO extends BaseVO{

	/**
	 * Fixed serialization id, independent of the member list.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键id
	 */
	private Integer ruleId;
	/**
	 * 公司帐号
	 */
	private String elsAccount;
	/**
	 * 对象编码(PO,RFX)
	 */
    private String objectCode;
	/**
	 * 对象编码名称(PO,RFX)
	 */
    private String objectName;
    /**
     * 规则类型(1:SQL,2:业务规则)
     */
    private Integer ruleType;
    /**
     * 规则目标(sql语句,业务类型)
     */
    private String ruleTarget;
    /**
     * SQL
     */
    private String ruleSql;
    /**
     * 编号
     */
    private String elsSubAccount;
    /**
     *角色code
     */
    private String roleCode;
    /**
     * 属性类型
     */
    private String propertyType;
    /**
     * 脱敏字段code,分割
     */
    private String secretColumns;
    
    /**
     * Starts as an empty ArrayList, like the two lists below, so a fresh object returns an empty
     * list, not null, until a setter is given null.
     */
    private List<RuleItemVO> ruleItemList = new ArrayList<RuleItemVO>();
    /**
     * 业务对象
     */
    private List<PermissionObjectVO> objectCodeList = new ArrayList<PermissionObjectVO>();

    /**
     * 属性
     */
    private List<PermissionPropertyVO> propertyList = new ArrayList<PermissionPropertyVO>();
    
    public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	/**
	 * Returns the live list, so adding to it changes this rule directly.
	 */
	public List<RuleItemVO> getRuleItemList() {
		return ruleItemList;
	}

	/**
	 * Stores the given list reference itself, and a null argument is kept as null.
	 */
	public void setRuleItemList(List<RuleItemVO> ruleItemList) {
		this.ruleItemList = ruleItemList;
	}

	/**
	 * Overrides BaseVO so the base-typed view uses this class's elsAccount.
	 */
	@Override
	public String getElsAccount() {
        return elsAccount;
    }

    @Override
	public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }


    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleTarget() {
        return ruleTarget;
    }

    public void setRuleTarget(String ruleTarget) {
        this.ruleTarget = ruleTarget;
    }

    public String getRuleSql() {
        return ruleSql;
    }

    public void setRuleSql(String ruleSql) {
        this.ruleSql = ruleSql;
    }

    /**
     * Also overrides BaseVO, so the sub-account read through a BaseVO reference is this class's
     * own field.
     */
    @Override
	public String getElsSubAccount() {
        return elsSubAccount;
    }

    @Override
	public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }


	public List<PermissionObjectVO> getObjectCodeList() {
		return objectCodeList;
	}

	/**
	 * The list passed in is kept by reference, so later changes by the caller show up here.
	 */
	public void setObjectCodeList(List<PermissionObjectVO> objectCodeList) {
		this.objectCodeList = objectCodeList;
	}

	public List<PermissionPropertyVO> getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(List<PermissionPropertyVO> propertyList) {
		this.propertyList = propertyList;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getSecretColumns() {
		return secretColumns;
	}

	public void setSecretColumns(String secretColumns) {
		this.secretColumns = secretColumns;
	}

	public Integer getRuleId() {
		return ruleId;
	}

	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}

	@Override
	public String toString() {
		// super.toString() comes first, followed by this class's fields. Each list prints through
		// its own toString, which renders every element in turn.
		return super.toString()+"DataRuleVO{" +
				"ruleId=" + ruleId +
				", elsAccount='" + elsAccount + '\'' +
				", objectCode='" + objectCode + '\'' +
				", objectName='" + objectName + '\'' +
				", ruleType=" + ruleType +
				", ruleTarget='" + ruleTarget + '\'' +
				", ruleSql='" + ruleSql + '\'' +
				", elsSubAccount='" + elsSubAccount + '\'' +
				", roleCode='" + roleCode + '\'' +
				", propertyType='" + propertyType + '\'' +
				", secretColumns='" + secretColumns + '\'' +
				", ruleItemList=" + ruleItemList +
				", objectCodeList=" + objectCodeList +
				", propertyList=" + propertyList +
				'}';
	}
}
