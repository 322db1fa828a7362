/*
 * Manages cost center records and the parent–child links between them, for one ELS account at a
 * time. Every method fetches a CostcenterRelationMapper, and for deletes also a
 * BudgetManageMapper, through dalClientService.getMapper, then runs lookups and writes on the
 * caller's VO. Both save paths pick insert or update from the VO's operationType field. They stamp
 * the current sub-account and time onto the VO, and the same VO comes back in the response. Save,
 * delete and cost center queries turn failures into error responses, while the relation query,
 * read and delete throw BusinessException.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.BudgetManageMapper;
import com.selbelor.dao.CostcenterRelationMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.CostcenterRelationService;
import com.selbelor.service.DALClientService;
import com.selbelor.vo.BudgetManageVO;
import com.selbelor.vo.CostcenterRelationVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CostcenterRelationServiceImpl extends BaseServiceImpl implements	CostcenterRelationService {

	private static final Logger logger = LoggerFactory
			.getLogger(CostcenterRelationServiceImpl.class);

	/**
	 * Every data access in this class goes through this service, which resolves the mapper bean by
	 * class name and rejects a blank ELS account.
	 */
	@Autowired
	private DALClientService dalClientService;

	/**
	 * 保存CostcenterRelation信息
	 * 
	 * @param record
	 * @return
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveCostcenterRelation(CostcenterRelationVO record) {
		// Read outside the try, so a null record fails here with an exception the catch below
		// never sees.
		String elsAccount = record.getElsAccount();
		try {

			// 判断该成本中心是否已是上级成本中心
			List<CostcenterRelationVO> parentCostcenterRelationVOList = dalClientService
					.getMapper(elsAccount, CostcenterRelationMapper.class)
					.selectByParentCostCenter(record);
			// Rejects the save when the mapper finds rows for this record as a parent and the
			// child and parent codes differ. A record whose two codes are equal passes even when
			// such rows exist.
			if(parentCostcenterRelationVOList != null && parentCostcenterRelationVOList.size() > 0){
				// A null costCenterCode throws here, and the catch turns that into the generic
				// save failure.
				if(!record.getCostCenterCode().equals(
						record.getParentCostCenterCode())){
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							record.getCostCenterDesc() + "成本中心已是大成本中心，不允许维护在下级成本中心！");
				}
			}
			
			// Only the exact value "add" inserts. Any other operationType, null included, updates
			// the record with updateSelective.
			if (!"add".equals(record.getOperationType())) {
				record.setLastUpdateUser(getCurrentSubAccount());
				record.setLastUpdateTime(new Date());
				dalClientService.getMapper(elsAccount,
						CostcenterRelationMapper.class).updateSelective(record);
			} else {
				// 判断该下级成本中心是否已经维护到其他成本中心下。
				List<CostcenterRelationVO> costcenterRelationVOList = dalClientService
						.getMapper(elsAccount,
								CostcenterRelationMapper.class)
						.selectByCostCenter(record);
				// One existing row is enough to block the insert, so a child cost center can sit
				// under only one parent in this path.
				if (costcenterRelationVOList != null
						&& costcenterRelationVOList.size() >= 1) {
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							"该下级成本中心已维护到其他成本中心下，不允许新增！");
				}
				record.setCreateUser(getCurrentSubAccount());
				record.setCreateTime(new Date());
				dalClientService.getMapper(elsAccount,
						CostcenterRelationMapper.class).insert(record);
			}
		} catch (Exception e) {
			logger.error("保存成本中心关系失败！",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"保存成本中心关系失败！");
		}
		// The returned VO carries the audit user and time set above.
		return getOkResponse(record);
	}

	/***
	 * 查询CostcenterRelation列表
	 * 
	 * @param record
	 * @return
	 */
	@Override
	public Response queryCostcenterRelation(CostcenterRelationVO record) {
		PageListVO pageListVO = new PageListVO();
		try {
			// Counts first and runs the list query only when the count is positive. A count of 0
			// yields an empty list with total 0 and no second query.
			int total = dalClientService.getMapper(record.getElsAccount(),
					CostcenterRelationMapper.class).count(record);
			List<CostcenterRelationVO> lstVO = null;
			if (total > 0) {
				lstVO = dalClientService.getMapper(record.getElsAccount(),
						CostcenterRelationMapper.class).list(record);
			} else {
				lstVO = new ArrayList<CostcenterRelationVO>();
			}
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			// Unlike the save methods, this logs only the exception text and rethrows it as a
			// BusinessException, so the caller receives an exception, not an error response.
			logger.error(record.getElsAccount() + "查询CostcenterRelation异常：" + e);
			throw new BusinessException("查询异常：" + e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	/**
	 * 读取CostcenterRelation信息
	 * 
	 * @param record
	 * @return
	 */
	@Override
	public Response readCostcenterRelation(CostcenterRelationVO record) {
		// The input is replaced by whatever the mapper's read returns, and that object becomes the
		// response body.
		record = this.getCostcenterRelation(record);
		return Response.ok(record).build();
	}

	/**
	 * 获取CostcenterRelation信息
	 * 
	 * @param record
	 * @return
	 */
	private CostcenterRelationVO getCostcenterRelation(CostcenterRelationVO record) {
		try {
			record = dalClientService.getMapper(record.getElsAccount(), CostcenterRelationMapper.class).read(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "读取CostcenterRelation异常：" + e);
			throw new BusinessException("读取异常：" + e.getMessage());
		}
		return record;
	}
	/**
	 * 删除CostcenterRelation信息
	 * 
	 * @param record
	 * @return
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response delCostcenterRelation(CostcenterRelationVO record) {
		try {
			// Deletes with no check for child cost centers or budget use, unlike deleteCostcenter
			// below.
			dalClientService.getMapper(record.getElsAccount(), CostcenterRelationMapper.class).delete(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "删除CostcenterRelation异常：" + e);
			throw new BusinessException("删除异常：" + e.getMessage());
		}
		return Response.ok(record).build();
	}

	@Override
	public Response selectCostCenterByCompanyCode(CostcenterRelationVO costcenterRelationVO) {
		PageListVO pageListVO = new PageListVO();
		String elsAccount = costcenterRelationVO.getElsAccount();
		try {
			// Rows and total come from two separate mapper queries with the same VO, so both
			// depend on the same filter fields.
			List<CostcenterRelationVO> rows = dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).selectCostCenterByCompanyCode(costcenterRelationVO);
			int count = dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).selectCostCenterByCompanyCodeCount(costcenterRelationVO);
			pageListVO.setRows(rows);
			pageListVO.setTotal(count);
		} catch (Exception e) {
			logger.error("查询成本中心失败！",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"查询成本中心失败！");
		}
		return Response.ok(pageListVO).build();
	}
	/**
	 * 查询
	 * @param costcenterRelationVO
	 * @return
	 */
	@Override
	public Response queryCostcenter(CostcenterRelationVO costcenterRelationVO){
		PageListVO pageListVO = new PageListVO();
		try {
			String elsAccount = costcenterRelationVO.getElsAccount();
			List<CostcenterRelationVO> costcenterRelationVOList = dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).
					selectCostCenter(costcenterRelationVO);
			int count = dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).
					selectCostCenterCount(costcenterRelationVO);
			pageListVO.setRows(costcenterRelationVOList);
			pageListVO.setTotal(count);
		} catch (Exception e) {
			logger.error("查询失败！",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					 "查询失败！");
		}
		return Response.ok(pageListVO).build();
	}
	/**
	 * 保存
	 * @param costcenterRelationVO
	 * @return
	 */
	@Override
	public Response saveCostcenter(CostcenterRelationVO costcenterRelationVO){
		try {
			String elsAccount = costcenterRelationVO.getElsAccount();
			// "create" inserts after a duplicate check and "update" updates. Any other value
			// writes nothing but still returns an OK response with the VO.
			if("create".equals(costcenterRelationVO.getOperationType())){
				int existCount = dalClientService.
						getMapper(elsAccount, CostcenterRelationMapper.class).selectExistCostCenterCount(costcenterRelationVO);
				if(existCount > 0){
					return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
							"新建的成本中心已存在！");
				}
				costcenterRelationVO.setCreateUser(getCurrentSubAccount());
				costcenterRelationVO.setCreateTime(new Date());
				dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).
				insert(costcenterRelationVO);
			}else if("update".equals(costcenterRelationVO.getOperationType())){
				costcenterRelationVO.setLastUpdateUser(getCurrentSubAccount());
				costcenterRelationVO.setLastUpdateTime(new Date());
				dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).
				updateSelective(costcenterRelationVO);
			}
		} catch (Exception e) {
			logger.error("保存成本中心失败！",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"保存成本中心失败！");
		}
		return getOkResponse(costcenterRelationVO);
	}
	/**
	 * 删除
	 * @param costcenterRelationVO
	 * @return
	 */
	@Override
	public Response deleteCostcenter(CostcenterRelationVO costcenterRelationVO){
		try {
			String elsAccount = costcenterRelationVO.getElsAccount();
			//查询该成本中心下是否维护了下级成本中心，如果是则不允许删除
			costcenterRelationVO.setParentCostCenterCode(costcenterRelationVO.getCostCenterCode());
			List<CostcenterRelationVO> costcenterRelationVOList = dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).
					selectCostCenterByParent(costcenterRelationVO);
			if(costcenterRelationVOList != null && costcenterRelationVOList.size() > 0){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						"该成本中心已在使用中，不允许删除！");
			}
			//查询预算维护中是否存在该成本中心，如果存在则不允许删除
			BudgetManageVO budgetManageVO = new BudgetManageVO();
			// The budget lookup filters by account, company code and cost center code. Any
			// matching budget row blocks the delete with the same in-use message as the child
			// check.
			budgetManageVO.setElsAccount(elsAccount);
			budgetManageVO.setCompanyCode(costcenterRelationVO.getCompanyCode());
			budgetManageVO.setCostCenterCode(costcenterRelationVO.getCostCenterCode());
			List<BudgetManageVO> budgetManageVOList = dalClientService.getMapper(elsAccount, BudgetManageMapper.class)
					.list(budgetManageVO);
			if(budgetManageVOList != null && budgetManageVOList.size() > 0){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
						"该成本中心已在使用中，不允许删除！");
			}
			// Reached only when both checks found no rows.
			dalClientService.getMapper(elsAccount, CostcenterRelationMapper.class).delete(costcenterRelationVO);
		} catch (Exception e) {
			logger.error("删除成本中心失败！",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					"删除成本中心失败！");
		}
		return getOkResponse(costcenterRelationVO);
	}

}
