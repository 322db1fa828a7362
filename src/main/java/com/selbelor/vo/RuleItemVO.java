package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One item of a rule, carrying its own ruleItemId and the ruleId it belongs to. Unknown JSON
 * properties are ignored on read.
 */
@XmlRootElement(name = "RuleItemVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RuleItemVO extends BaseVO {
    
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>ruleItemId</code>
     */
    private Integer ruleItemId;
    
    /**
     * Instance variable <code>ruleId</code>
     */
    private Integer ruleId;
    
    /**
     * Instance variable <code>connector</code>
     */
    private String connector;
    
    /**
     * Instance variable <code>leftBracket</code>
     */
    private String leftBracket;
    
    /**
     * Instance variable <code>propertyCode</code>
     */
    private String propertyCode;
    
    /**
     * Instance variable <code>logic</code>
     */
    private String logic;
    
    /**
     * Instance variable <code>propertyValue</code>
     */
    private String propertyValue;
    
    /**
     * Instance variable <code>rightBracket</code>
     */
    private String rightBracket;
    
    /**
     * Instance variable <code>sortOrder</code>
     */
    private Integer sortOrder;

    /**
     * Instance variable <code>propertyType</code>
     */
    private String propertyType;

    /**
     * Instance variable <code>propertyName</code>
     */
    private String propertyName;

    /**
     * 
     * @return 返回 ruleItemId
     */
    public Integer getRuleItemId() {
        // Both ids are boxed and may be null when not supplied.
        return ruleItemId;
    }
    
    /**
     * @param ruleItemId 设置 ruleItemId
     */
    public void setRuleItemId(Integer ruleItemId) {
        this.ruleItemId = ruleItemId;
    }
    
    /**
     * 
     * @return 返回 ruleId
     */
    public Integer getRuleId() {
        return ruleId;
    }
    
    /**
     * @param ruleId 设置 ruleId
     */
    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
    
    /**
     * 
     * @return 返回 connector
     */
    public String getConnector() {
        // Connector, brackets and logic are kept as free text. No allowed set of values is
        // enforced here.
        return connector;
    }
    
    /**
     * @param connector 设置 connector
     */
    public void setConnector(String connector) {
        this.connector = connector;
    }
    
    /**
     * 
     * @return 返回 leftBracket
     */
    public String getLeftBracket() {
        return leftBracket;
    }
    
    /**
     * @param leftBracket 设置 leftBracket
     */
    public void setLeftBracket(String leftBracket) {
        this.leftBracket = leftBracket;
    }
    
    /**
     * propertyCode, propertyName and propertyType are independent fields. Setting one does not
     * fill the others.
     */
    public String getPropertyCode() {
		return propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	/**
     * 
     * @return 返回 logic
     */
    public String getLogic() {
        return logic;
    }
    
    /**
     * @param logic 设置 logic
     */
    public void setLogic(String logic) {
        this.logic = logic;
    }
    
    /**
     * 
     * @return 返回 propertyValue
     */
    public String getPropertyValue() {
        return propertyValue;
    }
    
    /**
     * @param propertyValue 设置 propertyValue
     */
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
    
    /**
     * 
     * @return 返回 rightBracket
     */
    public String getRightBracket() {
        return rightBracket;
    }
    
    /**
     * @param rightBracket 设置 rightBracket
     */
    public void setRightBracket(String rightBracket) {
        this.rightBracket = rightBracket;
    }
    
    /**
     * 
     * @return 返回 sortOrder
     */
    public Integer getSortOrder() {
        // Boxed and may be null, so any ordering by it must handle null.
        return sortOrder;
    }
    
    /**
     * @param sortOrder 设置 sortOrder
     */
    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     *
     * @return propertyType
     */
    public String getPropertyType() {
        return propertyType;
    }

    /**
     * @param propertyType 设置 propertyType
     */
    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     *
     * @return propertyName
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @param propertyName 设置 propertyName
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The output order differs from declaration order, with propertyType and propertyName
        // first. Strings are quoted, and nulls print as 'null'.
        return new StringBuilder("RuleItemVO{")
                .append("propertyType='").append(propertyType).append('\'')
                .append(", propertyName='").append(propertyName).append('\'')
                .append(", ruleItemId=").append(ruleItemId)
                .append(", ruleId=").append(ruleId).append(", connector='").append(connector).append('\'')
                .append(", leftBracket='").append(leftBracket).append('\'')
                .append(", propertyCode='").append(propertyCode).append('\'').append(", logic='").append(logic).append('\'')
                .append(", propertyValue='").append(propertyValue).append('\'').append(", rightBracket='").append(rightBracket).append('\'')
                .append(", sortOrder=").append(sortOrder)
                .append('}').toString();
    }
}
