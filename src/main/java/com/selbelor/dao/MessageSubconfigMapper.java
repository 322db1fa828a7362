/*
 * Extends BaseMapper for MessageSubconfigVO with one extra delete.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.vo.MessageSubconfigVO;

import java.util.List;

public interface MessageSubconfigMapper extends BaseMapper<MessageSubconfigVO> {

	/**
	 * Takes a list of VOs, whereas the deleteBatch inherited from BaseMapper takes a single VO.
	 */
	public void deleteBatchById(List<MessageSubconfigVO> messageSubconfigVOlist);
}
