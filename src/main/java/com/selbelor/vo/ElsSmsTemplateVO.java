/*
 * Holds one SMS template as four plain String properties, which JAXB maps under the root element
 * ElsSmsTemplateVO and Jackson reads while ignoring unknown JSON keys. Every setter stores its
 * argument unchanged, so no parsing happens here.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An SMS template: content with {key} placeholders and the comma-separated mobile numbers it goes to.
 */
@XmlRootElement(name = "ElsSmsTemplateVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ElsSmsTemplateVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String templateNumber;

	private String templateName;

	private String content;

	/**
	 * Kept as one unsplit String, so any splitting on commas, and any placeholder substitution in
	 * content, has to happen in the caller.
	 */
	private String mobilePhones;

	public String getTemplateNumber() {
		return templateNumber;
	}

	public void setTemplateNumber(String templateNumber) {
		this.templateNumber = templateNumber;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobilePhones() {
		return mobilePhones;
	}

	public void setMobilePhones(String mobilePhones) {
		this.mobilePhones = mobilePhones;
	}
}
