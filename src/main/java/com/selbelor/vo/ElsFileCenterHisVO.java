/*
 * Subtype of ElsFileCenterVO that adds no fields, has its own JAXB root name and lets Jackson skip
 * unknown JSON keys; toString prints only "ElsFileCenterHisVO{}".
 */
package com.selbelor.vo;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "ElsFileCenterHisVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsFileCenterHisVO extends ElsFileCenterVO {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ElsFileCenterHisVO{" +
                '}';
    }
}
