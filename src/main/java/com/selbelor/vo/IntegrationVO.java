/*
 * Bundles three lists for one account (integration methods, class names and method names) into a
 * single bean that JAXB marshals under the root IntegrationVO and that Jackson reads while
 * ignoring unknown properties. The lists start empty. Getters hand out the stored list itself and
 * setters replace it by reference, so changes made through either side are seen by this object.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @Description:总接口类
 * 
 */
@XmlRootElement(name = "IntegrationVO")
@JsonIgnoreProperties(ignoreUnknown=true)
public class IntegrationVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 账户编号
	 */
	private String elsAccount;

	
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	/**
	 * @Fields integrationMethodsList 实现类Class总接口接口集合
	 */
    private List<IntegrationMethodsVO> integrationMethodsList = new ArrayList<IntegrationMethodsVO>();
    
    /**
	 * @Fields integrationClassNameList 实现类Class集合
	 */
    private List<IntegrationClassNameVO> integrationClassNameList = new ArrayList<IntegrationClassNameVO>();
    
    /**
	 * @Fields integrationMothodNameList 实现类方法名集合
	 */
    private List<IntegrationMothodNameVO> integrationMothodNameList = new ArrayList<IntegrationMothodNameVO>();

   
	/**
	 * Each list starts as an empty ArrayList, so this getter and the other two never return null
	 * unless a setter has been passed null.
	 */
	public List<IntegrationMethodsVO> getIntegrationMethodsList() {
		return integrationMethodsList;
	}

	public void setIntegrationMethodsList(
			List<IntegrationMethodsVO> integrationMethodsList) {
		this.integrationMethodsList = integrationMethodsList;
	}

	public List<IntegrationClassNameVO> getIntegrationClassNameList() {
		return integrationClassNameList;
	}

	public void setIntegrationClassNameList(
			List<IntegrationClassNameVO> integrationClassNameList) {
		this.integrationClassNameList = integrationClassNameList;
	}

	public List<IntegrationMothodNameVO> getIntegrationMothodNameList() {
		return integrationMothodNameList;
	}

	public void setIntegrationMothodNameList(
			List<IntegrationMothodNameVO> integrationMothodNameList) {
		this.integrationMothodNameList = integrationMothodNameList;
	}

	@Override
	public String toString() {
		// Each list is printed through its elements' own toString, so one call expands nested
		// records, for example integrationMethodsList=[IntegrationMethodsVO{...}].
		return "IntegrationVO{" +
				"elsAccount='" + elsAccount + '\'' +
				", integrationMethodsList=" + integrationMethodsList +
				", integrationClassNameList=" + integrationClassNameList +
				", integrationMothodNameList=" + integrationMothodNameList +
				'}';
	}
}
