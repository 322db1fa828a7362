/*
 * Extends BaseMapper for ElsWechatLoginConfigVO and adds one single-row lookup driven by a filled
 * VO.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.ElsWechatLoginConfigVO;

public interface ElsWechatLoginConfigMapper extends BaseMapper<ElsWechatLoginConfigVO> {

	/**
	 * MyBatis returns null when no row matches and throws when the VO matches more than one.
	 */
	public ElsWechatLoginConfigVO findBycorpIdOrAppId(ElsWechatLoginConfigVO elsWeChatLoginVo);
	
}
