/*
 * Serves saving, listing, reading and deleting material groups, plus a paged lookup by company
 * code. Each call fetches a MaterialGroupMapper from dalClientService for the record's elsAccount,
 * so every request must carry that account. Save and the company-code lookup catch failures and
 * answer with an error Response. List, read and delete turn failures into a BusinessException that
 * carries the cause's message.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.MaterialGroupMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.MaterialGroupService;
import com.selbelor.vo.MaterialGroupVO;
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

/**
 * Material groups (物料组) of an account, per company code. The budget import reads them through
 * MaterialGroupMapper.read.
 */
@Service
public class MaterialGroupServiceImpl extends BaseServiceImpl implements MaterialGroupService {

	private static final Logger logger = LoggerFactory.getLogger(MaterialGroupServiceImpl.class);

	/**
	 * Hands out a mapper bound to one account; each method asks for it again on every call instead
	 * of holding one.
	 */
	@Autowired
	private DALClientService dalClientService;

	/**
	 * 保存MaterialGroup信息: inserts the group when no row with its key exists yet, otherwise updates
	 * the non-null fields of the existing row.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveMaterialGroup(MaterialGroupVO record) {
		try {
			MaterialGroupMapper mapper = dalClientService.getMapper(record.getElsAccount(), MaterialGroupMapper.class);
			MaterialGroupVO existing = mapper.read(record);
			if (existing == null) {
				// Audit fields are set on the caller's record itself, which is also the entity of
				// the success response.
				record.setCreateUser(getCurrentSubAccount());
				record.setCreateDate(new Date());
				mapper.insert(record);
			} else {
				record.setLastUpdateUser(getCurrentSubAccount());
				record.setLastUpdateDate(new Date());
				mapper.updateSelective(record);
			}
		} catch (Exception e) {
			// The exception is logged but not rethrown, so the caller sees only the generic
			// failure message.
			logger.error("保存物料组失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "保存物料组失败！");
		}
		return getOkResponse(record);
	}

	/**
	 * 查询MaterialGroup列表
	 */
	@Override
	public Response queryMaterialGroup(MaterialGroupVO record) {
		PageListVO pageListVO = new PageListVO();
		try {
			MaterialGroupMapper mapper = dalClientService.getMapper(record.getElsAccount(), MaterialGroupMapper.class);
			// Count runs first; on zero the list query is skipped and an empty list is used, so
			// rows is never null (total 0 gives rows [] and total 0).
			int total = mapper.count(record);
			List<MaterialGroupVO> lstVO = null;
			if (total > 0) {
				lstVO = mapper.list(record);
			} else {
				lstVO = new ArrayList<MaterialGroupVO>();
			}
			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			// Only e.toString() is logged, with no stack trace, because the exception is
			// concatenated rather than passed as a throwable.
			logger.error(record.getElsAccount() + "查询MaterialGroup异常：" + e);
			throw new BusinessException("查询异常：" + e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	/**
	 * 读取MaterialGroup信息
	 */
	@Override
	public Response readMaterialGroup(MaterialGroupVO record) {
		try {
			// record is replaced by the read result, so a missing row gives an ok response with no
			// entity; if read throws, the assignment never happens and the catch still sees the
			// caller's account.
			record = dalClientService.getMapper(record.getElsAccount(), MaterialGroupMapper.class).read(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "读取MaterialGroup异常：" + e);
			throw new BusinessException("读取异常：" + e.getMessage());
		}
		return Response.ok(record).build();
	}

	/**
	 * 删除MaterialGroup信息
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delMaterialGroup(MaterialGroupVO record) {
		try {
			dalClientService.getMapper(record.getElsAccount(), MaterialGroupMapper.class).delete(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "删除MaterialGroup异常：" + e);
			throw new BusinessException("删除异常：" + e.getMessage());
		}
		// Echoes the request record, not the number of deleted rows.
		return Response.ok(record).build();
	}

	/**
	 * 获取物料组: one page of the groups of a company code, with the matching total.
	 */
	@Override
	public Response selectMaterialGroupByCompanyCode(MaterialGroupVO materialGroupVO) {
		PageListVO pageListVO = new PageListVO();
		try {
			MaterialGroupMapper mapper = dalClientService.getMapper(materialGroupVO.getElsAccount(), MaterialGroupMapper.class);
			// Rows and total come from two separate queries on the same filter: rows is one page,
			// total the full match count.
			List<MaterialGroupVO> rows = mapper.selectMaterialGroupByCompanyCode(materialGroupVO);
			int count = mapper.selectMaterialGroupByCompanyCodeCount(materialGroupVO);
			pageListVO.setRows(rows);
			pageListVO.setTotal(count);
		} catch (Exception e) {
			logger.error("查询物料组失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询物料组失败！");
		}
		return Response.ok(pageListVO).build();
	}
}
