/*
 * Exposes paging, create, update and delete for audit configuration records as JAX-RS responses,
 * with all storage done through AuditConfigMapper. Each method first logs the incoming value
 * object as JSON, then runs its mapper calls inside a try block. Any exception from those calls
 * becomes an error response from the inherited getErrorResponse, carrying the FAIL code and the
 * exception message. Records are identified by the pair of account and business type: create
 * refuses a pair that already exists, and delete removes by that pair. Create and update stamp the
 * last-update date and user from inherited helpers before writing.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.AuditConfigMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AuditConfigService;
import com.selbelor.vo.AuditConfigVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditConfigServiceImpl extends BaseServiceImpl implements AuditConfigService {

	private static final Logger logger = LoggerFactory.getLogger(AuditConfigServiceImpl.class);

	@Autowired
	private AuditConfigMapper auditConfigMapper;

	@Override
	public Response findPageList(AuditConfigVO configVO) {

		logger.info(new StringBuilder().append("Enter into method AuditConfigServiceImpl.findPageList. configVO :").append(configVO.toJson()).toString());

		try {
			// Rows and total come from two separate mapper queries driven by the same filter
			// object, so the total is not taken from the size of this list.
			List<AuditConfigVO> configVos = auditConfigMapper.findPageList(configVO);
			int count = auditConfigMapper.findPageListCount(configVO);

			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(configVos);
			pageListVO.setTotal(count);

			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("findPageList failed!", e);
			// The failure is reported in the response body, so callers see an error Response
			// rather than a thrown exception.
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}

	}

	@Override
	public Response create(AuditConfigVO configVO) throws Exception {

		logger.info(new StringBuilder().append("Enter into method AuditConfigServiceImpl.create. configVO :").append(configVO.toJson()).toString());

		try {

			String elsAccount = configVO.getElsAccount();
			String businessType = configVO.getBusinessType();
			// Any existing row for this account and business type blocks creation, and the
			// returned message says the business type already exists and cannot be created twice.
			List<AuditConfigVO> configVos = auditConfigMapper.getAuditConfig(elsAccount, businessType);
			if (configVos.size() > 0) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "审批业务类型已经存在，不能重复创建！");
			}

			// The single record is wrapped in a list because the insert goes through the batch
			// insert method.
			List<AuditConfigVO> configList = new ArrayList<AuditConfigVO>();
			configVO.setLastUpdateDate(getCreateDate());
			configVO.setLastUpdateUser(getCurrentSubAccount());
			configList.add(configVO);
			auditConfigMapper.insertBatch(configList);

			// The response echoes the input object, which now carries the stamped date and user.
			return Response.ok(configVO).build();
		} catch (Exception e) {
			logger.error("create failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response update(AuditConfigVO configVO) throws Exception {

		logger.info(new StringBuilder().append("Enter into method AuditConfigServiceImpl.update. configVO :").append(configVO.toJson()).toString());

		try {

			configVO.setLastUpdateDate(getCreateDate());
			configVO.setLastUpdateUser(getCurrentSubAccount());
			// No existence check comes before this write, and the mapper's result is not inspected
			// before ok is returned.
			auditConfigMapper.updateByPrimaryKeySelective(configVO);

			return Response.ok(configVO).build();
		} catch (Exception e) {
			logger.error("update failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response delete(AuditConfigVO configVO) throws Exception {

		logger.info(new StringBuilder().append("Enter into method AuditConfigServiceImpl.delete. configVO :").append(configVO.toJson()).toString());

		try {

			String elsAccount = configVO.getElsAccount();
			String businessType = configVO.getBusinessType();
			// As with update, ok is returned without checking whether a row matched the account
			// and business type.
			auditConfigMapper.deleteByPrimaryKey(elsAccount, businessType);

			return Response.ok(configVO).build();
		} catch (Exception e) {
			logger.error("delete failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

}
