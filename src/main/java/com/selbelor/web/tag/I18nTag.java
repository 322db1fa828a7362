/*
 * Prints a localized text for the key attribute, falling back to defaultValue. A global ignore
 * flag bypasses lookup and prints the default. Otherwise the session's account and language select
 * a value. When none is found, a Chinese record is seeded from the default, and the output is the
 * default for "zh_cn" or the English value for other languages, with the default as the last
 * resort.
 */
package com.selbelor.web.tag;

import com.alibaba.druid.util.StringUtils;
import com.selbelor.enumerate.LanguageEnum;
import com.selbelor.service.I18nService;
import com.selbelor.service.impl.I18nServiceImpl;
import com.selbelor.util.SpringContextHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @ClassName: I18nTag
 * @Description: I18N 标签
 *
 */
public class I18nTag extends TagSupport {

    /**
     * A directly constructed instance, used only to read the i18n-ignore flag. All lookups go
     * through the Spring bean below.
     */
    I18nServiceImpl i18nService1 = new I18nServiceImpl();

    private static final long serialVersionUID = 1L;
    private I18nService i18nService = (I18nService) SpringContextHelper.getBean("i18nServiceImpl");

    // Key
    private String key;

    // 默认值
    private String defaultValue;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public int doStartTag() throws JspException {

        JspWriter out = pageContext.getOut(); // 返回它的对象

        // Only the exact string "true" turns translation off.
        if ("true".equals(i18nService1.getI18nIgnore())) {
            try {
                // JspWriter prints a null String as the text "null", so a missing defaultValue
                // appears literally.
                out.print(defaultValue);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            return super.doStartTag();
        }

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        String language = (String) request.getSession().getAttribute("language");
        String elsAccount = (String) request.getSession().getAttribute("elsAccount");
        String value = null;
        // An empty or null key skips the lookup, leaves value null, and so always takes the
        // fallback branch below.
        if (!StringUtils.isEmpty(key)) {
            value = i18nService.getValue(elsAccount, key, language);
        }
        try {
            if (StringUtils.isEmpty(value)) {
                // 用默认值初始化中文记录
                i18nService.i18nChinessRecordInit(this.key, this.defaultValue);

                // For Chinese, the default text is the answer. For example, with language "fr" and
                // no French entry, the English value is printed if present, otherwise the default.
                if ("zh_cn".equals(language)) {
                    value = this.defaultValue;
                } else {
                    value = i18nService.getValue(elsAccount, key, LanguageEnum.EN.getValue());
                }
                
                if (StringUtils.isEmpty(value)) {
                    out.print(defaultValue);
                } else {
                    out.print(value);
                }
            } else {
                out.print(value);
            }
        } catch (IOException e) {
            // Write errors are rethrown unchecked, so they propagate out of the page instead of
            // being swallowed.
            throw new RuntimeException(e);
        }
        return super.doStartTag();
    }

    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }

}
