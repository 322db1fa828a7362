/*
 * Carries one application group between layers: its code, key, display name, category id, icon,
 * URL and sort order, plus two child lists, one of ElsAppRelationVO rows and one of RoleAppVO
 * entries. The annotations let JAXB bind it as an XML root element and let Jackson 1.x read JSON
 * while skipping unknown properties instead of failing. Identity rests on groupCode alone through
 * equals and hashCode, so hash-based collections keep one group per code. Beyond field access and
 * that identity rule, it only builds a string dump of its fields.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ElsAppGroupVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsAppGroupVO extends BaseVO {

    private static final long serialVersionUID = 1L;
    
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list until null is passed to
     * the setter. The setter stores the given reference, so later changes to that list show
     * through this object.
     */
    private List<ElsAppRelationVO> lstElsAppRelation = new ArrayList<ElsAppRelationVO>();
   
    /**
     * Follows the same rule as lstElsAppRelation: it is empty and non-null until replaced through
     * setLstApp.
     */
    private List<RoleAppVO> lstApp = new ArrayList<RoleAppVO>();
    
    private String groupCode;
    
    private String groupKey;
    
    private String groupName;
    
    private String appCategoryId;
    
    private String groupIcon;
    
    private String groupUrl;
    
    /**
     * Boxed Integer, so an unset order stays null rather than 0, and code that unboxes it must
     * handle null.
     */
    private Integer sortOrder;
    
    /**
     * fbk1 through fbk10 are string slots this class never reads; they pass only through their
     * getters, setters and toString.
     */
    private String fbk1;
    
    private String fbk2;
    
    private String fbk3;
    
    private String fbk4;
    
    private String fbk5;
    
    private String fbk6;
    
    private String fbk7;
    
    private String fbk8;
    
    private String fbk9;
    
    private String fbk10;
    
    public List<ElsAppRelationVO> getLstElsAppRelation() {
        return lstElsAppRelation;
    }
    
    public void setLstElsAppRelation(List<ElsAppRelationVO> lstElsAppRelation) {
        this.lstElsAppRelation = lstElsAppRelation;
    }
    
    public String getGroupCode() {
        return groupCode;
    }
    
    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }
    
    public String getGroupKey() {
        return groupKey;
    }
    
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    public String getAppCategoryId() {
        return appCategoryId;
    }
    
    public void setAppCategoryId(String appCategoryId) {
        this.appCategoryId = appCategoryId;
    }
    
    public String getGroupIcon() {
        return groupIcon;
    }
    
    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }
    
    public String getGroupUrl() {
        return groupUrl;
    }
    
    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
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

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    public String getFbk6() {
        return fbk6;
    }

    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6;
    }

    public String getFbk7() {
        return fbk7;
    }

    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7;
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

    public String getFbk10() {
        return fbk10;
    }

    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10;
    }

    /**
     * Two groups are equal when they are the same instance or share a non-blank groupCode. Names, lists, sort order and the
     * fbk fields are ignored, so sets and maps hold one entry per code.
     */
    @Override
    public boolean equals(Object obj) {
    	if(this == obj) return true;
    	if(obj == null) return false;
    	// Comparing exact classes rather than using instanceof means a subclass instance is never
    	// equal to a plain ElsAppGroupVO, even when both have the same groupCode.
    	if(getClass() != obj.getClass()) return false;
    	ElsAppGroupVO vo = (ElsAppGroupVO) obj;
		// The non-blank test keeps groups without a code apart: two objects whose groupCode is
		// null or "  " compare unequal unless they are the same instance, while "G01" and "G01"
		// compare equal. Matching is exact and case-sensitive, so "g01" differs from "G01".
		if(vo != null && StringUtils.isNotBlank(vo.getGroupCode()) && vo.getGroupCode().equals(this.groupCode)) 
			return true;
    	return false;
    }

	/**
	 * All groups with a null groupCode share one hash value but still compare unequal, so a
	 * HashSet keeps each of them as a separate entry.
	 */
	@Override
	public int hashCode() {
		// must agree with equals, which compares groupCode only
		return Objects.hash(groupCode);
	}

	public List<RoleAppVO> getLstApp() {
		return lstApp;
	}

	public void setLstApp(List<RoleAppVO> lstApp) {
		this.lstApp = lstApp;
	}

	@Override
	public String toString() {
		// Both child lists print through their elements' own toString, so each ElsAppRelationVO
		// row expands in full; BaseVO's toString output is not included.
		return "ElsAppGroupVO{" +
				"lstElsAppRelation=" + lstElsAppRelation +
				", lstApp=" + lstApp +
				", groupCode='" + groupCode + '\'' +
				", groupKey='" + groupKey + '\'' +
				", groupName='" + groupName + '\'' +
				", appCategoryId='" + appCategoryId + '\'' +
				", groupIcon='" + groupIcon + '\'' +
				", groupUrl='" + groupUrl + '\'' +
				", sortOrder=" + sortOrder +
				", fbk1='" + fbk1 + '\'' +
				", fbk2='" + fbk2 + '\'' +
				", fbk3='" + fbk3 + '\'' +
				", fbk4='" + fbk4 + '\'' +
				", fbk5='" + fbk5 + '\'' +
				", fbk6='" + fbk6 + '\'' +
				", fbk7='" + fbk7 + '\'' +
				", fbk8='" + fbk8 + '\'' +
				", fbk9='" + fbk9 + '\'' +
				", fbk10='" + fbk10 + '\'' +
				'}';
	}
}
