/*
 * Holds one app record as a plain bean: its identity and category, window display settings,
 * marketplace details and a block of numbered spare text fields. Each property is a private field
 * with a getter and setter that only read or assign it, so values pass through unchanged, null
 * included. The @Length limits apply only when a Bean Validation run is invoked on the object; the
 * setters never check them. The class annotations let JAXB write the object as an AppVO root
 * element and let Jackson 1.x read JSON that carries keys this class lacks, instead of failing on
 * them.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * App值对象
 */
@XmlRootElement(name = "AppVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVO extends BaseVO {

	/**
	 * Pinned so Java serialization does not derive an id from the class shape, which would
	 * otherwise change whenever a field is added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Numeric fields here use boxed types, so an absent value stays null rather than becoming 0;
	 * unboxing a null from a getter into an int throws NullPointerException.
	 */
	private Integer appId;
    @Length(max = 50, message = "长度不能超过50")
	private String appCode;

	private Integer appCategoryId;

    @Length(max = 100, message = "长度不能超过100")
	private String appName;

    @Length(max = 120, message = "app图标长度不能超过120")
	private String appIcon;

    @Length(max = 200, message = "app链接长度不能超过200")
	private String appUrl;

    /**
     * The message names sys and other as the sources, but only the length is enforced; "other" is
     * 5 characters, well under 45, and any other text of that size passes too.
     */
    @Length(max = 45, message = "app来源：sys-系统自带,other-第三方长度不能超过45")
    private String appSource;
	
	private Integer appStatus;

    /**
     * A limit of 1 fits a single-letter flag: "Y" passes, while "Yes" at 3 characters fails
     * validation.
     */
    @Length(max = 1, message = "是否公共：Y-公共，N-非公共长度不能超过1")
	private String isPublic;
	
	private Integer txNum;

    @Length(max = 40, message = "窗口自定义Class长度不能超过40")
	private String windowCls;

    @Length(max = 255, message = "长度不能超过255")
	private String windowSubTitle;

    /**
     * Sizes and positions are kept as text up to 10 characters and are never parsed as numbers
     * here, so both "800px" and "abc" pass.
     */
    @Length(max = 10, message = "窗口宽度长度不能超过10")
	private String windowWidth;

    @Length(max = 10, message = "窗口高度长度不能超过10")
	private String windowHeight;
	
	private Integer sortOrder;

    /**
     * This and the other window switches are strings rather than booleans, so any text up to the
     * limit is accepted and callers must agree on the values they compare against.
     */
    @Length(max = 10, message = "是否显示广告长度不能超过10")
	private String showAdv;

    /**
     * The whole set of advert image addresses is held in one string, so the 400-character limit
     * applies to the combined text, not to each address.
     */
    @Length(max = 400, message = "广告图片地址数组长度不能超过400")
	private String advArr;

    @Length(max = 10, message = "窗口初始化的top长度不能超过10")
	private String windowPositionTop;

    @Length(max = 10, message = "窗口初始化的left长度不能超过10")
	private String windowPositionLeft;

    @Length(max = 10, message = "最小宽度长度不能超过10")
	private String windowMinWidth;

    @Length(max = 10, message = "最小高度长度不能超过10")
	private String windowMinHeight;

    @Length(max = 10, message = "是否可以resize窗口长度不能超过10")
	private String windowResizable;

    @Length(max = 10, message = "是否可以最大化长度不能超过10")
	private String windowMaximize;

    @Length(max = 10, message = "是否可以最小化长度不能超过10")
	private String windowMinimize;

    @Length(max = 10, message = "是否可以关闭长度不能超过10")
	private String windowClosable;

    @Length(max = 10, message = "是否可以拖拽长度不能超过10")
	private String windowDraggable;

    /**
     * 'maximized' and 'minimized' are 9 characters and 'regular' is 7, all within 12; nothing here
     * checks that the value is one of the three.
     */
    @Length(max = 12, message = "'regular', 'maximized', 'minimized' 打开窗口时显示状态长度不能超过12")
	private String windowStatus;

    @Length(max = 10, message = "动画执行时间长度不能超过10")
	private String windowAnimationSpeed;

    @Length(max = 10, message = "是否启用动画长度不能超过10")
	private String windowAnimation;

    @Length(max = 20, message = "窗口被插入的容器元素长度不能超过20")
	private String parentPanel;

    @Length(max = 255, message = "关闭窗口时回调函数长度不能超过255")
	private String closeEvent;

    /**
     * In the spare fields fbk1 to fbk10, the message text is the only hint of meaning; each is
     * free text of up to 45 characters, except fbk3, which allows 70.
     */
    @Length(max = 45, message = "elsId长度不能超过45")
	private String fbk1;

    @Length(max = 45, message = "长度不能超过45")
	private String fbk2;
	
	@Length(max = 70, message = "长度不能超过70")
	private String fbk3;

    /**
     * The message lists purchase and sale; "purchase" is 8 characters, so either value fits easily
     * within 45, but other values are not rejected.
     */
    @Length(max = 45, message = "显示方:采购方:purchase 销售方:sale长度不能超过45")
	private String fbk4;

    @Length(max = 45, message = "长度不能超过45")
	private String fbk5;

    @Length(max = 45, message = "长度不能超过45")
	private String fbk6;

    /**
     * The group name and the two sequence values in fbk7 to fbk9 are all strings, so a sequence
     * such as "10" is never converted to a number by this class.
     */
    @Length(max = 45, message = "分组名长度不能超过45")
	private String fbk7;

    @Length(max = 45, message = "分组序号长度不能超过45")
	private String fbk8;

    @Length(max = 45, message = "项序号长度不能超过45")
	private String fbk9;

    @Length(max = 45, message = "长度不能超过45")
	private String fbk10;

    @Length(max = 10, message = "是否显示帮助按钮长度不能超过10")
	private String winHelpBtn;

    /**
     * Backs the elsAccount accessors that override those of BaseVO, so reads and writes through
     * either type use this field.
     */
    @Length(max = 20, message = "els号长度不能超过20")
	private String elsAccount;

    /**
     * Keywords share one string with a 400-character ceiling for the combined text.
     */
    @Length(max = 400, message = "搜索关键字长度不能超过400")
	private String searchKeyword;

    @Length(max = 255, message = "多语言码长度不能超过255")
	private String multilingual;

    @Length(max = 45, message = "所属模块长度不能超过45")
	private String subordinateModule;

    @Length(max = 255, message = "应用地址长度不能超过255")
	private String applicationAddress;

    @Length(max = 100, message = "项目目录长度不能超过100")
	private String projectCatalogue;

    @Length(max = 20, message = "适用行业长度不能超过20")
	private String applicableIndustry;

    @Length(max = 45, message = "版本长度不能超过45")
	private String versions;

    @Length(max = 45, message = "收费模式长度不能超过45")
	private String chargingMode;

    /**
     * Backs the overridden createUser accessors below and is limited to 45 characters.
     */
    @Length(max = 45, message = "创建用户长度不能超过45")
	private String createUser;

	/**
	 * Dates carry no validation, and the getter returns the stored instance itself, so changing
	 * the returned Date changes this object's value.
	 */
	private Date createDate;

	/**
	 * Unlike createDate, this has plain accessors that override nothing in BaseVO.
	 */
	private Date updateTime;

	//分组code
	private String groupCode;

	//分组名称
	private String groupName;

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Integer getAppCategoryId() {
		return appCategoryId;
	}

	public void setAppCategoryId(Integer appCategoryId) {
		this.appCategoryId = appCategoryId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppSource() {
		return appSource;
	}

	public void setAppSource(String appSource) {
		this.appSource = appSource;
	}

	public Integer getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(Integer appStatus) {
		this.appStatus = appStatus;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public Integer getTxNum() {
		return txNum;
	}

	public void setTxNum(Integer txNum) {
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

	public String getWinHelpBtn() {
		return winHelpBtn;
	}

	public void setWinHelpBtn(String winHelpBtn) {
		this.winHelpBtn = winHelpBtn;
	}

	/**
	 * Overrides the BaseVO accessor, so a caller holding a BaseVO reference reads this class's
	 * elsAccount field through dynamic dispatch.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}

	/**
	 * Stores into this class's field only; whatever BaseVO keeps for the same property is left as
	 * it was.
	 */
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public String getMultilingual() {
		return multilingual;
	}

	public void setMultilingual(String multilingual) {
		this.multilingual = multilingual;
	}

	public String getSubordinateModule() {
		return subordinateModule;
	}

	public void setSubordinateModule(String subordinateModule) {
		this.subordinateModule = subordinateModule;
	}

	public String getApplicationAddress() {
		return applicationAddress;
	}

	public void setApplicationAddress(String applicationAddress) {
		this.applicationAddress = applicationAddress;
	}

	public String getProjectCatalogue() {
		return projectCatalogue;
	}

	public void setProjectCatalogue(String projectCatalogue) {
		this.projectCatalogue = projectCatalogue;
	}

	public String getApplicableIndustry() {
		return applicableIndustry;
	}

	public void setApplicableIndustry(String applicableIndustry) {
		this.applicableIndustry = applicableIndustry;
	}

	public String getVersions() {
		return versions;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

	public String getChargingMode() {
		return chargingMode;
	}

	public void setChargingMode(String chargingMode) {
		this.chargingMode = chargingMode;
	}

	/**
	 * Overrides the BaseVO getter, so code working through the base type reads the createUser
	 * value held in this class.
	 */
	@Override
	public String getCreateUser() {
		return createUser;
	}

	/**
	 * Writes only this class's createUser field, which is the one the override above returns.
	 */
	@Override
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Overridden like the other audit accessors, so base-type callers get this class's createDate,
	 * or null if it was never set.
	 */
	@Override
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Keeps the caller's Date instance rather than a copy, so later changes the caller makes to
	 * that Date show up here.
	 */
	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the stored instance as is; null if updateTime was never set.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Joins every field in declaration order, followed by groupCode and groupName, quoting strings
	 * in single quotes but not numbers or dates. A null prints as null, so an unset name gives
	 * appName='null'. BaseVO's own toString is not called, and any new field has to be added here
	 * by hand to appear in the output.
	 */
	@Override
	public String toString() {
		return "AppVO{" +
				"appId=" + appId +
				", appCode='" + appCode + '\'' +
				", appCategoryId=" + appCategoryId +
				", appName='" + appName + '\'' +
				", appIcon='" + appIcon + '\'' +
				", appUrl='" + appUrl + '\'' +
				", appSource='" + appSource + '\'' +
				", appStatus=" + appStatus +
				", isPublic='" + isPublic + '\'' +
				", txNum=" + txNum +
				", windowCls='" + windowCls + '\'' +
				", windowSubTitle='" + windowSubTitle + '\'' +
				", windowWidth='" + windowWidth + '\'' +
				", windowHeight='" + windowHeight + '\'' +
				", sortOrder=" + sortOrder +
				", showAdv='" + showAdv + '\'' +
				", advArr='" + advArr + '\'' +
				", windowPositionTop='" + windowPositionTop + '\'' +
				", windowPositionLeft='" + windowPositionLeft + '\'' +
				", windowMinWidth='" + windowMinWidth + '\'' +
				", windowMinHeight='" + windowMinHeight + '\'' +
				", windowResizable='" + windowResizable + '\'' +
				", windowMaximize='" + windowMaximize + '\'' +
				", windowMinimize='" + windowMinimize + '\'' +
				", windowClosable='" + windowClosable + '\'' +
				", windowDraggable='" + windowDraggable + '\'' +
				", windowStatus='" + windowStatus + '\'' +
				", windowAnimationSpeed='" + windowAnimationSpeed + '\'' +
				", windowAnimation='" + windowAnimation + '\'' +
				", parentPanel='" + parentPanel + '\'' +
				", closeEvent='" + closeEvent + '\'' +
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
				", winHelpBtn='" + winHelpBtn + '\'' +
				", elsAccount='" + elsAccount + '\'' +
				", searchKeyword='" + searchKeyword + '\'' +
				", multilingual='" + multilingual + '\'' +
				", subordinateModule='" + subordinateModule + '\'' +
				", applicationAddress='" + applicationAddress + '\'' +
				", projectCatalogue='" + projectCatalogue + '\'' +
				", applicableIndustry='" + applicableIndustry + '\'' +
				", versions='" + versions + '\'' +
				", chargingMode='" + chargingMode + '\'' +
				", createUser='" + createUser + '\'' +
				", createDate=" + createDate +
				", updateTime=" + updateTime +
				", groupCode='" + groupCode + '\'' +
				", groupName='" + groupName + '\'' +
				'}';
	}
}
