/*
 * Holds an approval role belonging to one els account, with a display name and a role code.
 * RoleAssigneeServiceImpl lists these by elsAccount and offers each one's id and name as assignee
 * choices.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Unlike AuditAuth and UfloQuestion, this uses the Jackson 2 (fasterxml) ignoreUnknown, so the
 * unknown-property skip applies only under that mapper.
 */
@ApiModel
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement(name = "UfloRole")
public class UfloRole extends BaseVO {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "")
    private String id;

    /**
     * 角色名称
     */
    @ApiModelProperty(value = "角色名称")
    private String name;

    /**
     * els账号
     */
    @ApiModelProperty(value = "els账号")
    private String elsAccount;

    /**
     * 角色编码
     */
    @ApiModelProperty(value = "角色编码")
    private String roleCode;

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取角色名称
     *
     * @return name - 角色名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置角色名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取els账号
     *
     * @return elsAccount - els账号
     */
    @Override
    public String getElsAccount() {
        // Overrides BaseVO's accessor, so BaseVO-typed code sees this class's own elsAccount
        // field, the one the role listing filters on.
        return elsAccount;
    }

    /**
     * 设置els账号
     */
    @Override
    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    /**
     * 获取角色编码
     *
     * @return roleCode - 角色编码
     */
    public String getRoleCode() {
        return roleCode;
    }

    /**
     * 设置角色编码
     */
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
