/*
 * Holds one quality abnormal feedback header together with its detail lines in itemList and its
 * attachments in attachmentVOList, so a whole feedback document travels as one object graph.
 * Besides identifiers and text fields, it keeps flags as nullable Integers, a reply deadline as a
 * Date, a dated field as plain String, defect data as Strings, twenty free slots fbk1 to fbk20 and
 * audit data. Accessors only read or assign their field, with no validation, defaults or copying,
 * and nothing here keeps the header and its lines consistent.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @desc 质量异常反馈头表
 */
public class QualityAbnormalHeadVO extends BaseVO implements Serializable {
    /**
     * 异常反馈明细list
     */
    private List<QualityAbnormalItemVO> itemList;
    /**
     * 厂商账号
     */
    private String elsAccount;
    /**
     * 单据发送公司账号
     */
    private String toElsAccount;
    /**
     * 反馈单号
     */
    private String headNo;
    /**
     * 客户子账号
     */
    private String elsSubAccount;
    /**
     * 主题
     */
    private String theme;
    /**
     * 联系说明
     */
    private String contactNotes;
    /**
     * 发文单位
     */
    private String sendingUnit;
    /**
     * 回复期限
     */
    private Date replyPeriod;
    /**
     * 供方备注说明
     */
    private String supplierRemark;
    /**
     * 接收单位
     */
    private String receivingUnit;
    /**
     * 单据类型
     */
    private String documentType;
    /**
     * 是否紧急通知：是（1）、否（0）
     */
    private Integer urgent;
    /**
     * 扣款通知单：是（1）、否（0）
     */
    private Integer report;
    /**
     * 供应商编号
     */
    private String supplierNo;
    /**
     * 发文日期
     */
    private String qualityDate;
    /**
     * 答复：回复 未回复
     */
    private Integer reply;
    /**
     * 扣款：已扣款  未扣款
     */
    private Integer deduction;
    /**
     * 创建时间
     */
    private Date createDatetime;
    /**
     * 创建人
     */
    private String createUser;
    /**
     * 最后修改时间
     */
    private Date lastUpdateDatetime;
    /**
     * 最后修改人
     */
    private String lastUpdateUser;
    /**
     * The fbk1 to fbk20 slots each have only a plain getter and setter, and this class never reads
     * or validates any of them.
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
    private String fbk11;
    private String fbk12;
    private String fbk13;
    private String fbk14;
    private String fbk15;
    private String fbk16;
    private String fbk17;
    private String fbk18;
    private String fbk19;
    private String fbk20;
    /**
     * 不良编号
     */
    private String adverseNumber;
    /**
     * 不良类别
     */
    private String badType;
    /**
     * 不良率
     */
    private String defectiveRate;
    /**
     * 严重程度
     */
    private String severity;
    /**
     * 抽检数量
     */
    private String numberSample;
    /**
     * 附件列表
     */
    private List<ElsAttachmentVO> attachmentVOList;

    /**
     * 类型：物料/供应商
     */
    private String type;

    /**
     * The defect fields adverseNumber, badType, defectiveRate, severity and numberSample are all
     * Strings. A rate or a sample count is therefore kept as text and is never parsed or
     * range-checked here; for example, defectiveRate "2.5%" and "0.025" are both accepted.
     */
    public String getAdverseNumber() {
        return adverseNumber;
    }

    public void setAdverseNumber(String adverseNumber) {
        this.adverseNumber = adverseNumber;
    }

    public String getBadType() {
        return badType;
    }

    public void setBadType(String badType) {
        this.badType = badType;
    }

    public String getDefectiveRate() {
        return defectiveRate;
    }

    public void setDefectiveRate(String defectiveRate) {
        this.defectiveRate = defectiveRate;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getNumberSample() {
        return numberSample;
    }

    public void setNumberSample(String numberSample) {
        this.numberSample = numberSample;
    }

    /**
     * Returns the stored list itself, or null if none was set. Callers that iterate the lines must
     * handle null, and edits to the returned list change this header's lines.
     */
    public List<QualityAbnormalItemVO> getItemList() {
        return itemList;
    }

    /**
     * Keeps the caller's list without copying it and without writing headNo, elsAccount or
     * toElsAccount into the lines. The caller must keep each line's headNo equal to this header's
     * headNo.
     */
    public void setItemList(List<QualityAbnormalItemVO> itemList) {
        this.itemList = itemList;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getToElsAccount() {
        return toElsAccount;
    }

    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    public String getHeadNo() {
        return headNo;
    }

    public void setHeadNo(String headNo) {
        this.headNo = headNo;
    }

    public String getElsSubAccount() {
        return elsSubAccount;
    }

    public void setElsSubAccount(String elsSubAccount) {
        this.elsSubAccount = elsSubAccount;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContactNotes() {
        return contactNotes;
    }

    public void setContactNotes(String contactNotes) {
        this.contactNotes = contactNotes;
    }

    public String getSendingUnit() {
        return sendingUnit;
    }

    public void setSendingUnit(String sendingUnit) {
        this.sendingUnit = sendingUnit;
    }

    public Date getReplyPeriod() {
        return replyPeriod;
    }

    /**
     * Stores the given Date object itself, so a caller that later mutates it also moves the reply
     * deadline.
     */
    public void setReplyPeriod(Date replyPeriod) {
        this.replyPeriod = replyPeriod;
    }

    public String getSupplierRemark() {
        return supplierRemark;
    }

    public void setSupplierRemark(String supplierRemark) {
        this.supplierRemark = supplierRemark;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(String receivingUnit) {
        this.receivingUnit = receivingUnit;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * The urgent and report flags are Integer rather than int, so null is a third state meaning
     * never set. Comparing such a flag to 1 unboxes it, and urgent == 1 on a null value throws
     * NullPointerException.
     */
    public Integer getUrgent() {
        return urgent;
    }

    public void setUrgent(Integer urgent) {
        this.urgent = urgent;
    }

    public Integer getReport() {
        return report;
    }

    public void setReport(Integer report) {
        this.report = report;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public void setSupplierNo(String supplierNo) {
        this.supplierNo = supplierNo;
    }

    /**
     * Unlike replyPeriod, this value is text, so it keeps whatever format the caller supplied and
     * is never parsed or compared as a date here.
     */
    public String getQualityDate() {
        return qualityDate;
    }

    public void setQualityDate(String qualityDate) {
        this.qualityDate = qualityDate;
    }

    /**
     * The reply and deduction fields are also nullable Integers, and this class defines no codes
     * for them.
     */
    public Integer getReply() {
        return reply;
    }

    public void setReply(Integer reply) {
        this.reply = reply;
    }

    public Integer getDeduction() {
        return deduction;
    }

    public void setDeduction(Integer deduction) {
        this.deduction = deduction;
    }

    /**
     * These accessors use the Datetime names, so they are separate from getCreateDate and
     * getLastUpdateDate in the BaseVO hierarchy, which this class does not override.
     */
    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getLastUpdateDatetime() {
        return lastUpdateDatetime;
    }

    public void setLastUpdateDatetime(Date lastUpdateDatetime) {
        this.lastUpdateDatetime = lastUpdateDatetime;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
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

    public String getFbk11() {
        return fbk11;
    }

    public void setFbk11(String fbk11) {
        this.fbk11 = fbk11;
    }

    public String getFbk12() {
        return fbk12;
    }

    public void setFbk12(String fbk12) {
        this.fbk12 = fbk12;
    }

    public String getFbk13() {
        return fbk13;
    }

    public void setFbk13(String fbk13) {
        this.fbk13 = fbk13;
    }

    public String getFbk14() {
        return fbk14;
    }

    public void setFbk14(String fbk14) {
        this.fbk14 = fbk14;
    }

    public String getFbk15() {
        return fbk15;
    }

    public void setFbk15(String fbk15) {
        this.fbk15 = fbk15;
    }

    public String getFbk16() {
        return fbk16;
    }

    public void setFbk16(String fbk16) {
        this.fbk16 = fbk16;
    }

    public String getFbk17() {
        return fbk17;
    }

    public void setFbk17(String fbk17) {
        this.fbk17 = fbk17;
    }

    public String getFbk18() {
        return fbk18;
    }

    public void setFbk18(String fbk18) {
        this.fbk18 = fbk18;
    }

    public String getFbk19() {
        return fbk19;
    }

    public void setFbk19(String fbk19) {
        this.fbk19 = fbk19;
    }

    public String getFbk20() {
        return fbk20;
    }

    public void setFbk20(String fbk20) {
        this.fbk20 = fbk20;
    }

    /**
     * Like itemList, returns the stored reference or null. Nothing here loads attachments, so the
     * list holds only what a caller set.
     */
    public List<ElsAttachmentVO> getAttachmentVOList() {
        return attachmentVOList;
    }

    public void setAttachmentVOList(List<ElsAttachmentVO> attachmentVOList) {
        this.attachmentVOList = attachmentVOList;
    }

    /**
     * No check limits type to particular values, so any String, including null, is kept.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The fixed value 1L keeps serialized headers readable after fields are added. Because
     * itemList and attachmentVOList are written with the header, both the list objects and their
     * elements must be serializable for serialization to succeed.
     */
    private static final long serialVersionUID = 1L;
}
