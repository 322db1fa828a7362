/*
 * Saves, lists, reads and deletes help documents through HelpDocMapper with no exception handling,
 * so any mapper failure propagates to the caller. Save and delete run in transactions that roll
 * back on any Exception. Save uses replace and has no separate insert or update path.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.HelpDocMapper;
import com.selbelor.service.HelpDocService;
import com.selbelor.vo.HelpDocVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 功能说明： 帮助文档Service实现
*
 */
@Service
public class HelpDocServiceImpl extends BaseServiceImpl implements HelpDocService {

	private static final Logger logger = LoggerFactory.getLogger(HelpDocServiceImpl.class);
	
	@Autowired
	private HelpDocMapper helpDocMapper;

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveHelpDoc( HelpDocVO record) {
		helpDocMapper.replace(record);
		return Response.ok(record).build();
	}

	@Override
	public Response queryHelpDoc( HelpDocVO record) {
		PageListVO pageListVO = new PageListVO();
		List<HelpDocVO> lstVO;
		// The list query runs only for a positive count; otherwise rows is an empty list.
		int total=helpDocMapper.count(record);
		if (total > 0) {
			lstVO=helpDocMapper.list(record);
		}else{
			lstVO = new ArrayList<HelpDocVO>();
		}
		pageListVO.setRows(lstVO);
		pageListVO.setTotal(total);
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readHelpDoc( HelpDocVO record) {
		record = getHelpDoc(record);
		return Response.ok(record).build();
	}
	
	private HelpDocVO getHelpDoc( HelpDocVO record) {
		// A read with no match yields a null entity in the response.
		record = helpDocMapper.read(record);
		return record;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response delHelpDoc( HelpDocVO record) {
		helpDocMapper.delete(record);
		// The response echoes the argument, not the deleted row.
		return Response.ok(record).build();
	}

}
