/*
 * Spring service for quality-inspection plans: a plan header with numbered items, plus mappings
 * from a plan to materials. Each public method logs entry and catches any exception, turning it
 * into an error response through getErrorResponse, so callers get a Response instead of an
 * exception. The write methods take the account and creator from the logged-in user via the base
 * class, not from the request. Saving a plan assigns a number when none is given and then replaces
 * all its items. Saving mappings skips materials that are already mapped and reports them, and
 * deleting mappings removes one material at a time.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.QualityInspectPlanItemMapper;
import com.selbelor.dao.QualityInspectPlanMapper;
import com.selbelor.dao.QualityInspectPlanMapperMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.QualityInspectPlanService;
import com.selbelor.vo.InspectMaterialVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityInspectPlanItemVO;
import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityInspectPlanVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class QualityInspectPlanServiceImpl extends BaseServiceImpl implements QualityInspectPlanService {

	private static final Logger logger = LoggerFactory.getLogger(QualityInspectPlanServiceImpl.class);
	
	@Autowired
	private QualityInspectPlanMapper qualityInspectPlanMapper;
	
	@Autowired
	private QualityInspectPlanMapperMapper qualityInspectPlanMapperMapper;
	
	@Autowired
	private QualityInspectPlanItemMapper qualityInspectPlanItemMapper;
	
	@Override
	public Response findPageList(QualityInspectPlanVO qualityInspectPlanVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.findRequestList");
		try{
			// Rows and total come from two separate queries that use the same VO as filter; the
			// total is not derived from the returned rows.
			List<QualityInspectPlanVO> qualityInspectPlanList = qualityInspectPlanMapper.findList(qualityInspectPlanVO);
			
			int count = qualityInspectPlanMapper.findListCount(qualityInspectPlanVO);
			
			PageListVO pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(qualityInspectPlanList);
			pageListVO.setTotal(count);
			
			
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.findRequestList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}

	@Override
	public Response findPageDetail(QualityInspectPlanVO qualityInspectPlanVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.findRequestList");
		try{
			String elsAccount = qualityInspectPlanVO.getElsAccount();
			// The header is looked up with the VO as filter, and the items by account and inspect
			// number; if no header matches, get(0) below throws and the catch returns an error
			// response.
			List<QualityInspectPlanVO> qualityInspectPlanList = qualityInspectPlanMapper.findList(qualityInspectPlanVO);
			
			QualityInspectPlanItemVO qualityInspectPlanItemVO = new QualityInspectPlanItemVO();
			qualityInspectPlanItemVO.setElsAccount(elsAccount);
			qualityInspectPlanItemVO.setInspectNumber(qualityInspectPlanVO.getInspectNumber());
			List<QualityInspectPlanItemVO> qualityInspectPlanItemList = qualityInspectPlanItemMapper.findList(qualityInspectPlanItemVO);
			
			// The first header found replaces the request VO and carries the item list in the
			// response.
			qualityInspectPlanVO = qualityInspectPlanList.get(0);
			qualityInspectPlanVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			qualityInspectPlanVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			qualityInspectPlanVO.setQualityInspectPlanItemList(qualityInspectPlanItemList);
			
			return Response.ok(qualityInspectPlanVO).build();
			
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.findRequestList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}
	
	@Transactional(rollbackFor={RuntimeException.class})
	@Override
	public Response deleteQualityInspectPlan(QualityInspectPlanVO qualityInspectPlanVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.deleteQualityInspectPlan");
		try{
			// The account is overwritten with the logged-in one, so the delete is keyed by the
			// login account rather than any account sent in the request; this method issues no
			// item delete.
			qualityInspectPlanVO.setElsAccount(getLoginElsAccount());
			qualityInspectPlanMapper.deleteByPrimaryKey(qualityInspectPlanVO);
			
			return Response.ok(qualityInspectPlanVO).build();
			
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.deleteQualityInspectPlan failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}

	
	@Transactional(rollbackFor={RuntimeException.class})
	@Override
	public Response saveQualityInspectPlan(QualityInspectPlanVO qualityInspectPlanVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.saveQualityInspectPlan");
		try{
			
			String inspectNumber = qualityInspectPlanVO.getInspectNumber();
			
			// Account and sub-account come from the login and override any request values; the
			// single createDate timestamps the header and the items and drives the numbering.
			String elsAccount = getLoginElsAccount();
			
			String currentSubAccount = getCurrentSubAccount();
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			
			Date createDate = new Date();
			
			qualityInspectPlanVO.setElsAccount(elsAccount);
			
			// A null or empty inspect number means a new plan; any other value updates the
			// existing header by primary key.
			if(StringUtils.isEmpty(inspectNumber)){
				qualityInspectPlanVO.setCreateDatetime(createDate);
				// Asks for the highest existing number for this account on the create date.
				Long maxInspectNumber = qualityInspectPlanMapper.findMaxInspectNumber(elsAccount, createDate);

				// first plan of the day starts at 0001, later ones continue from the highest number
				if(null == maxInspectNumber || 0 == maxInspectNumber){			
					qualityInspectPlanVO.setInspectNumber(new StringBuilder("QIP").append(simpleDateFormat.format(createDate)).append("0001").toString());
					
				}else{
					// The new number is QIP followed by the maximum plus one, e.g. a maximum of 57
					// gives QIP58; the formatted date is written only in the 0001 branch above.
					qualityInspectPlanVO.setInspectNumber(new StringBuilder("QIP").append(maxInspectNumber+1).toString());
				}
				// Keeps the first four characters of the sub-account; a shorter sub-account throws
				// StringIndexOutOfBoundsException, which the catch turns into a rolled-back error
				// response.
				qualityInspectPlanVO.setElsSubAccount(currentSubAccount.substring(0, 4));
				qualityInspectPlanVO.setCreateDate(createDate);
				qualityInspectPlanVO.setCreateUser(currentSubAccount);
				qualityInspectPlanMapper.insert(qualityInspectPlanVO);
			}else{
				qualityInspectPlanVO.setLastUpdateUser(currentSubAccount);
				qualityInspectPlanVO.setLastUpdateDatetime(createDate);
				qualityInspectPlanMapper.updateByPrimaryKey(qualityInspectPlanVO);
			}
			
			// All existing items of the plan are deleted before the submitted list is inserted, so
			// the request must carry the complete item list; a null or empty list leaves the plan
			// with no items.
			QualityInspectPlanItemVO itemVO = new QualityInspectPlanItemVO();
			itemVO.setElsAccount(elsAccount);
			itemVO.setInspectNumber(qualityInspectPlanVO.getInspectNumber());
			qualityInspectPlanItemMapper.deleteByPrimaryKey(itemVO);
			
			List<QualityInspectPlanItemVO> itemList = qualityInspectPlanVO.getQualityInspectPlanItemList();
			if(null == itemList){
				itemList = new ArrayList<QualityInspectPlanItemVO>();
			}
			
			// Items are renumbered 1, 2, 3 in list order and receive fresh UUIDs on every save, so
			// ids and numbers from earlier saves are replaced.
			int inspectItemNumber = 1;
			for(QualityInspectPlanItemVO qualityInspectPlanItemVO:itemList){
				qualityInspectPlanItemVO.setId(UUID.randomUUID().toString());
				qualityInspectPlanItemVO.setElsAccount(elsAccount);
				qualityInspectPlanItemVO.setInspectNumber(qualityInspectPlanVO.getInspectNumber());
				qualityInspectPlanItemVO.setInspectItemNumber(new StringBuilder(String.valueOf(inspectItemNumber++)).toString());
				qualityInspectPlanItemVO.setCreateUser(currentSubAccount);
				qualityInspectPlanItemVO.setCreateDate(createDate);
			}
			
			
			// The batch insert runs only when there is at least one item.
			if(!itemList.isEmpty()){
				qualityInspectPlanItemMapper.insert(itemList);
			}
		
			qualityInspectPlanVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			qualityInspectPlanVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
	
			
			return Response.ok(qualityInspectPlanVO).build();
			
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.saveQualityInspectPlan failed!", e);
			// The catch returns normally, so this explicit rollback mark is what undoes the header
			// and item writes already made.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}
	
	
	
	@Transactional(rollbackFor={RuntimeException.class})
	@Override
	public Response saveInspectPlanMapper(QualityInspectPlanMapperVO qualityInspectPlanMapperVO) {
		logger.info("Enter into saveInspectPlanMapper.saveQualityInspectPlan");
		try{
			
			String inspectNumber = qualityInspectPlanMapperVO.getInspectNumber();
			
			String inspectName = qualityInspectPlanMapperVO.getInspectName();
			
			String elsAccount = getLoginElsAccount();
			
			String currentSubAccount = getCurrentSubAccount();
			
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			
			Date createDate = new Date();
			
			List<QualityInspectPlanMapperVO> qualityInspectPlanMapperList = new ArrayList<QualityInspectPlanMapperVO>();
			String materialNumber = null;
			boolean stu = true;
			InspectMaterialVO inspectMaterialVO;
			
			QualityInspectPlanMapperVO itemVO;
			
			// Existing mapped materials are queried with the request VO as filter, and each
			// requested material is compared against every returned row by material number.
			List<InspectMaterialVO> list = qualityInspectPlanMapperMapper.findInspectPlanMapperMaterialList(qualityInspectPlanMapperVO);
			
			// materials already mapped are skipped and reported in the error message
			StringBuffer sb = new StringBuffer();
			for (InspectMaterialVO InspectMaterialVO1 : qualityInspectPlanMapperVO.getMaterialList()) {
				inspectMaterialVO = InspectMaterialVO1;
				stu = true;
				// stu stays true only if no existing row has the same material number; each match
				// appends that number followed by three spaces to sb.
				for (InspectMaterialVO vo : list) {					
					materialNumber = vo.getMaterialNumber();					
					if(materialNumber.equals(inspectMaterialVO.getMaterialNumber())){
						stu = false;
						sb.append(inspectMaterialVO.getMaterialNumber()).append("   ");
						 
					} 
				}
				
				if (stu){
						// Each new mapping row gets a UUID, the login account, the first four
						// characters of the sub-account, and the plan number and name from the
						// request.
						itemVO = new QualityInspectPlanMapperVO();
						itemVO.setId(UUID.randomUUID().toString());
						itemVO.setElsAccount(elsAccount);
						itemVO.setElsSubAccount(currentSubAccount.substring(0, 4));
						itemVO.setInspectNumber(inspectNumber);
						itemVO.setInspectName(inspectName);
						itemVO.setMaterialNumber(inspectMaterialVO.getMaterialNumber());
						itemVO.setMaterialName(inspectMaterialVO.getMaterialName());
						itemVO.setCreateUser(currentSubAccount);
						itemVO.setCreateDatetime(createDate);
						qualityInspectPlanMapperList.add(itemVO);
						
				}
					
			}
		
			// All new mappings go in one batch insert, which is skipped when every requested
			// material was already mapped or none were sent.
			if(!qualityInspectPlanMapperList.isEmpty()){
				qualityInspectPlanMapperMapper.insert(qualityInspectPlanMapperList);
			}
					
			
			qualityInspectPlanMapperVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			qualityInspectPlanMapperVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			// A success response still lists the skipped material numbers in errMessage, and the
			// value is empty when none were skipped.
			qualityInspectPlanMapperVO.setErrMessage(sb.toString());
			return Response.ok(qualityInspectPlanMapperVO).build();
			
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.saveInspectPlanMapper failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}
	@Transactional(rollbackFor={RuntimeException.class})
	@Override
	public Response deleteInspectPlanMapper(QualityInspectPlanMapperVO qualityInspectPlanMapperVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.deleteInspectPlanMapper");
		try{
			String inspectNumber = qualityInspectPlanMapperVO.getInspectNumber();
			String elsAccount = getLoginElsAccount();
			QualityInspectPlanMapperVO itemVO;
			// Each requested material is deleted with its own mapper call, keyed by login account,
			// inspect number and material number.
			for (InspectMaterialVO InspectMaterialVO1 : qualityInspectPlanMapperVO.getMaterialList()) {
				itemVO = new QualityInspectPlanMapperVO();
				itemVO.setElsAccount(elsAccount);
				itemVO.setInspectNumber(inspectNumber);
				itemVO.setMaterialNumber(InspectMaterialVO1.getMaterialNumber());
				qualityInspectPlanMapperMapper.delete(itemVO);
			}
			
		
			qualityInspectPlanMapperVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			qualityInspectPlanMapperVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
	
			
			return Response.ok(qualityInspectPlanMapperVO).build();
			
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.deleteInspectPlanMapper failed!", e);
			// Marks the transaction for rollback so that deletes done before the failure are
			// undone even though the exception is swallowed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}


	@Override
	public Response findInspectPlanMapperMaterialList(QualityInspectPlanMapperVO qualityInspectPlanMapperVO) {
		logger.info("Enter into QualityInspectPlanServiceImpl.findInspectPlanMapperMaterialList");
		try{
			// Follows the same pattern as findPageList: rows and total come from two queries with
			// the same filter and are wrapped with the success code.
			List<InspectMaterialVO> inspectMaterialList = qualityInspectPlanMapperMapper.findInspectPlanMapperMaterialList(qualityInspectPlanMapperVO);
			
			int count = qualityInspectPlanMapperMapper.findInspectPlanMapperMaterialListCount(qualityInspectPlanMapperVO);
			
			PageListVO pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(inspectMaterialList);
			pageListVO.setTotal(count);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("QualityInspectPlanServiceImpl.findInspectPlanMapperMaterialList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		
	}


}
