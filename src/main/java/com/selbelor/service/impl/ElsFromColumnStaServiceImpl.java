/*
 * Maintains a form's column configuration rows and keeps that page's generated required-field
 * check in step with them. Save, query and read go straight to the injected column mapper, while
 * the two batch methods also write page configuration through a per-account mapper from
 * dalClientService. Both batch methods follow one sequence: apply the column changes, delete the
 * page config rows for the account and page code, build a JavaScript check from the columns marked
 * required, and insert it as one new page config row.
 */
package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsFromColumnStaMapper;
import com.selbelor.dao.PageConfigMapper;
import com.selbelor.service.DALClientService;
import com.selbelor.service.ElsFromColumnStaService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsFromColumnStaVO;
import com.selbelor.vo.ElsFromStaVO;
import com.selbelor.vo.PageConfigVO;
import com.selbelor.vo.PageListVO;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsFromColumnStaServiceImpl extends BaseServiceImpl implements ElsFromColumnStaService {

	private static final Logger logger = LoggerFactory.getLogger(ElsFromColumnStaServiceImpl.class);

	@Autowired
	private DALClientService dalClientService;

	/**
	 * Column rows always use this single injected mapper, while page configuration rows are
	 * reached through dalClientService.getMapper keyed by account.
	 */
	@Autowired
	private ElsFromColumnStaMapper elsFromColumnStaMapper;

	/**
	 * 保存字段配置表
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveElsFromColumnSta(ElsFromColumnStaVO record) {
		// A record counts as existing only when account, fromBusiness and fromText are all
		// non-blank; if any is blank it is treated as new, and both keys are overwritten with
		// fresh UUIDs before replace.
		boolean isNew = true;
		if (StringUtils.isNotBlank(record.getElsAccount()) && StringUtils.isNotBlank(record.getFromBusiness())
				&& StringUtils.isNotBlank(record.getFromText())) {
			isNew = false;
		}
		try {
			if (isNew) {
				record.setFromBusiness(UUIDGenerator.getUuid());
				record.setFromText(UUIDGenerator.getUuid());
				elsFromColumnStaMapper.replace(record);
			} else {
				elsFromColumnStaMapper.updateSelective(record);
			}
		} catch (Exception e) {
			// Any mapper failure is logged with the account and rethrown as BusinessException,
			// which the rollbackFor setting turns into a rollback.
			logger.error(record.getElsAccount() + "修改ElsFromColumnSta出错" + e);
			throw new BusinessException("修改出错" + e.getMessage());
		}
		return Response.ok(record).build();
	}

	@Override
	public Response queryElsFromColumnSta(ElsFromColumnStaVO record) {
		List<ElsFromColumnStaVO> lstVO;
		int total;
		PageListVO pageListVO = new PageListVO();
		try {
			// The query always runs against MAIN_ELS, whatever account the caller sent; a null
			// account makes equals throw, and that surfaces as a BusinessException.
			if (!record.getElsAccount().equals(MAIN_ELS)) {
				record.setElsAccount(MAIN_ELS);
			}
			total = elsFromColumnStaMapper.count(record);

			// The list query runs only for a positive count, so an empty result returns total 0
			// and an empty row list without a second call.
			if (total > 0) {
				lstVO = elsFromColumnStaMapper.list(record);
			} else {
				lstVO = new ArrayList<>();
			}

			pageListVO.setRows(lstVO);
			pageListVO.setTotal(total);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "查询方法ElsFromColumnSta出错" + e);
			throw new BusinessException("查询" + e.getMessage());
		}
		return Response.ok(pageListVO).build();
	}

	@Override
	public Response readElsFromColumnSta(ElsFromColumnStaVO record) {
		record = getElsFromColumnSta(record);
		return Response.ok(record).build();
	}

	/**
	 * Returns whatever the mapper read in place of the caller's object.
	 */
	private ElsFromColumnStaVO getElsFromColumnSta(ElsFromColumnStaVO record) {
		try {
			record = elsFromColumnStaMapper.read(record);
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "查询ElsFromColumnSta出错" + e);
			throw new BusinessException("查询方法" + e.getMessage());
		}
		return record;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response delElsFromColumnSta(ElsFromStaVO record) {
		try {
			// An absent or empty column list aborts before any write; the catch below replaces
			// this message with an empty one.
			if (record.getElsFromColumnStaList() == null || record.getElsFromColumnStaList().size() <= 0) {
				throw new BusinessException("不能没有行项目");
			}
			ElsFromColumnStaVO elsFromColumnSta = new ElsFromColumnStaVO();
			elsFromColumnSta.setElsAccount(record.getElsAccount());
			elsFromColumnSta.setFromBusiness(record.getFromBusiness());
			List<ElsFromColumnStaVO> elsFromColumnStaList = record.getElsFromColumnStaList();
			for (ElsFromColumnStaVO vo : elsFromColumnStaList) {
				// Only each row's sort order is updated here; no column rows are inserted or
				// deleted.
				elsFromColumnStaMapper.updateSortOrder(vo);
			}
			//修改页面行项目必填
			String elsAccount = record.getElsAccount();
			String pageCode = record.getFromBusiness();
			PageConfigVO configVO = new PageConfigVO();
			configVO.setElsAccount(record.getElsAccount());
			configVO.setPageCode(record.getFromBusiness());
			// Clears the page config rows for this account and page code (the form's
			// fromBusiness), so the check inserted below replaces them rather than adding to them.
			dalClientService.getMapper(elsAccount, PageConfigMapper.class).deleteBatch(configVO);
			//1 组装js字符
			StringBuilder checkStr = new StringBuilder();
			// Every check appended below tests a field of the page data read here from a fixed
			// frame.
			checkStr.append("var elsEnterpriseInfoVO = window.frames[\"supplierBascInformationPur\"].getPageData();");
			for (ElsFromColumnStaVO vo : elsFromColumnStaList) {
				String isRequired = vo.getRequired();
				if ("Y".equals(isRequired)) {
					// Example: a required column with fromId name and fromText Name appends
					// if($.trim(elsEnterpriseInfoVO["name"]) == ""){alert("Name不能为空",2);return
					// false;}.
					String formId = jsString(vo.getFromId());
					String formText = jsString(vo.getFromText());
					checkStr.append("if($.trim(elsEnterpriseInfoVO[\"" + formId + "\"])" + " == \"\"){alert(\"" + formText
							+ "不能为空\",2);return false;}");
				}
			}
			//2 组装配置数据
			List<PageConfigVO> configList = new ArrayList<>();
			// The frame lookup is always appended first, so this holds even when no column is
			// required, and a config row holding only that lookup is still written.
			if (checkStr.length() > 0) {
				//必填标识重新保存
				PageConfigVO vo = new PageConfigVO();
				vo.setElsAccount(elsAccount);
				vo.setPageCode(pageCode);
				vo.setOperCode("save");
				vo.setExecutePlace(0);
				vo.setExecuteCode(checkStr.toString());
				vo.setValidStatus(1);
				configList.add(vo);
			}
			if (configList.size() > 0) {
				dalClientService.getMapper(record.getElsAccount(), PageConfigMapper.class).insertBatch(configList);
			}
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "修改ElsFromColumnSta出错" + e);
			// Every failure, including the empty-list check, is rethrown with an empty message, so
			// only the log line carries the cause.
			throw new BusinessException("");
		}
		return Response.ok(record).build();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteElsFromColumnSta(ElsFromStaVO record) {
		try {
			if (record.getElsFromColumnStaList() == null || record.getElsFromColumnStaList().size() <= 0) {
				throw new BusinessException("不能没有行项目");
			}
			ElsFromColumnStaVO elsFromColumnSta = new ElsFromColumnStaVO();
			elsFromColumnSta.setElsAccount(record.getElsAccount());
			elsFromColumnSta.setFromBusiness(record.getFromBusiness());
			List<ElsFromColumnStaVO> elsFromColumnStaList = record.getElsFromColumnStaList();
			// Unlike delElsFromColumnSta, this replaces the whole column set: every row for the
			// account and fromBusiness is deleted, then the submitted list is inserted.
			elsFromColumnStaMapper.deleteBatch(elsFromColumnSta);
			elsFromColumnStaMapper.insertBatch(record.getElsFromColumnStaList());
			//修改页面行项目必填
			String elsAccount = record.getElsAccount();
			String pageCode = record.getFromBusiness();
			PageConfigVO configVO = new PageConfigVO();
			configVO.setElsAccount(record.getElsAccount());
			configVO.setPageCode(record.getFromBusiness());
			dalClientService.getMapper(elsAccount, PageConfigMapper.class).deleteBatch(configVO);
			//1 组装js字符
			StringBuilder checkStr = new StringBuilder();
			checkStr.append("var elsEnterpriseInfoVO = window.frames[\"supplierBascInformationPur\"].getPageData();");
			for (ElsFromColumnStaVO vo : elsFromColumnStaList) {
				String isRequired = vo.getRequired();
				if ("Y".equals(isRequired)) {
					String formId = jsString(vo.getFromId());
					String formText = jsString(vo.getFromText());
					checkStr.append("if($.trim(elsEnterpriseInfoVO[\"" + formId + "\"])" + " == \"\"){alert(\"" + formText
							+ "不能为空\",2);return false;}");
				}
			}
			//2 组装配置数据
			List<PageConfigVO> configList = new ArrayList<>();
			if (checkStr.length() > 0) {
				//必填标识重新保存
				PageConfigVO vo = new PageConfigVO();
				vo.setElsAccount(elsAccount);
				vo.setPageCode(pageCode);
				vo.setOperCode("save");
				vo.setExecutePlace(0);
				vo.setExecuteCode(checkStr.toString());
				vo.setValidStatus(1);
				configList.add(vo);
			}
			if (configList.size() > 0) {
				dalClientService.getMapper(record.getElsAccount(), PageConfigMapper.class).insertBatch(configList);
			}
		} catch (Exception e) {
			logger.error(record.getElsAccount() + "修改ElsFromColumnSta出错" + e);
			throw new BusinessException("");
		}
		return Response.ok(record).build();
	}


	/** 
	* @Title: batchUpdateFromColumn
	* @Description: 修改表单行
	* @param elsFromSta
	* @return
	*/
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response batchUpdateFromColumn(ElsFromStaVO elsFromSta) {
		try {
			List<ElsFromColumnStaVO> elsFromColumnStaList = elsFromSta.getElsFromColumnStaList();
			// A null or empty list skips the update and still returns the OK response.
			if (elsFromColumnStaList != null && elsFromColumnStaList.size() != 0) {
				elsFromColumnStaMapper.batchUpdateFromColumn(elsFromColumnStaList);
			}
		} catch (Exception e) {
			logger.error("修改表单行：" + e.getMessage());
			throw new BusinessException("修改表单行：" + e.getMessage());
		}
		return this.getOkResponse();
	}

	/**
	 * Escapes values for use inside a double-quoted JS string, so embedded quotes cannot end it;
	 * null becomes the text null inside those quotes.
	 */
	private static String jsString(String value) {
		return value == null ? "null" : StringEscapeUtils.escapeEcmaScript(value);
	}

}
