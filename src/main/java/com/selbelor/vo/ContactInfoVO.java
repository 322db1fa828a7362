package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A contact of an enterprise, looked up by elsAccount.
 */
@XmlRootElement(name = "ContactInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;
}
