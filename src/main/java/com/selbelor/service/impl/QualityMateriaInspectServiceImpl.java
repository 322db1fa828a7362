/*
 * Serves incoming material inspection plans as JAX-RS Responses: paged listing, detail loading,
 * order-material and inspection-mapping lookups, save and delete. Each method catches every
 * exception and returns an error Response from getErrorResponse instead of throwing. A plan and
 * its items are linked by account and inspection number. Save replaces the whole item set, and
 * delete removes the plan and then its items. findPageList, save, findPageDetail and delete force
 * the login account into the query; findMateriaByInpect and findInspectMapper use the caller's
 * filter as sent.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.QualityInspectPlanItemMapper;
import com.selbelor.dao.QualityInspectPlanMapper;
import com.selbelor.dao.QualityInspectPlanMapperMapper;
import com.selbelor.dao.QualityMateriaInspectPlanItemMapper;
import com.selbelor.dao.QualityMateriaInspectPlanMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.QualityMateriaInspectService;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.QualityInspectPlanMapperVO;
import com.selbelor.vo.QualityMateriaInspectPlanItemVO;
import com.selbelor.vo.QualityMateriaInspectPlanVO;

import java.text.SimpleDateFormat;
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

@Service()
public class QualityMateriaInspectServiceImpl extends BaseServiceImpl implements
		QualityMateriaInspectService {

	private static final Logger logger = LoggerFactory.getLogger(QualityMateriaInspectServiceImpl.class);
	
	@Autowired
	private QualityInspectPlanMapper qualityInspectPlanMapper;
	@Autowired
	private QualityInspectPlanMapperMapper qualityInspectPlanMapperMapper;
	@Autowired
	private QualityInspectPlanItemMapper qualityInspectPlanItemMapper;
	@Autowired
	private QualityMateriaInspectPlanMapper qualityMateriaInspectPlanMapper;
	@Autowired
	private QualityMateriaInspectPlanItemMapper qualityMateriaInspectPlanItemMapper;
	
	/**
	 * Replaces any account in the filter with the login account, then runs the list query and the
	 * count query on the same VO, so the total counts the same filter that selected the rows.
	 */
	@Override
	public Response findPageList(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.findPageList");
		PageListVO pageListVO=null;
		try {
			qualityMateriaInspectPlanVO.setElsAccount(this.getLoginElsAccount());
			List<QualityMateriaInspectPlanVO> list = qualityMateriaInspectPlanMapper.findList(qualityMateriaInspectPlanVO);
			int listCount = qualityMateriaInspectPlanMapper.findListCount(qualityMateriaInspectPlanVO);
			pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(list);
			pageListVO.setTotal(listCount);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.findPageList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}	
	}
	
	/**
	 * Creates a plan when materialInspectNumber is empty, otherwise updates the existing one, and
	 * then rewrites its items. Every exception is caught here, so the rollbackFor setting alone
	 * would not fire. The setRollbackOnly call in the catch undoes the header write and the item
	 * delete when a later step fails, while the caller still receives an error Response.
	 */
	@Override
	@Transactional(rollbackFor = { RuntimeException.class })
	public Response saveMateriaInspectPlan(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.saveMateriaInspectPlan");
		try {
			String materialInspectNumber = qualityMateriaInspectPlanVO.getMaterialInspectNumber();
			String loginElsAccount = this.getLoginElsAccount();
			String currentSubAccount = this.getCurrentSubAccount();
			// 定义日期格式
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			Date createDate = new Date();
			qualityMateriaInspectPlanVO.setElsAccount(loginElsAccount);
			if(StringUtils.isEmpty(materialInspectNumber)){
				qualityMateriaInspectPlanVO.setCreateDatetime(createDate);
				qualityMateriaInspectPlanVO.setCreateUser(currentSubAccount);
				// 获取当前检验单的序号
				Long maxInspectNumber = qualityMateriaInspectPlanMapper.findMaxInspectNumber(loginElsAccount, createDate);
				// With no number yet for this account and day (null or 0), the first number is
				// QMIP + yyyyMMdd + 0001. Otherwise max + 1 is appended with no date added, so a
				// returned N gives QMIP followed by N+1. The mapper's value must therefore already
				// contain the date digits for the day's sequence to continue.
				if (maxInspectNumber == null || maxInspectNumber == 0) {
					// 今天没有自动生成的检验单号
					qualityMateriaInspectPlanVO.setMaterialInspectNumber("QMIP" + simpleDateFormat.format(createDate) + "0001");
				} else {
					qualityMateriaInspectPlanVO.setMaterialInspectNumber("QMIP" + (maxInspectNumber + 1));
				}
				// Stores only the first four characters of the current sub-account; a shorter
				// value throws and the whole save rolls back.
				qualityMateriaInspectPlanVO.setElsSubAccount(currentSubAccount.substring(0, 4));
				// New plans start in status 1, the same draft status that the workflow cancel path
				// restores.
				qualityMateriaInspectPlanVO.setInspectStatus("1");
				qualityMateriaInspectPlanMapper.insertSelective(qualityMateriaInspectPlanVO);
			}else{
				// Existing plans keep their creation fields; only the update user and time are
				// added before the update.
				qualityMateriaInspectPlanVO.setLastUpdateDatetime(createDate);
				qualityMateriaInspectPlanVO.setLastUpdateUser(currentSubAccount);
				qualityMateriaInspectPlanMapper.updateByPrimaryKeySelective(qualityMateriaInspectPlanVO);
			}
			
			// 删除之前的检验单项目
			QualityMateriaInspectPlanItemVO itemVO = new QualityMateriaInspectPlanItemVO();
			itemVO.setElsAccount(loginElsAccount);
			itemVO.setMaterialInspectNumber(qualityMateriaInspectPlanVO.getMaterialInspectNumber());
			// The filter sets only account and number, so every item of the plan is removed and
			// the loop below fully replaces the items rather than merging with them.
			qualityMateriaInspectPlanItemMapper.deleteByPrimaryKey(itemVO);
			// 生成检验单项目
			List<QualityMateriaInspectPlanItemVO> itemList = qualityMateriaInspectPlanVO.getItemList();
			int inspectItemNumber = 1;
			// On every save, items get new UUIDs and consecutive numbers from 1 in list order, so
			// three items become 1, 2, 3 whatever they held before. A null itemList throws here
			// and rolls the save back.
			for (QualityMateriaInspectPlanItemVO item : itemList) {
				item.setId(UUID.randomUUID().toString());
				item.setElsAccount(loginElsAccount);
				item.setCreateDatetime(createDate);
				item.setCreateUser(currentSubAccount);
				item.setMaterialInspectNumber(qualityMateriaInspectPlanVO.getMaterialInspectNumber());
				item.setMaterialInspectIItemNumber(String.valueOf(inspectItemNumber++));
			}
			qualityMateriaInspectPlanItemMapper.insert(itemList);
			qualityMateriaInspectPlanVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			qualityMateriaInspectPlanVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			return Response.ok(qualityMateriaInspectPlanVO).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.saveMateriaInspectPlan failed!", e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}	
	}
	
	/**
	 * The item filter is built before planVo is reassigned, because selectByPrimaryKey replaces
	 * planVo with the stored row. The first order-material row supplies the material, order line
	 * and confirmed quantity. A missing plan or an empty material result makes planVo or get(0)
	 * throw, which becomes an error Response.
	 */
	@Override
	public Response findPageDetail(QualityMateriaInspectPlanVO planVo) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.findPageDetail");
		try {
			planVo.setElsAccount(this.getLoginElsAccount());
			QualityMateriaInspectPlanItemVO item=new QualityMateriaInspectPlanItemVO();
			item.setElsAccount(planVo.getElsAccount());
			item.setMaterialInspectNumber(planVo.getMaterialInspectNumber());
			planVo=qualityMateriaInspectPlanMapper.selectByPrimaryKey(planVo);
			List<QualityMateriaInspectPlanItemVO> page = qualityMateriaInspectPlanItemMapper.findPage(item);
			List<QualityMateriaInspectPlanVO> vosList=qualityMateriaInspectPlanMapper.findOrderMateria(planVo);
			planVo.setItemList(page);
			planVo.setMaterialNumber(vosList.get(0).getMaterialNumber());
			planVo.setOrderNumber(vosList.get(0).getOrderNumber());
			planVo.setOrderItemNumber(vosList.get(0).getOrderItemNumber());
			planVo.setMaterialDesc(vosList.get(0).getMaterialDesc());
			planVo.setConfirmQuantity(vosList.get(0).getConfirmQuantity());
			planVo.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			planVo.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			return Response.ok(planVo).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.findPageDetail failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Returns order materials and their count for the caller's filter exactly as sent; unlike
	 * findPageList, it does not set the login account.
	 */
	@Override
	public Response findMateriaByInpect(QualityMateriaInspectPlanVO qualityMateriaInspectPlanVO) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.findMateriaByInpect");
		PageListVO pageListVO=null;
		try {
			List<QualityMateriaInspectPlanVO> vos = qualityMateriaInspectPlanMapper.findOrderMateria(qualityMateriaInspectPlanVO);
			int listCount = qualityMateriaInspectPlanMapper.findListCountByOrderMateria(qualityMateriaInspectPlanVO);
			pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(vos);
			pageListVO.setTotal(listCount);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.findMateriaByInpect failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Reads inspection mappings through the material plan mapper and returns the rows plus a
	 * separate count, both taken from the same filter.
	 */
	@Override
	public Response findInspectMapper(QualityInspectPlanMapperVO vo) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.findInspectMapper");
		try {
			PageListVO pageListVO=null;
			List<QualityInspectPlanMapperVO> inspectMapper = qualityMateriaInspectPlanMapper.findInspectMapper(vo);
			int listCount = qualityMateriaInspectPlanMapper.findCountInspectMapper(vo);
			pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(inspectMapper);
			pageListVO.setTotal(listCount);
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.findInspectMapper failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Deletes the plan header first, then every item with the same account and number, and echoes
	 * the request VO with the login account set. A number that matches no rows still returns OK,
	 * because the delete results are not checked.
	 */
	@Override
	public Response deleteQualityInspectPlan(QualityMateriaInspectPlanVO vo) {
		logger.info("Enter into QualityMateriaInspectServiceImpl.deleteQualityInspectPlan");
		try {
			vo.setElsAccount(this.getLoginElsAccount());
			qualityMateriaInspectPlanMapper.deleteByPrimaryKey(vo);
			QualityMateriaInspectPlanItemVO itemVO=new QualityMateriaInspectPlanItemVO();
			itemVO.setElsAccount(vo.getElsAccount());
			itemVO.setMaterialInspectNumber(vo.getMaterialInspectNumber());
			qualityMateriaInspectPlanItemMapper.deleteByPrimaryKey(itemVO);
			return Response.ok(vo).build();
		} catch (Exception e) {
			logger.error("QualityMateriaInspectServiceImpl.deleteQualityInspectPlan failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
}
