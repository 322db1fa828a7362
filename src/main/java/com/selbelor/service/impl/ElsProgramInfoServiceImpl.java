/*
 * Stores and serves saved program records per account through ElsProgramInfoMapper and returns
 * JAX-RS responses. saveElsProgramInfo rejects an existing program name. It then either inserts,
 * taking the id and program code from the mapper with fallbacks, or updates when the record
 * already has an id. queryElsProgramInfo counts before listing. Failures in save, query, delete
 * and set-default are logged and turned into a FAIL error response, while read rethrows them as
 * BusinessException. setDefaultProgram clears the flag on other programs before setting it on this
 * one.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsProgramInfoMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsProgramInfoService;
import com.selbelor.vo.ElsProgramInfoVO;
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
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ElsProgramInfoServiceImpl extends BaseServiceImpl implements ElsProgramInfoService {

	private static final Logger logger = LoggerFactory.getLogger(ElsProgramInfoServiceImpl.class);
	
	@Autowired
	private ElsProgramInfoMapper elsProgramInfoMapper;
	
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveElsProgramInfo(ElsProgramInfoVO record) {
		
		try{
			// A nonzero count throws here; the catch below turns it into a FAIL response whose
			// message contains the existing-program text.
			int flag=elsProgramInfoMapper.isExistsProgramName(record);
			if(flag!=0){
				throw new RuntimeException("方案已存在！");
			}
			
			boolean isNew = true;
			
			// A blank id means insert; any non-blank id means update.
			if (StringUtils.isNotBlank(record.getId())){
				isNew = false;
			}
			
			if(isNew){
				// The mapper's value becomes the new id as is; only when it is blank is a
				// timestamp id generated.
				String id=elsProgramInfoMapper.getMaxId();
				if(StringUtils.isNotBlank(id)){
					record.setId(id);
				}else{
					record.setId(this.getProgramId());
				}
				
				// The program code likewise comes from the mapper, and "1" is used when it is
				// blank.
				String programCode=elsProgramInfoMapper.getMaxProgramCode(record);
				if(StringUtils.isNotBlank(programCode)){
					record.setProgramCode(programCode);
				}else{
					record.setProgramCode("1");
				}
				elsProgramInfoMapper.insert(record);
			}else{
				elsProgramInfoMapper.updateSelective(record);
			}
			
		}catch(Exception e){
			logger.error(record.getElsAccount() + "读取查询方案异常：" + e.getMessage());
			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "读取查询方案异常："+ e.getMessage());
		}
		return Response.ok(record).build();
	}
	
	@Override
	public Response queryElsProgramInfo(ElsProgramInfoVO record) {
		PageListVO pageListVO = new PageListVO();
		try{
			List<ElsProgramInfoVO> lstVO = null;
			// When the count is zero, list is never called and rows is an empty list with a total
			// of 0.
			int total = elsProgramInfoMapper.count(record);
			if(total > 0){
				lstVO = elsProgramInfoMapper.list(record); // 查询数据
				
				for(ElsProgramInfoVO elsProgramInfoVO:lstVO){
					// Swaps double quotes for single quotes, so {"a":1} becomes {'a':1}.
					elsProgramInfoVO.setStateCode(elsProgramInfoVO.getStateCode().replaceAll("\"", "'"));
				}
			}else{
				lstVO = new ArrayList<ElsProgramInfoVO>();
			}
			
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		}catch(Exception e){
			logger.error(record.getElsAccount() + ": 查询方案异常:" + e.getMessage());
			
			pageListVO.setStatusCode(ResponseCodeEnum.FAIL.getValue());
			pageListVO.setMessage("查询方案出错!");
			
			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询方案异常："+ e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readElsProgramInfo(ElsProgramInfoVO record) {
		record = this.getElsProgramInfo(record);
		return Response.ok(record).build();
	}
	
	/**
	 * Returns the mapper's row in place of the argument; the log line still uses the argument
	 * because the assignment never happened.
	 */
	private ElsProgramInfoVO getElsProgramInfo(ElsProgramInfoVO record){
		try{
			record = elsProgramInfoMapper.read(record);
		}catch(Exception e){
			logger.error(record.getElsAccount() + "读取查询方案异常：" + e.getMessage());
			throw new BusinessException("读取查询方案异常："+ e.getMessage());
		}
		return record;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response delElsProgramInfo(ElsProgramInfoVO record) {
		try{
			elsProgramInfoMapper.delete(record);
		}catch(Exception e){
			logger.error(record.getElsAccount() + ": 查询方案删除异常:" + e.getMessage());
			
			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询方案删除失败："+ e.getMessage());
		}
		return Response.ok(record).build();
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response setDefaultProgram(ElsProgramInfoVO record) {
		try{
			// The order matters: fbk1 "0" goes to updateOtherProgram first, then fbk1 "1" marks
			// this record through setDefaultProgram.
			record.setFbk1("0");
			elsProgramInfoMapper.updateOtherProgram(record);
			
			record.setFbk1("1");
			elsProgramInfoMapper.setDefaultProgram(record);
		}catch(Exception e){
			logger.error(record.getElsAccount() + ": 设置默认方案异常:" + e.getMessage());
			// The exception is swallowed, so the transaction is marked rollback-only by hand to
			// undo both updates.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			
			return this.getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "设置默认方案异常："+ e.getMessage());
		}
		return Response.ok(record).build();
	}
	
	/**
	 * Returns the current epoch milliseconds as a decimal string; it is used only when getMaxId
	 * gives a blank value.
	 */
	private synchronized String getProgramId(){
		return Long.toString(System.currentTimeMillis());
	}

}
