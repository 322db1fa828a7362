/*
 * Describes one account's approval settings for a business document type: header and line review
 * flags, a check on save, whether sending follows approval, and the process and adapter names. The
 * same class also acts as a container. configList holds further AuditConfigVO entries for the
 * account, and auditRecordTotal carries a count, so one instance can travel as a single JSON or
 * XML payload. Unknown JSON properties are ignored on deserialization. The send-after-approval
 * flag is read back with an N default when it is blank.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 单据审批
 */
@XmlRootElement(name = "AuditConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuditConfigVO extends BaseVO {


    private static final long serialVersionUID = 1L;
    /**
     * 当前ELSAccount 下所有配置列表
     */
    private List<AuditConfigVO> configList = new ArrayList<>();
    /**
     * 记录审核总数
     */
    private Integer auditRecordTotal;
    private String elsAccount;       //当前所属ELS账号ID
    private String businessType;     //单据类型（主表ID ,用于查询，dto接收）
    /**
     * 业务类型
     */
    private String businessTypeName;
    private String headAudit;        //单头是否审核
    private String itemAudit;        //单身是否审核
    private String sendCheck;        //保存时是否校验
    /**
     * Stored exactly as given. The N default exists only in getSendAfterAudit, not in the setter
     * or in toString.
     */
    private String sendAfterAudit;   //审核后是否发送 Y是 N否
    private String processName;//流程名称
    private String adapterName;//适配器名称

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getHeadAudit() {
        return headAudit;
    }

    public void setHeadAudit(String headAudit) {
        this.headAudit = headAudit;
    }

    public String getItemAudit() {
        return itemAudit;
    }

    public void setItemAudit(String itemAudit) {
        this.itemAudit = itemAudit;
    }

    public String getSendCheck() {
        return sendCheck;
    }

    public void setSendCheck(String sendCheck) {
        this.sendCheck = sendCheck;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object. The list
     * starts as an empty ArrayList and stays non-null unless setConfigList is handed null.
     */
    public List<AuditConfigVO> getConfigList() {
        return configList;
    }

    public void setConfigList(List<AuditConfigVO> configList) {
        this.configList = configList;
    }

    /**
     * A boxed Integer, so the count reads null until it is set, not 0.
     */
    public Integer getAuditRecordTotal() {
        return auditRecordTotal;
    }

    public void setAuditRecordTotal(Integer auditRecordTotal) {
        this.auditRecordTotal = auditRecordTotal;
    }

    /**
     * StringUtils.isBlank treats null, empty and whitespace-only values alike, and each of them
     * yields N. For example, after setSendAfterAudit("  ") this returns N. Any non-blank value,
     * even a lowercase y, comes back unchanged.
     */
    public String getSendAfterAudit() {
        if (StringUtils.isBlank(sendAfterAudit)) {
            return "N";
        }
        return sendAfterAudit;
    }

    public void setSendAfterAudit(String sendAfterAudit) {
        this.sendAfterAudit = sendAfterAudit;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    /**
     * Prints the raw sendAfterAudit field, so a blank flag shows as null or spaces here even
     * though the getter reports N. configList is printed through each element's own toString, so
     * nested entries appear inline.
     */
    @Override
    public String toString() {
        return "AuditConfigVO{" +
                "configList=" + configList +
                ", auditRecordTotal=" + auditRecordTotal +
                ", elsAccount='" + elsAccount + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessTypeName='" + businessTypeName + '\'' +
                ", headAudit='" + headAudit + '\'' +
                ", itemAudit='" + itemAudit + '\'' +
                ", sendCheck='" + sendCheck + '\'' +
                ", sendAfterAudit='" + sendAfterAudit + '\'' +
                ", processName='" + processName + '\'' +
                ", adapterName='" + adapterName + '\'' +
                '}';
    }
}
