/*
 * Insert, update and list query for OutRecordVO rows, each taking a single VO.
 */
package com.selbelor.dao;

import com.selbelor.vo.OutRecordVO;

import java.util.List;

public interface OutRecordMapper {
	void insert(OutRecordVO outRecordVO);

	void update(OutRecordVO outRecordVO);

	List<OutRecordVO> query(OutRecordVO outRecordVO);
}
