package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Row type of AccountMapper.findEnterpriseByKeywordForContract. Nothing in the code reads a property of its
 * own, so it carries only the BaseVO members (elsAccount, elsSubAccount, ...).
 */
@XmlRootElement(name = "OaUserInfoVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OaUserInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;
}
