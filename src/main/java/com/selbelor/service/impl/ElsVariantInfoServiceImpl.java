/*
 * Saves, lists, reads and deletes table layout variants, and keeps a separate default-variant
 * record keyed by account, sub-account, table and variant in step with each save. On save, a
 * missing id marks a new variant. A new variant must not duplicate an existing one with the same
 * account, sub-account, table code, variant code and layout type. The isDefault flag then decides
 * whether the default record is replaced or removed before the variant row is inserted or updated.
 * All of this runs in one transaction, so a failed variant write also undoes the default change.
 * Queries run the count first and fetch rows only when it is positive.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsVariantDefaultMapper;
import com.selbelor.dao.ElsVariantInfoMapper;
import com.selbelor.service.ElsVariantInfoService;
import com.selbelor.vo.ElsVariantDefaultVO;
import com.selbelor.vo.ElsVariantInfoVO;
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
public class ElsVariantInfoServiceImpl extends BaseServiceImpl implements ElsVariantInfoService {
	
	private static final Logger logger =LoggerFactory.getLogger(ElsVariantInfoServiceImpl.class);
	
	@Autowired
	private ElsVariantInfoMapper elsVariantInfoMapper;
	
	@Autowired
	private ElsVariantDefaultMapper elsVariantDefaultMapper;

	/**
	 * 是默认变式标识
	 *
	 */
	private static final String Y_FLAG = "Y";

	/**
	 * 不是默认变式标识
	 *
	 */
	private static final String N_FLAG = "N";
	
	/**
	 * 所有
	 */
	private static final String ALL = "all";
	
	/**
	 * 私有
	 */
	private static final String PRIVATE = "private";

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response saveElsVariantInfo( ElsVariantInfoVO record) {
		
		// A null id is the only signal for a new record, so callers updating a variant must send
		// its existing id.
		boolean isNew = false;
		if(record.getId() == null) {
			isNew = true;
			if(this.isExistVariantByCondition(record)) {
				// Thrown before any write, so there is nothing to roll back yet.
				throw new BusinessException(getI18n("i18n_the_variant_code_already_exists_and_please_change","该变式编码已存在，请更改！"));
			}
		}
		
		String isDefault = record.getIsDefault();
		
		// Blank or "N" clears this variant's default record and "Y" sets it. Any other value
		// leaves the default record untouched.
		if(StringUtils.isBlank(isDefault) || N_FLAG.equals(isDefault)) {
			
			deleteVariantDefaultByNotDefault(record);
			
		} else if(Y_FLAG.equals(isDefault)) {
			
			setVariantToDefault(record);
			
		}
		
		if(isNew) {
			elsVariantInfoMapper.insert(record);
		} else {
			elsVariantInfoMapper.updateSelective(record);
		}
		
		return Response.ok(record).build();
	}
	
	/**
	 * 根据检索条件查询变式信息是否存在
	 * @param record
	 * @return 结果
	 */
	private boolean isExistVariantByCondition(ElsVariantInfoVO record) {
		
		// A fresh query object carries only these five fields, so the id and other values on
		// record cannot narrow the count.
		ElsVariantInfoVO elsVariantInfoVoQuery =  new ElsVariantInfoVO();
		
		elsVariantInfoVoQuery.setElsAccount(record.getElsAccount());
		elsVariantInfoVoQuery.setElsSubAccount(record.getElsSubAccount());
		elsVariantInfoVoQuery.setTableCode(record.getTableCode());
		elsVariantInfoVoQuery.setVariantCode(record.getVariantCode());
		elsVariantInfoVoQuery.setLayoutType(record.getLayoutType());
		
		int count = elsVariantInfoMapper.queryElsVariantInfoCountByCondition(elsVariantInfoVoQuery);
		if(count > 0) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * 删除表默认配置信息
	 * @param record
	 */
	private void deleteVariantDefaultByNotDefault(ElsVariantInfoVO record) {
		
		// 删除原来的配置,移除该表原有的默认设置信息
		ElsVariantDefaultVO elsVariantDefaultVO =  new ElsVariantDefaultVO();
		elsVariantDefaultVO.setElsAccount(record.getElsAccount());
		elsVariantDefaultVO.setElsSubAccount(record.getElsSubAccount());
		elsVariantDefaultVO.setTableCode(record.getTableCode());
		elsVariantDefaultVO.setVariantCode(record.getVariantCode());
		
		// Layout type is not part of this match, unlike the duplicate check.
		elsVariantDefaultMapper.deleteBatch(elsVariantDefaultVO);
	}
	
	/**
	 * 设置变式为默认
	 * @param record
	 */
	private void setVariantToDefault(ElsVariantInfoVO record) {
		
		// 替换该表原有的默认设置信息
		ElsVariantDefaultVO elsVariantDefaultVO =  new ElsVariantDefaultVO();
		elsVariantDefaultVO.setElsAccount(record.getElsAccount());
		elsVariantDefaultVO.setElsSubAccount(record.getElsSubAccount());
		elsVariantDefaultVO.setTableCode(record.getTableCode());
		elsVariantDefaultVO.setVariantCode(record.getVariantCode());
		elsVariantDefaultMapper.replace(elsVariantDefaultVO);
	}

	@Override
	public Response queryElsVariantInfo( ElsVariantInfoVO record) {
		PageListVO pageListVO = new PageListVO();
		List<ElsVariantInfoVO> lstVO;
		
		int total=elsVariantInfoMapper.queryElsVariantInfoCountByCondition(record);
		// A zero count skips the list query and returns an empty list, not null.
		if (total > 0) {
			lstVO=elsVariantInfoMapper.queryElsVariantInfoListByCondition(record);
		}else{
			lstVO = new ArrayList<ElsVariantInfoVO>();
		}
		
		pageListVO.setRows(lstVO);
		pageListVO.setTotal(total);
		
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readElsVariantInfo(ElsVariantInfoVO record) {
		
		// The mapper result replaces the argument, so when nothing matches the response is built
		// with a null entity.
		record = getElsVariantInfo(record);
		return Response.ok(record).build();
	}

	private ElsVariantInfoVO getElsVariantInfo(ElsVariantInfoVO record) {
		
		record = elsVariantInfoMapper.read(record);
		return record;
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response delElsVariantInfo(ElsVariantInfoVO record) {
		
		// Only the variant row is deleted here; its default-variant record is left as is.
		elsVariantInfoMapper.delete(record);
		
		return Response.ok(record).build();
	}

}
