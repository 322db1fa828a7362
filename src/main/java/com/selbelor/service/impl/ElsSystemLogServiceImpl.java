/*
 * Returns one page of system log entries for an account, using a mapper that dalClientService
 * resolves from the request's elsAccount. The count query runs first, and the list query runs only
 * when the count finds rows. Failures become an error response carrying the exception message.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsSystemLogMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsSystemLogService;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SystemLogVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ElsSystemLogServiceImpl extends BaseServiceImpl implements ElsSystemLogService {

	private static final Logger logger =LoggerFactory.getLogger(ElsSystemLogServiceImpl.class);
	@Autowired
	private DALClientService dalClientService;
	
	@Override
	public Response queryElsSystemLog( SystemLogVO systemLog) {
		
		PageListVO pageListVO = new PageListVO();
		List<SystemLogVO> lstVO = new ArrayList<SystemLogVO>();
		int total = 0;
		try
		{
			// The mapper is looked up by account on each use, once for the count and again for the
			// list.
			total = dalClientService.getMapper(systemLog.getElsAccount(),ElsSystemLogMapper.class).count(systemLog);
			lstVO =  new ArrayList<SystemLogVO>();
			// With a zero count the list query is skipped, and rows stays an empty list rather
			// than null.
			if (total > 0) {
				lstVO = dalClientService.getMapper(systemLog.getElsAccount(),ElsSystemLogMapper.class).list(systemLog);
			}
			
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		}
		catch(Exception e)
		{
			logger.error(systemLog.getElsAccount()+"查询ElsSystemLog异常：",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
		return Response.ok(pageListVO).build();
	}

}
