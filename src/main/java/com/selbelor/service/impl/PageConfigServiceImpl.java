/*
 * Saves, lists, reads and deletes page configuration records through PageConfigMapper. Each method
 * wraps its result in a 200 JAX-RS response, and saving and deleting each run in a transaction
 * that rolls back on any exception.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.PageConfigMapper;
import com.selbelor.service.PageConfigService;
import com.selbelor.vo.PageConfigVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PageConfigServiceImpl extends BaseServiceImpl implements PageConfigService{

	private static final Logger logger = LoggerFactory.getLogger(PageConfigServiceImpl.class);
	
	@Autowired
	private PageConfigMapper pageConfigMapper;
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response savePageConfig(PageConfigVO record) {
		// Works as an upsert: if read finds no row, replace runs, otherwise updateSelective. Both
		// run in the same transaction, and the response returns the input record, not the stored
		// row.
		PageConfigVO pageConfigVO = pageConfigMapper.read(record);
		if(pageConfigVO == null){
			pageConfigMapper.replace(record);
		}else{
			pageConfigMapper.updateSelective(record);
		}
		return Response.ok(record).build();
	}

	@Override
	public Response queryPageConfig(PageConfigVO record) {
		PageListVO pageListVO = new PageListVO();
		List<PageConfigVO> lstVO = null;
		// count runs first and list only when the count is above zero, so no match gives an empty
		// list and total 0 without a second query.
		int total = pageConfigMapper.count(record);
		if (total > 0) {
			lstVO = pageConfigMapper.list(record);
		} else {
			lstVO = new ArrayList<PageConfigVO>();
		}
		pageListVO.setRows(lstVO);
		pageListVO.setTotal(total);
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readPageConfig(PageConfigVO record) {
		// When read finds nothing, record becomes null and the response carries no entity.
		record = getPageConfig(record);
		return Response.ok(record).build();
	}
	
	private PageConfigVO getPageConfig(PageConfigVO record){
		record = pageConfigMapper.read(record);
		return record;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delPageConfig(PageConfigVO record) {
		// The input record is returned whatever delete matched.
		pageConfigMapper.delete(record);
		return Response.ok(record).build();
	}

	
}
