/*
 * Saves, lists, reads and deletes WeChat login configuration for an account, each through a mapper
 * that dalClientService picks by the record's elsAccount. Save treats a record as existing only
 * when both elsAccount and appId are filled; otherwise it generates a new appId and writes with
 * replace. Each method that calls the mapper logs failures with the account. It then rethrows them
 * as a BusinessException with a Chinese prefix, so save and delete roll back under their
 * transactions.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsWechatLoginConfigMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsWechatLoginConfigService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsWechatLoginConfigVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsWechatLoginConfigServiceImpl extends BaseServiceImpl implements ElsWechatLoginConfigService {

	private static final Logger logger = LoggerFactory.getLogger(ElsWechatLoginConfigServiceImpl.class);
	
	@Autowired
	private DALClientService dalClientService;

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveElsWechatLoginConfig(ElsWechatLoginConfigVO record) {
		
		boolean isNew = true;
		// For example, elsAccount "A" with a blank appId counts as new and gets a fresh appId,
		// while "A" with appId "x" is updated in place.
		if (StringUtils.isNotBlank(record.getElsAccount()) 
				&& StringUtils.isNotBlank(record.getAppId())) {
			isNew = false;
		}
		
		try {
			if (isNew) {
				// The generated id overwrites any appId the caller sent.
				record.setAppId(UUIDGenerator.getUuid());
				dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).replace(record);
				
			} else {
				dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).updateSelective(record);
			}
		} catch (Exception e) {
			// Only the exception's text is appended to the log, not its stack trace.
			logger.error(record.getElsAccount()+"保存ElsWechatLoginConfig异常："+e);
			throw new BusinessException("保存异常："+e.getMessage());
		}

		return Response.ok(record).build();
	}

	@Override
	public Response queryElsWechatLoginConfig(ElsWechatLoginConfigVO record) {
		
		PageListVO pageListVO = new PageListVO();
		List<ElsWechatLoginConfigVO> lstVO;
		try {
			int total=dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).count(record);
			// A zero count skips the list query and returns an empty list.
			if (total > 0) {
				lstVO=dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).list(record);
			}else{
				lstVO = new ArrayList<ElsWechatLoginConfigVO>();
			}
			
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"查询ElsWechatLoginConfig异常："+e);
			throw new BusinessException("查询异常："+e.getMessage());
		}
		
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readElsWechatLoginConfig(ElsWechatLoginConfigVO record) {
		
		record = getElsWechatLoginConfig(record);
		return Response.ok(record).build();
	}

	private ElsWechatLoginConfigVO getElsWechatLoginConfig(ElsWechatLoginConfigVO record) {
		try {
			// The argument is replaced by the mapper result, so a missing row makes the response
			// entity null.
			record = dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).read(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount()+"读取ElsWechatLoginConfig异常："+e);
			throw new BusinessException("读取异常："+e.getMessage());
		}
		return record;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response delElsWechatLoginConfig(ElsWechatLoginConfigVO record) {
		try {
			dalClientService.getMapper(record.getElsAccount(),ElsWechatLoginConfigMapper.class).delete(record);
		} catch (Exception e) {
			// Rethrowing instead of returning lets the transaction see the failure and roll back,
			// since it rolls back on any Exception.
			logger.error(record.getElsAccount()+"删除ElsWechatLoginConfig异常："+e);
			throw new BusinessException("删除异常："+e.getMessage());
		}
		return Response.ok(record).build();
	}

}
