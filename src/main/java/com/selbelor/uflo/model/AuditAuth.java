/*
 * Holds one audit delegation record: a sub-account of an els account hands its approvals to a
 * target sub-account, named by targetElsSubAccount and targetName, for the period from startDate
 * to endDate. It is a plain bean with no logic, and nothing here checks that the dates are ordered
 * or that fields are set. The fbk1 to fbk5 fields are untyped spare strings whose meaning lies
 * with whoever fills them.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * ApiModel exposes the fields to Swagger docs, and XmlRootElement lets JAXB write the object as an
 * AuditAuth element. The Jackson 1 (codehaus) annotation makes that mapper skip unknown JSON
 * properties rather than fail.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement(name = "AuditAuth")
public class AuditAuth extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * String key of the record; nothing in the class generates it, so it stays null until set.
	 */
	@ApiModelProperty(value = "id")
	private String auditAuthId;

    /**
     * els号
     */
	@ApiModelProperty(value = "els号")
	private String elsAccount;

    /**
     * 子账号
     */
	@ApiModelProperty(value = "子账号")
	private String elsSubAccount;

    /**
     * 被委托人子账号
     */
	@ApiModelProperty(value = "被委托人子账号")
	private String targetElsSubAccount;

    /**
     * 被委托人名字
     */
	@ApiModelProperty(value = "被委托人名字")
	private String targetName;

    /**
     * 开始日期
     */
	@ApiModelProperty(value = "开始日期")
	private Date startDate;

    /**
     * 结束日期
     */
	@ApiModelProperty(value = "结束日期")
	private Date endDate;

    /**
     * 创建时间
     */
	@ApiModelProperty(value = "创建时间")
	private Date createTime;

    /**
     * 备注
     */
	@ApiModelProperty(value = "备注")
	private String remark;

    /**
     * 备用字段
     */
	@ApiModelProperty(value = "备用字段")
	private String fbk1;

    /**
     * 备用字段
     */
	@ApiModelProperty(value = "备用字段")
	private String fbk2;

    /**
     * 备用字段
     */
	@ApiModelProperty(value = "备用字段")
	private String fbk3;

    /**
     * 备用字段
     */
	@ApiModelProperty(value = "备用字段")
	private String fbk4;

    /**
     * 备用字段
     */
	@ApiModelProperty(value = "备用字段")
	private String fbk5;

    /**
     * @return id
     */
    public String getAuditAuthId() {
        return auditAuthId;
    }

    public void setAuditAuthId(String auditAuthId) {
        this.auditAuthId = auditAuthId;
    }

    /**
     * 获取els号
     * @return elsAccount - els号
     */
    @Override
    public String getElsAccount() {
        // Overrides BaseVO's accessor, so code holding this object as a BaseVO reads and writes
        // this class's own elsAccount field.
        return elsAccount;
    }

    /**
     * 设置els号
     */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    /**
     * 获取子账号
     * @return elsSubAccount - 子账号
     */
    @Override
    public String getElsSubAccount() {
        // Same override as getElsAccount: the sub-account reached through BaseVO is this field.
        return elsSubAccount;
    }

    /**
     * 设置子账号
     */
    @Override
    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    /**
     * 获取被委托人子账号
     * @return targetElsSubAccount - 被委托人子账号
     */
    public String getTargetElsSubAccount() {
        // Only the sub-account is stored for the delegate; its els account is not held separately
        // in this record.
        return targetElsSubAccount;
    }

    /**
     * 设置被委托人子账号
     */
    public void setTargetElsSubAccount(String targetElsSubAccount) {
        this.targetElsSubAccount = targetElsSubAccount;
    }

    /**
     * 获取被委托人名字
     * @return targetName - 被委托人名字
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * 设置被委托人名字
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * 获取开始日期
     * @return startDate - 开始日期
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * 设置开始日期
     */
    public void setStartDate(Date startDate) {
        // Stores the Date reference as given, so later changes to that Date object show up here;
        // the same holds for the other date setters.
        this.startDate = startDate;
    }

    /**
     * 获取结束日期
     * @return endDate - 结束日期
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * 设置结束日期
     */
    public void setEndDate(Date endDate) {
        // There is no check against startDate; an end before the start is stored as is.
        this.endDate = endDate;
    }

    /**
     * 获取创建时间
     * @return createTime - 创建时间
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     */
    public void setCreateTime(Date createTime) {
        // createTime is only held here; the class never fills it itself.
        this.createTime = createTime;
    }

    /**
     * 获取备注
     * @return remark - 备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取备用字段
     * @return fbk1 - 备用字段
     */
    public String getFbk1() {
        return fbk1;
    }

    /**
     * 设置备用字段
     */
    public void setFbk1(String fbk1) {
        // fbk1 to fbk5 are plain pass-through strings with no validation.
        this.fbk1 = fbk1;
    }

    /**
     * 获取备用字段
     * @return fbk2 - 备用字段
     */
    public String getFbk2() {
        return fbk2;
    }

    /**
     * 设置备用字段
     */
    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    /**
     * 获取备用字段
     * @return fbk3 - 备用字段
     */
    public String getFbk3() {
        return fbk3;
    }

    /**
     * 设置备用字段
     */
    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    /**
     * 获取备用字段
     * @return fbk4 - 备用字段
     */
    public String getFbk4() {
        return fbk4;
    }

    /**
     * 设置备用字段
     */
    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    /**
     * 获取备用字段
     * @return fbk5 - 备用字段
     */
    public String getFbk5() {
        return fbk5;
    }

    /**
     * 设置备用字段
     */
    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }
}
