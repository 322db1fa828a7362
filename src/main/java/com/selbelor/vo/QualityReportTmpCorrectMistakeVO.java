package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.io.Serializable;
import java.util.Date;

/**
 * Holder for one temporary-correction row of a quality report. Nothing is validated: all fields
 * start null, and every setter accepts null, blank or text of any length. headNo is declared
 * before itemNo here, the reverse of the sibling row classes. Declaration order does not affect
 * the accessors.
 */
public class QualityReportTmpCorrectMistakeVO extends BaseVO implements Serializable {
    /**
     * 主-虚拟主键
     */
    private String headNo;

    /**
     * 行　号
     *
     */
    private String itemNo;

    /**
     * 供应商账户ID
     *
     */
    private String elsAccount;

    /**
     * 采购商账户ID
     *
     */
    private String toElsAccount;

    /**
     * 临时纠错措施(表3)
     *
     */
    private String temporaryCorrectionErrors;

    /**
     * 责任部门(表3)
     *
     */
    private String department;

    /**
     * 责任人(表3)
     *
     */
    private String responsible;

    /**
     * 完成时间(表3)
     *
     */
    private Date completionTime;

    /**
     * 创建时间
     *
     */
    private Date createDatetime;

    /**
     * 创建人
     *
     */
    private String createUser;

    /**
     * 最后更新时间
     *
     */
    private Date lastUpdateDatetime;

    /**
     * 最后更新人
     *
     */
    private String lastUpdateUser;

    /**
     * 备用字段1
     *
     */
    private String fbk1;

    /**
     * 备用字段2
     *
     */
    private String fbk2;

    /**
     * 备用字段3
     *
     */
    private String fbk3;

    /**
     * 备用字段4
     *
     */
    private String fbk4;

    /**
     * 备用字段5
     *
     */
    private String fbk5;

    /**
     * 备用字段6
     *
     */
    private String fbk6;

    /**
     * 备用字段7
     *
     */
    private String fbk7;

    /**
     * 备用字段8
     *
     */
    private String fbk8;

    /**
     * 备用字段9
     *
     */
    private String fbk9;

    /**
     * 备用字段10
     *
     */
    private String fbk10;

    /**
     * Serialized instances carry this id. Changing it makes objects written under the old id fail
     * with InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主-虚拟主键
     *
     * @return head_no 主-虚拟主键
     */
    public String getHeadNo() {
        return headNo;
    }

    /**
     * 主-虚拟主键
     *
     * @param headNo 主-虚拟主键
     */
    public void setHeadNo(String headNo) {
        this.headNo = headNo;
    }

    /**
     * 行　号
     *
     * @return item_no 行　号
     */
    public String getItemNo() {
        // Row number is kept as text, so sorting is lexical: "10" comes before "9", and "010"
        // differs from "10".
        return itemNo;
    }

    /**
     * 行　号
     *
     * @param itemNo 行　号
     */
    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * 供应商账户ID
     *
     * @return els_account 供应商账户ID
     */
    @Override
    public String getElsAccount() {
        // Overrides the BaseVO accessor, so code holding the object as a BaseVO reads this field.
        // Keep the getter and setter on the same field.
        return elsAccount;
    }

    /**
     * 供应商账户ID
     *
     * @param elsAccount 供应商账户ID
     */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    /**
     * 采购商账户ID
     *
     * @return to_els_account 采购商账户ID
     */
    public String getToElsAccount() {
        return toElsAccount;
    }

    /**
     * 采购商账户ID
     *
     * @param toElsAccount 采购商账户ID
     */
    public void setToElsAccount(String toElsAccount) {
        this.toElsAccount = toElsAccount;
    }

    /**
     * 临时纠错措施(表3)
     *
     * @return temporary_correction_errors 临时纠错措施(表3)
     */
    public String getTemporaryCorrectionErrors() {
        // Free text with no checks here; null until set.
        return temporaryCorrectionErrors;
    }

    /**
     * 临时纠错措施(表3)
     *
     * @param temporaryCorrectionErrors 临时纠错措施(表3)
     */
    public void setTemporaryCorrectionErrors(String temporaryCorrectionErrors) {
        this.temporaryCorrectionErrors = temporaryCorrectionErrors;
    }

    /**
     * 责任部门(表3)
     *
     * @return department 责任部门(表3)
     */
    public String getDepartment() {
        return department;
    }

    /**
     * 责任部门(表3)
     *
     * @param department 责任部门(表3)
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * 责任人(表3)
     *
     * @return responsible 责任人(表3)
     */
    public String getResponsible() {
        return responsible;
    }

    /**
     * 责任人(表3)
     *
     * @param responsible 责任人(表3)
     */
    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    /**
     * 完成时间(表3)
     *
     * @return completion_time 完成时间(表3)
     */
    public Date getCompletionTime() {
        // Returns the stored Date itself. A caller that mutates it changes this row's completion
        // time as well.
        return completionTime;
    }

    /**
     * 完成时间(表3)
     *
     * @param completionTime 完成时间(表3)
     */
    public void setCompletionTime(Date completionTime) {
        // Keeps the caller's Date by reference without copying, and null clears it. Nothing
        // relates it to createDatetime.
        this.completionTime = completionTime;
    }

    /**
     * 创建时间
     *
     * @return create_datetime 创建时间
     */
    public Date getCreateDatetime() {
        // Same reference rule: the returned Date is the stored instance, so editing it edits this
        // record.
        return createDatetime;
    }

    /**
     * 创建时间
     *
     * @param createDatetime 创建时间
     */
    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    /**
     * 创建人
     *
     * @return create_user 创建人
     */
    @Override
    public String getCreateUser() {
        // Overrides the BaseVO accessor. Base-class code that reads or fills the creating user
        // goes through this field.
        return createUser;
    }

    /**
     * 创建人
     *
     * @param createUser 创建人
     */
    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * 最后更新时间
     *
     * @return last_update_datetime 最后更新时间
     */
    public Date getLastUpdateDatetime() {
        return lastUpdateDatetime;
    }

    /**
     * 最后更新时间
     *
     * @param lastUpdateDatetime 最后更新时间
     */
    public void setLastUpdateDatetime(Date lastUpdateDatetime) {
        // Stored by reference. Nothing here keeps it at or after createDatetime.
        this.lastUpdateDatetime = lastUpdateDatetime;
    }

    /**
     * 最后更新人
     *
     * @return last_update_user 最后更新人
     */
    @Override
    public String getLastUpdateUser() {
        // Overrides the BaseVO accessor, so base-class code recording the updating user reaches
        // this field.
        return lastUpdateUser;
    }

    /**
     * 最后更新人
     *
     * @param lastUpdateUser 最后更新人
     */
    @Override
    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * 备用字段1
     *
     * @return fbk1 备用字段1
     */
    public String getFbk1() {
        // fbk1 to fbk10 carry no meaning in this class; values pass through unchanged, including
        // null.
        return fbk1;
    }

    /**
     * 备用字段1
     *
     * @param fbk1 备用字段1
     */
    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    /**
     * 备用字段2
     *
     * @return fbk2 备用字段2
     */
    public String getFbk2() {
        return fbk2;
    }

    /**
     * 备用字段2
     *
     * @param fbk2 备用字段2
     */
    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    /**
     * 备用字段3
     *
     * @return fbk3 备用字段3
     */
    public String getFbk3() {
        return fbk3;
    }

    /**
     * 备用字段3
     *
     * @param fbk3 备用字段3
     */
    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    /**
     * 备用字段4
     *
     * @return fbk4 备用字段4
     */
    public String getFbk4() {
        return fbk4;
    }

    /**
     * 备用字段4
     *
     * @param fbk4 备用字段4
     */
    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    /**
     * 备用字段5
     *
     * @return fbk5 备用字段5
     */
    public String getFbk5() {
        return fbk5;
    }

    /**
     * 备用字段5
     *
     * @param fbk5 备用字段5
     */
    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    /**
     * 备用字段6
     *
     * @return fbk6 备用字段6
     */
    public String getFbk6() {
        return fbk6;
    }

    /**
     * 备用字段6
     *
     * @param fbk6 备用字段6
     */
    public void setFbk6(String fbk6) {
        this.fbk6 = fbk6;
    }

    /**
     * 备用字段7
     *
     * @return fbk7 备用字段7
     */
    public String getFbk7() {
        return fbk7;
    }

    /**
     * 备用字段7
     *
     * @param fbk7 备用字段7
     */
    public void setFbk7(String fbk7) {
        this.fbk7 = fbk7;
    }

    /**
     * 备用字段8
     *
     * @return fbk8 备用字段8
     */
    public String getFbk8() {
        return fbk8;
    }

    /**
     * 备用字段8
     *
     * @param fbk8 备用字段8
     */
    public void setFbk8(String fbk8) {
        this.fbk8 = fbk8;
    }

    /**
     * 备用字段9
     *
     * @return fbk9 备用字段9
     */
    public String getFbk9() {
        return fbk9;
    }

    /**
     * 备用字段9
     *
     * @param fbk9 备用字段9
     */
    public void setFbk9(String fbk9) {
        this.fbk9 = fbk9;
    }

    /**
     * 备用字段10
     *
     * @return fbk10 备用字段10
     */
    public String getFbk10() {
        return fbk10;
    }

    /**
     * 备用字段10
     *
     * @param fbk10 备用字段10
     */
    public void setFbk10(String fbk10) {
        this.fbk10 = fbk10;
    }

}
