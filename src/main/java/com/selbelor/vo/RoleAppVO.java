/*
 * Holds one record pairing a role code with an app's identifiers, window display settings, the
 * string slots fbk1 to fbk10 and an optional nested list of further RoleAppVO records, as a
 * mutable bean for JAXB and JSON binding. Every method is a plain getter or setter that reads or
 * stores one field with no validation or conversion, so whatever a caller or deserializer writes
 * is exactly what later readers get. There is no required call order, and any field never set
 * keeps its Java default.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JAXB uses RoleAppVO as the root element name when marshalling, and ignoreUnknown makes Jackson
 * 1.x deserialization skip JSON properties with no matching setter instead of throwing, so extra
 * client fields are silently dropped.
 */
@XmlRootElement(name = "RoleAppVO")
@JsonIgnoreProperties(ignoreUnknown = true)

public class RoleAppVO extends BaseVO{
	
	/**
	 * Fixed at 1L, so adding or removing fields does not change the serialization identity that
	 * Java compares when reading a stored instance back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String elsAccount;
	
	private String elsSubAccount;
	
	private String roleCode;
	
	/**
	 * Primitive int, so an absent value reads as 0 and can never be null; callers cannot tell an
	 * unset id from id 0.
	 */
	private int appId;
	
	private String groupCode;
	
	private String appName;
	
	private String appCategoryName;
	
	/**
	 * Also a primitive int, defaulting to 0 when a deserializer finds no value.
	 */
	private int appCategoryId;
	
	/**
	 * Text form of several app ids; nothing in this class parses it into appIdList or keeps the
	 * two in step, so each must be filled separately.
	 */
	private String appIds;
	
	private String operateType;
	
	private String appUrl;
	
	private String appIcon;

	private String appCode;

	private String params;

	private String winHelpBtn;

	private String txNum;
	
	private String windowCls;
	
	private String windowSubTitle;
	
	private String friendELs;
	
	// [增加更多] 的ROLE_APP信息
	private List<RoleAppVO> roleApps;

	/**
	 * Window sizes and the other window settings are kept as strings, so any unit or number format
	 * passes through unchecked.
	 */
	private String windowWidth;
	private String windowHeight;
	/**
	 * Integer rather than int, so null means unset, and any code that unboxes it for sorting must
	 * handle null first.
	 */
	private Integer sortOrder;
	private String showAdv;
	private String advArr;

	private String windowPositionTop;
	private String windowPositionLeft;
	private String windowMinWidth;
	private String windowMinHeight;
	private String windowResizable;
	private String windowMaximize;
	private String windowMinimize;
	private String windowClosable;
	private String windowDraggable;
	private String windowStatus;
	private String windowAnimationSpeed;
	private String windowAnimation;
	private String parentPanel;

	private String closeEvent;
	/**
	 * fbk1 to fbk10 are free string slots with no logic attached here; no format or meaning is
	 * enforced by this class.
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

	/**
	 * Returns null until setRoleApps is called, because the field has no initializer. The list
	 * nests RoleAppVO itself, so it must not contain this object or an ancestor, or recursive
	 * serialization will not terminate.
	 */
	public List<RoleAppVO> getRoleApps() {
		return roleApps;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through this object.
	 */
	public void setRoleApps(List<RoleAppVO> roleApps) {
		this.roleApps = roleApps;
	}

	public String getTxNum() {
		return txNum;
	}

	public void setTxNum(String txNum) {
		this.txNum = txNum;
	}

	public String getWindowCls() {
		return windowCls;
	}

	public void setWindowCls(String windowCls) {
		this.windowCls = windowCls;
	}

	public String getWindowSubTitle() {
		return windowSubTitle;
	}

	public void setWindowSubTitle(String windowSubTitle) {
		this.windowSubTitle = windowSubTitle;
	}

	public String getWindowWidth() {
		return windowWidth;
	}

	public void setWindowWidth(String windowWidth) {
		this.windowWidth = windowWidth;
	}

	public String getWindowHeight() {
		return windowHeight;
	}

	public void setWindowHeight(String windowHeight) {
		this.windowHeight = windowHeight;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getShowAdv() {
		return showAdv;
	}

	public void setShowAdv(String showAdv) {
		this.showAdv = showAdv;
	}

	public String getAdvArr() {
		return advArr;
	}

	public void setAdvArr(String advArr) {
		this.advArr = advArr;
	}

	public String getWindowPositionTop() {
		return windowPositionTop;
	}

	public void setWindowPositionTop(String windowPositionTop) {
		this.windowPositionTop = windowPositionTop;
	}

	public String getWindowPositionLeft() {
		return windowPositionLeft;
	}

	public void setWindowPositionLeft(String windowPositionLeft) {
		this.windowPositionLeft = windowPositionLeft;
	}

	public String getWindowMinWidth() {
		return windowMinWidth;
	}

	public void setWindowMinWidth(String windowMinWidth) {
		this.windowMinWidth = windowMinWidth;
	}

	public String getWindowMinHeight() {
		return windowMinHeight;
	}

	public void setWindowMinHeight(String windowMinHeight) {
		this.windowMinHeight = windowMinHeight;
	}

	public String getWindowResizable() {
		return windowResizable;
	}

	public void setWindowResizable(String windowResizable) {
		this.windowResizable = windowResizable;
	}

	public String getWindowMaximize() {
		return windowMaximize;
	}

	public void setWindowMaximize(String windowMaximize) {
		this.windowMaximize = windowMaximize;
	}

	public String getWindowMinimize() {
		return windowMinimize;
	}

	public void setWindowMinimize(String windowMinimize) {
		this.windowMinimize = windowMinimize;
	}

	public String getWindowClosable() {
		return windowClosable;
	}

	public void setWindowClosable(String windowClosable) {
		this.windowClosable = windowClosable;
	}

	public String getWindowDraggable() {
		return windowDraggable;
	}

	public void setWindowDraggable(String windowDraggable) {
		this.windowDraggable = windowDraggable;
	}

	public String getWindowStatus() {
		return windowStatus;
	}

	public void setWindowStatus(String windowStatus) {
		this.windowStatus = windowStatus;
	}

	public String getWindowAnimationSpeed() {
		return windowAnimationSpeed;
	}

	public void setWindowAnimationSpeed(String windowAnimationSpeed) {
		this.windowAnimationSpeed = windowAnimationSpeed;
	}

	public String getWindowAnimation() {
		return windowAnimation;
	}

	public void setWindowAnimation(String windowAnimation) {
		this.windowAnimation = windowAnimation;
	}

	public String getParentPanel() {
		return parentPanel;
	}

	public void setParentPanel(String parentPanel) {
		this.parentPanel = parentPanel;
	}

	public String getCloseEvent() {
		return closeEvent;
	}

	public void setCloseEvent(String closeEvent) {
		this.closeEvent = closeEvent;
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
	 * Starts as an empty ArrayList, so getAppIdList returns a usable list unless setAppIdList is
	 * given null. The initializer runs on construction even though it is declared after the
	 * accessors.
	 */
	private List<String> appIdList = new ArrayList<String>();
	
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getAppIcon() {
		return appIcon;
	}
	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
	/**
	 * Overrides BaseVO's accessor so reads and writes go to this class's own field; BaseVO code
	 * calling getElsAccount() gets this value through dynamic dispatch.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	/**
	 * Returns 0 for an instance whose id was never set.
	 */
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppCategoryName() {
		return appCategoryName;
	}
	public void setAppCategoryName(String appCategoryName) {
		this.appCategoryName = appCategoryName;
	}
	public int getAppCategoryId() {
		return appCategoryId;
	}
	public void setAppCategoryId(int appCategoryId) {
		this.appCategoryId = appCategoryId;
	}
	public String getAppIds() {
		return appIds;
	}
	public void setAppIds(String appIds) {
		this.appIds = appIds;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	/**
	 * Returns the live list, so callers that add ids change this object's state directly.
	 */
	public List<String> getAppIdList() {
		return appIdList;
	}
	/**
	 * Replaces the default list; passing null makes getAppIdList return null from then on.
	 */
	public void setAppIdList(List<String> appIdList) {
		this.appIdList = appIdList;
	}
	/**
	 * Like getElsAccount, this override serves the value from this class's own field, which is
	 * what BaseVO code sees.
	 */
	@Override
	public String getElsSubAccount() {
		return elsSubAccount;
	}
	@Override
	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Held as one unparsed string; any structure inside it is left to the caller.
	 */
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getWinHelpBtn() {
		return winHelpBtn;
	}

	public void setWinHelpBtn(String winHelpBtn) {
		this.winHelpBtn = winHelpBtn;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getFriendELs() {
		return friendELs;
	}

	public void setFriendELs(String friendELs) {
		this.friendELs = friendELs;
	}
}
