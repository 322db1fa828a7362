/*
 * Serves three paged log queries: data logs, config logs and update-change logs. Each method takes
 * the account from its query object, asks DALClientService for that account's mapper, counts the
 * matching rows and fetches them only when the count is positive. The count, the rows and a
 * success code go into a PageListVO returned as an HTTP 200 response. Any exception is logged and
 * becomes a failure response carrying the exception message, built by getErrorResponse from
 * BaseServiceImpl.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ConfigLogMapper;
import com.selbelor.dao.DataLogMapper;
import com.selbelor.dao.ElsChangeLogMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsChangeLogService;
import com.selbelor.vo.ChangeLogVO;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataLogVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ElsChangeLogServiceImpl extends BaseServiceImpl implements ElsChangeLogService{
	private static final Logger logger = LoggerFactory.getLogger(ElsChangeLogServiceImpl.class);
	
	/**
	 * Supplies a mapper bound to the given account, so every query here runs against whatever data
	 * source getMapper picks for elsAccount.
	 */
	@Autowired
	private DALClientService dalClientService;
	/**
	 * 数据日志分页查询
	 */
	@Override
	public Response findDataLogList(DataLogVO dataLog) {
		String elsAccount = dataLog.getElsAccount();
		// Starts as an empty list so that a zero count still returns an empty rows array rather
		// than null.
		List<DataLogVO> dataList = new ArrayList<DataLogVO>();
		PageListVO pageListVO =  new PageListVO();
		int total= 0;
		try {
			total = dalClientService.getMapper(elsAccount, DataLogMapper.class)
							.countDataLog(dataLog);
			// The list query is skipped when nothing matches; the same query object goes to both
			// calls, so its filter and paging fields must already be set.
			if(total > 0){
				dataList = dalClientService.getMapper(elsAccount, DataLogMapper.class)
						.listDataLog(dataLog);
			}
			pageListVO.setRows(dataList);
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("查询出错",e);
			// Returns early with the failure code, so a count that succeeded before a failing list
			// query is not reported.
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}
	
	/**
	 * 配置日志分页查询
	 */
	@Override
	public Response findConfigLogList(ConfigLogVO configLog) {
		String elsAccount = configLog.getElsAccount();
		List<ConfigLogVO> dataList = new ArrayList<ConfigLogVO>();
		PageListVO pageListVO =  new PageListVO();
		int total= 0;
		try {
			total = dalClientService.getMapper(elsAccount, ConfigLogMapper.class)
							.countDataLog(configLog);
			if(total > 0){
				dataList = dalClientService.getMapper(elsAccount, ConfigLogMapper.class)
						.listDataLog(configLog);
			}
			pageListVO.setRows(dataList);
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("查询出错",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}
	
	
	/**
	 * 修改数据日志分页查询
	 */
	@Override
	public Response findUpdateChangeLogList(ChangeLogVO changeLog) {
		String elsAccount = changeLog.getElsAccount();
		List<ChangeLogVO> dataList = new ArrayList<ChangeLogVO>();
		PageListVO pageListVO =  new PageListVO();
		int total= 0;
		try {
			total = dalClientService.getMapper(elsAccount, ElsChangeLogMapper.class)
							.countUpdateData(changeLog);
			if(total > 0){
				dataList = dalClientService.getMapper(elsAccount, ElsChangeLogMapper.class)
						.listUpdateData(changeLog);
			}
			pageListVO.setRows(dataList);
			pageListVO.setTotal(total);
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
		} catch (Exception e) {
			logger.error("查询出错",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}
	
}
