/*
 * Writes an account's roles to the page, either as an HTML select with the role whose code equals
 * value preselected, or as the name of that role alone. All roles are fetched in one call with
 * page size Integer.MAX_VALUE, and the markup is printed directly; the tag body is never
 * evaluated.
 */
package com.selbelor.web.tag;

import com.selbelor.service.RoleService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.RoleVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class RoleTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private RoleService roleService = (RoleService) SpringContextHelper.getBean("roleServiceImpl");
    private String elsAccount;
    /**
     * Only "select" and "text" produce markup; any other type prints an empty string.
     */
    private String type, value;     // type 为 select 或 text
    private String id, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    @Override
    public int doStartTag() throws JspTagException {

        RoleVO roleParam = new RoleVO();
        roleParam.setElsAccount(elsAccount);
        roleParam.setPageSize(Integer.MAX_VALUE);
        List<RoleVO> lstData = roleService.getRoleList(roleParam);

        StringBuffer s = new StringBuffer("");

        if ("select".equals(type)) {
            // The name and id attributes are inserted as given, while each option's code and name
            // are HTML-escaped.
            s.append("<select name=\"" + name + "\" id=\"" + id + "\"");
            s.append(">");
            for (RoleVO roleVO : lstData) {
                // The role code must match value exactly; a blank value leaves every option
                // unselected.
                if (StringUtils.isNotBlank(value) && value.equals(roleVO.getRoleCode())) {
                    s.append("<option value=\"" + StringEscapeUtils.escapeHtml(roleVO.getRoleCode()) + "\" selected>" + StringEscapeUtils.escapeHtml(roleVO.getRoleName()) + "</option>");
                } else {
                    s.append("<option value=\"" + StringEscapeUtils.escapeHtml(roleVO.getRoleCode()) + "\" >" + StringEscapeUtils.escapeHtml(roleVO.getRoleName()) + "</option>");
                }
            }
            s.append("</select>");
        } else if ("text".equals(type)) {
            // In text mode a blank value returns before anything is written. If several roles
            // share the code, all their names are concatenated.
            if (StringUtils.isBlank(value)) return SKIP_BODY;
            for (RoleVO roleVO : lstData) {
                if (value.equals(roleVO.getRoleCode())) {
                    s.append(StringEscapeUtils.escapeHtml(roleVO.getRoleName()));
                }
            }
        }
        try {
            JspWriter out = pageContext.getOut();
            out.print(s.toString());
        } catch (IOException e) {

        }
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }

}
