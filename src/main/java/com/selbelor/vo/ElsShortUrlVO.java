/*
 * Maps a short-link id to the account that owns it and the URL it redirects to, plus a creation
 * date. It extends BaseVO and overrides its elsAccount and createDate accessors so they use fields
 * declared here. @Length limits of 50, 10 and 1000 characters apply to the id, the account and the
 * redirect URL when a validator runs, and null passes each check.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.hibernate.validator.constraints.Length;

@XmlRootElement(name = "ElsShortUrlVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsShortUrlVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /** 短链接id */
    @Length(max = 50, message = "uuid长度不能超过50")
    private String shortUrlId;

    /** 平台帐号 */
    @Length(max = 10, message = "长度不能超过10")
    private String elsAccount;

    /** 重定向连接 */
    @Length(max = 1000, message = "长度不能超过1000")
    private String redirectUrl;

    /** 创建时间 */
    private Date createDate;

    public String getShortUrlId() {
        return shortUrlId;
    }

    public void setShortUrlId(String shortUrlId) {
        this.shortUrlId = shortUrlId;
    }

    @Override
    public String getElsAccount() {
        return elsAccount;
    }

    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns the stored java.util.Date itself, so a caller that mutates it changes this object's
     * creation date.
     */
    @Override
    public Date getCreateDate() {
        return createDate;
    }

    @Override
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        // Prints the redirect URL in full with no truncation, so a logged value can be up to 1000
        // characters long.
        return "ElsShortUrlVO{" +
                "shortUrlId='" + shortUrlId + '\'' +
                ", elsAccount='" + elsAccount + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", createDate=" + createDate +
                '}';
    }
}
