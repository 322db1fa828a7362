/*
 * Holds one sensitive-word entry as a BaseVO subclass: its numeric id, the word text, a creation
 * date and the creator's account. JAXB and Jackson can read and write it, with unknown JSON
 * properties ignored. The createUser accessors override BaseVO so they use the field declared
 * here.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.sql.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ElsSensitiveWordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSensitiveWordVO extends BaseVO {

    /** 序列号 */
    private static final long serialVersionUID = 1L;

    /** 敏感词ID */
    private Integer wordId;

    /** 敏感词内容 */
    private String sensitiveWord;

    /** 创建时间 */
    private Date createTime;

    /** 创建人账号 */
    private String createUser;

    public Integer getWordId() {
        return wordId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    public void setSensitiveWord(String sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
    }

    /**
     * createTime is a java.sql.Date, whose toString prints only a year-month-day form, so toString
     * below shows no time of day.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Overriding this means a BaseVO-typed caller reads the createUser field of this class.
     */
    @Override
    public String getCreateUser() {
        return createUser;
    }

    @Override
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    @Override
    public String toString() {
        return "ElsSensitiveWordVO{" +
                "wordId=" + wordId +
                ", sensitiveWord='" + sensitiveWord + '\'' +
                ", createTime=" + createTime +
                ", createUser='" + createUser + '\'' +
                '}';
    }
}
