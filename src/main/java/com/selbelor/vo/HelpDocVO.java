/*
 * Describes one help document entry: the enterprise account it belongs to, the page it helps with
 * (name and URL), the document language and URL, and who created and last changed it and when. It
 * is a bean that Jackson and JAXB bind through its accessors, with unknown JSON keys ignored on
 * read.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 帮助文档
 */
@XmlRootElement(name = "HelpDocVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDocVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    //使用企业账号
    private String elsAccount;

    //页面名称
    private String pageName;

    //文档语言
    private String docLanguage;

    //页面URL
    private String pageUrl;

    //文档URL
    private String docUrl;

    //cp
    private String createUser;

    //ct
    private Date createTime;

    //lu
    private String lastUpdateUser;

    //lt
    private Date lastUpdateTime;

    /**
     * Overrides BaseVO's accessor pair, so reads and writes made through a BaseVO reference use
     * this class's own elsAccount field.
     */
    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getDocLanguage() {
        return docLanguage;
    }

    public void setDocLanguage(String docLanguage) {
        this.docLanguage = docLanguage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    /**
     * Also overrides a BaseVO accessor, so the value lives in this class's createUser field;
     * lastUpdateUser below works the same way.
     */
    @Override
    public String getCreateUser() {
        return createUser;
    }

    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    @Override
    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * Returns the stored Date itself, not a copy, as getCreateTime does, so changes made by the
     * caller reach this object.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        // Unlike FriendsRequestNoticeVO it does not call super.toString(), so only the fields
        // declared in this class appear.
        return "HelpDocVO{" +
                "elsAccount='" + elsAccount + '\'' +
                ", pageName='" + pageName + '\'' +
                ", docLanguage='" + docLanguage + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", docUrl='" + docUrl + '\'' +
                ", createUser='" + createUser + '\'' +
                ", createTime=" + createTime +
                ", lastUpdateUser='" + lastUpdateUser + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
