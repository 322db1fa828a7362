/*
 * Manages field definitions stored through ElsSysFieldMapper, keeping a Redis copy of each single
 * field under the key prefix "field_code#" followed by the field code. Reads by code check the
 * cache first and fill it from the database on a miss. Create writes the new row to both stores,
 * while update and delete change the database first and then drop the cached entry so the next
 * read reloads it. Paged listing bypasses the cache entirely. Every public method except
 * getFieldEntity turns failures into an error Response carrying the exception message.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsSysFieldMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.AuditStatusEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsSysFieldService;
import com.selbelor.vo.ElsSysFieldVO;
import com.selbelor.vo.PageListVO;

import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 字段信息管理
*
 */
@Service
public class ElsSysFieldServiceImpl extends BaseServiceImpl implements ElsSysFieldService {
	private static final Logger logger = LoggerFactory.getLogger(ElsSysFieldServiceImpl.class);
	/**
	 * For field code "age" the Redis key becomes "field_code#age". A null code yields
	 * "field_code#null", because StringBuilder appends null as that text.
	 */
	private static final String FIELD_CODE = "field_code#";

	@Autowired
	private ElsSysFieldMapper elsSysFieldMapper;

	private final RedisClusterDao redisDao=new RedisClusterDao();

	@Override
	public Response findPageList(ElsSysFieldVO fieldVO) {
		logger.info(new StringBuilder("Enter into method ElsSysFieldServiceImpl.findPageList. fieldVO :")
									.append(fieldVO.toJson()).toString());
		try {
			// Rows and total come from two separate queries driven by the same fieldVO.
			List<ElsSysFieldVO> fieldVos = elsSysFieldMapper.findPageList(fieldVO);
			int count = elsSysFieldMapper.findPageListCount(fieldVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(fieldVos);
			pageListVO.setTotal(count);

			return Response.ok(pageListVO).build();
		}catch (Exception e){
			logger.error("findPageList failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),e.getMessage());
		}
	}

	@Override
	public Response getFieldByCode(String fieldCode) {
		logger.info(new StringBuilder("Enter into method ElsSysFieldServiceImpl.getFieldByCode. fieldCode :")
									.append(fieldCode).toString());

		try {
			// getFieldEntity rethrows any failure as a RuntimeException, and this catch turns it
			// back into an error response.
			return getOkResponse(getFieldEntity(fieldCode));
		}catch (Exception e){
			logger.error("getFieldByCode failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),e.getMessage());
		}
	}

	@Override
	public ElsSysFieldVO getFieldEntity(String fieldCode) {
        try {
            // On a cache hit the value is returned without touching the database.
            ElsSysFieldVO fieldVO = redisDao.get(new StringBuilder(FIELD_CODE).append(fieldCode).toString(),ElsSysFieldVO.class);
            if (fieldVO == null) {
                fieldVO = elsSysFieldMapper.selectByPrimaryKey(fieldCode);
                // Only found rows are cached, so an unknown code reaches the database on every
                // call.
                if (fieldVO != null) {
                    redisDao.set(new StringBuilder(FIELD_CODE).append(fieldCode).toString(), fieldVO);
                }
            }
            return fieldVO;
        } catch (Exception e) {
            logger.error("getFieldEntity failed!", e);
            // Wrapped as unchecked because this method returns the entity itself and has no error
            // Response to fall back on.
            throw new RuntimeException(e);
        }
	}

	@Override
	public Response createField(ElsSysFieldVO fieldVO) throws Exception {
		logger.info(new StringBuilder("Enter into method ElsSysFieldServiceImpl.createField. fieldVO :")
								.append(fieldVO.toJson()).toString());

		try {
			// The duplicate check reads the database, not the cache.
			ElsSysFieldVO checkVO = elsSysFieldMapper.selectByPrimaryKey(fieldVO.getFieldCode());
			if (checkVO != null){
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"字段编码已经存在！");
			}
			fieldVO.setCreateDate(getCreateDate());
			fieldVO.setCreateUser(getCurrentSubAccount());
			fieldVO.setLastUpdateDate(getCreateDate());
			fieldVO.setLastUpdateUser(getCurrentSubAccount());
			// New fields always start unaudited. The enum value is turned into its string form for
			// the setter.
			fieldVO.setAuditStatus(new StringBuilder().append(AuditStatusEnum.UN_AUDIT.getValue()).toString());

			elsSysFieldMapper.insert(fieldVO);

			// The cache is written only after the insert succeeds, so a failed insert leaves no
			// cache entry.
			redisDao.set(new StringBuilder(FIELD_CODE).append(fieldVO.getFieldCode()).toString(), fieldVO);

			return getOkResponse(fieldVO);
		}catch (Exception e){
			logger.error("createField failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),e.getMessage());
		}
	}

	@Override
	public Response updateField(ElsSysFieldVO fieldVO) throws Exception {
		logger.info(new StringBuilder("Enter into method ElsSysFieldServiceImpl.updateField. fieldVO :")
								.append(fieldVO.toJson()).toString());
		try {
			fieldVO.setLastUpdateDate(getCreateDate());
			fieldVO.setLastUpdateUser(getCurrentSubAccount());
			// Any update resets the audit status to unaudited, the same as on create.
			fieldVO.setAuditStatus(new StringBuilder().append(AuditStatusEnum.UN_AUDIT.getValue()).toString());

			elsSysFieldMapper.updateByPrimaryKeySelective(fieldVO);

			// The entry is evicted rather than rewritten, so the next getFieldEntity reloads the
			// stored row instead of caching the partial VO passed here.
			redisDao.del(new StringBuilder(FIELD_CODE).append(fieldVO.getFieldCode()).toString());

			// The response echoes the caller's VO with the new stamps, not a re-read of the row.
			return getOkResponse(fieldVO);
		}catch (Exception e){
			logger.error("updateField failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),e.getMessage());
		}
	}

	@Override
	public Response deleteField(ElsSysFieldVO fieldVO) throws Exception {
		logger.info(new StringBuilder("Enter into method ElsSysFieldServiceImpl.deleteField. fieldVO :")
								.append(fieldVO.toJson()).toString());

		try {
			elsSysFieldMapper.deleteByPrimaryKey(fieldVO.getFieldCode());

			// Eviction follows the delete, so a later read cannot serve the removed field from
			// Redis.
			redisDao.del(new StringBuilder(FIELD_CODE).append(fieldVO.getFieldCode()).toString());

			return getOkResponse(fieldVO);
		}catch (Exception e){
			logger.error("deleteField failed!",e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),e.getMessage());
		}
	}
}
