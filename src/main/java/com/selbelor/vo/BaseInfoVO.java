/*
 * A plain data holder that pairs an Integer id with five text fields, aj, bj, mc, gj and cj,
 * exchanged as JSON or XML through the class annotations.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 基础信息
 */
@XmlRootElement(name = "BaseInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseInfoVO extends BaseVO {


    private static final long serialVersionUID = 1L;



    /**
     * A boxed Integer, so an unset id stays null and does not default to 0.
     */
    private Integer id; //主键id

    private String aj;//安徽

    private String bj;//北京

    private String mc;//上海

    private String gj;//湖南

    private String cj;//厦门


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAj() {
        return aj;
    }

    public void setAj(String aj) {
        this.aj = aj;
    }

    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    /**
     * Starts with the text returned by BaseVO's toString and appends this class's six fields
     * directly, with no separator between the two parts.
     */
    @Override
    public String toString() {
        return super.toString() + "BaseInfoVO{" +
                "id=" + id +
                ", aj='" + aj + '\'' +
                ", bj='" + bj + '\'' +
                ", mc='" + mc + '\'' +
                ", gj='" + gj + '\'' +
                ", cj='" + cj + '\'' +
                '}';
    }
}
