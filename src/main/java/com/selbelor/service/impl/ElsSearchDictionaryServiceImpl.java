/*
 * Maintains a per-account search dictionary whose rows are keyed by account, table name, field
 * name and field value, and carry display text, type, authority group, country and spare columns.
 * Each public method logs its input and calls ElsSearchDictionaryMapper. It wraps the rows, or the
 * failure message, in a JAX-RS Response; addConfigType alone rethrows instead. Several reads retry
 * under a second account when the first query returns no rows. Table and column names of the
 * master data source are read through JDBC metadata and cached in Redis under keys built from
 * SEARCH_DICTIONARY_TABLENAME. Dictionary rows can also be bulk-loaded from the first sheet of an
 * Excel file below the configured file system path.
 */
package com.selbelor.service.impl;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.SysProperties;
import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.ElsHistoryRecordMapper;
import com.selbelor.dao.ElsSearchDictionaryMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.enumerate.CommonEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsSearchDictionaryService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ElsHistoryRecordVO;
import com.selbelor.vo.ElsSearchDictionaryVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.web.filter.ContextFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Service
public class ElsSearchDictionaryServiceImpl extends BaseServiceImpl implements ElsSearchDictionaryService{
	
	private static final Logger logger = LoggerFactory.getLogger(ElsSearchDictionaryServiceImpl.class);
	
	/**
	 * Every dictionary read, insert, update and delete in this class goes through this mapper.
	 */
	@Autowired
	private ElsSearchDictionaryMapper elsSearchDictionaryMapper;
	/**
	 * Used only by addConfigType, to write one history row for each new type.
	 */
	@Autowired
	private ElsHistoryRecordMapper elsHistoryRecordMapper;
	
	/** 获取数据库表结构时，该表缓存在redis中的key */
	private static final String SEARCH_DICTIONARY_TABLENAME = "search_dictionary_tableName#";
	
	/**
	 * Created here rather than injected, and shared by every call on this service. It holds the
	 * table-name list and the per-table column lists.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();
	
	/**
	 * The total comes from findListCount and the rows from findList, run on the same filter. There
	 * is no fallback account.
	 */
	@Override
	public Response findFieldList(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.findFieldList. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			int count = elsSearchDictionaryMapper.findListCount(dictionaryVO);
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findList(dictionaryVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setTotal(count);
			pageListVO.setRows(dictionaryVos);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.findFieldList.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Queries under the caller's account first. If no rows come back, it overwrites elsAccount on
	 * the passed VO with the SUPER_ADMIN value and reruns both queries. The total and rows
	 * therefore always describe the same account. The caller's VO keeps the replaced account
	 * afterwards.
	 */
	@Override
	public Response findValueList(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.findValueList. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			Integer count = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			// CollectionUtils.isEmpty is true for both null and an empty list, so a null result
			// also triggers the fallback.
			if (CollectionUtils.isEmpty(dictionaryVos)){
				dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				count = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			}
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(dictionaryVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.findValueList.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Inserts the single VO, with its create and last-update fields stamped from getCreateDate and
	 * getCreateUser. An exception becomes an error response without the rollback-only mark used by
	 * the batch methods.
	 */
	@Override
	@Transactional
	public Response addValueList(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.addField. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			//设置创建、修改时间以及用户
			dictionaryVO.setCreateDate(getCreateDate());
			dictionaryVO.setCreateUser(getCreateUser());
			dictionaryVO.setLastUpdateDate(getCreateDate());
			dictionaryVO.setLastUpdateUser(getCreateUser());
			elsSearchDictionaryMapper.insertSelective(dictionaryVO);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.addField.");
			return Response.ok(dictionaryVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Copies the parent's account, table, field name, text, type and authority group onto every
	 * child in dictionaryVOs. Each child therefore only needs its own value fields. It then
	 * inserts the children one by one inside one transaction.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response addField(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.addField. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			String elsAccount = dictionaryVO.getElsAccount();
			String tableName = dictionaryVO.getTableName();
			String fieldName = dictionaryVO.getFieldName();
			String fieldText = dictionaryVO.getFieldText();
			String fieldType = dictionaryVO.getFieldType();
			String authorityGroup = dictionaryVO.getAuthorityGroup();
			
			// A null child list throws NullPointerException, which the catch turns into an error
			// response. An empty list inserts nothing and still returns ok.
			List<ElsSearchDictionaryVO> dictionaryVos = dictionaryVO.getDictionaryVOs();
			for(ElsSearchDictionaryVO vo : dictionaryVos){
				vo.setElsAccount(elsAccount);
				vo.setTableName(tableName);
				vo.setFieldName(fieldName);
				vo.setFieldText(fieldText);
				vo.setFieldType(fieldType);
				vo.setAuthorityGroup(authorityGroup);
				//设置创建、修改时间以及用户
				vo.setCreateDate(getCreateDate());
				vo.setCreateUser(getCreateUser());
				vo.setLastUpdateDate(getCreateDate());
				vo.setLastUpdateUser(getCreateUser());
				elsSearchDictionaryMapper.insertSelective(vo);
			}
			logger.info("leave the method ElsSearchDictionaryServiceImpl.addField.");
			return Response.ok(dictionaryVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			// The catch swallows the exception, so rollbackFor never sees it and would commit the
			// partial batch. Marking rollback-only undoes the earlier inserts. For example, if the
			// third of five inserts fails, the first two are rolled back too.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Replaces a value set. It deletes the rows matched by the parent's account, table, field name
	 * and field value, then inserts the children with the parent's shared attributes. Both steps
	 * run in one transaction.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateField(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.updateField. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			String elsAccount = dictionaryVO.getElsAccount();
			String tableName = dictionaryVO.getTableName();
			String fieldName = dictionaryVO.getFieldName();
			String fieldText = dictionaryVO.getFieldText();
			String fieldType = dictionaryVO.getFieldType();
			String fieldValue = dictionaryVO.getFieldValue();
			String authorityGroup = dictionaryVO.getAuthorityGroup();
			
			List<ElsSearchDictionaryVO> dictionaryVos = dictionaryVO.getDictionaryVOs();
			
			//删除之前的值
			elsSearchDictionaryMapper.deleteByCustom(elsAccount,tableName, fieldName, fieldValue);
			for(ElsSearchDictionaryVO vo : dictionaryVos){
				vo.setElsAccount(elsAccount);
				vo.setTableName(tableName);
				vo.setFieldName(fieldName);
				vo.setFieldText(fieldText);
				vo.setFieldType(fieldType);
				vo.setAuthorityGroup(authorityGroup);
				//设置创建、修改时间以及用户
				vo.setCreateDate(getCreateDate());
				vo.setCreateUser(getCreateUser());
				vo.setLastUpdateDate(getCreateDate());
				vo.setLastUpdateUser(getCreateUser());
				elsSearchDictionaryMapper.insertSelective(vo);
			}
			logger.info("leave the method ElsSearchDictionaryServiceImpl.updateField.");
			return Response.ok(dictionaryVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**
	 * Hands the whole VO to the mapper as the delete filter. Only one statement runs, so no
	 * rollback-only mark is set.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteField(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.deleteField. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			elsSearchDictionaryMapper.deleteByCustom(dictionaryVO);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.deleteField.");
			return Response.ok(dictionaryVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Reads through a cache. Only a null from Redis, meaning no key, triggers the metadata scan; a
	 * cached empty list is returned as is. On a miss, the names of all table-type objects from the
	 * masterDataSource bean are read and stored under the bare prefix key. Nothing in this class
	 * clears that key.
	 */
	@Override
	public Response getAllTable(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.getAllTable. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		Connection connection = null;  
        ResultSet rs = null;
		try{
			//先从redis拿出 看看是否为空
			List<String> lists = redisDao.getObjectList(SEARCH_DICTIONARY_TABLENAME);
			if(lists == null){
				lists = new ArrayList<>();
				DruidDataSource dataSource = (DruidDataSource) SpringContextHelper.getBean("masterDataSource");
				// The connection comes through DataSourceUtils. The result set and the connection
				// are both closed in the finally block, on success and on error.
				connection = DataSourceUtils.getConnection(dataSource);
				DatabaseMetaData meta = connection.getMetaData();
				// Null catalog, schema pattern and table pattern apply no filter. Only the "TABLE"
				// type is requested, so views are not listed.
				rs = meta.getTables(null, null, null, new String[] { "TABLE" });
				while (rs.next()) {
					lists.add(rs.getString("TABLE_NAME"));
				}
				//保存表名进入redis
				redisDao.setObjectList(SEARCH_DICTIONARY_TABLENAME, lists);
			}
			logger.info("leave the method ElsSearchDictionaryServiceImpl.getAllTable.");
			return Response.ok(lists).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}finally {
			try {
				if (rs != null)
					rs.close();
				if (connection != null)
					connection.close();
			} catch (SQLException e) {
				logger.error("close connection failed :",e);
			}
		}
	}

	/**
	 * Caches column lists per table under the prefix plus the table name. An empty table name
	 * skips both the cache read and the cache write, and the metadata query runs with that name as
	 * its pattern. The resulting list is attached to the input VO as dictionaryVOs, and that VO is
	 * returned.
	 */
	@Override
	public Response getFieldPropertyByTableName(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.getFieldPropertyByTableName. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		Connection connection = null;  
        ResultSet rs = null;
		try{
			String tableName = dictionaryVO.getTableName();
			
			//先从redis拿出 看看是否为空
			List<ElsSearchDictionaryVO> dictionaryVos = null;
			if(StringUtils.isNotEmpty(tableName)){
				dictionaryVos = redisDao.getObjectList(SEARCH_DICTIONARY_TABLENAME+tableName);
			}
			if(dictionaryVos == null){
				dictionaryVos = new ArrayList<>();
				DruidDataSource dataSource = (DruidDataSource) SpringContextHelper.getBean("masterDataSource");
				connection = DataSourceUtils.getConnection(dataSource);
				DatabaseMetaData meta = connection.getMetaData();
				// The catalog is unfiltered, and "%" matches every schema and every column. The
				// table name is a metadata search pattern, so "_" in it matches any single
				// character: "a_b" also matches "axb".
				rs = meta.getColumns(null,"%", tableName,"%");
				if(rs != null){
					while (rs.next()) {
						String fieldName = rs.getString("COLUMN_NAME");
						// REMARKS holds the column comment, used here as the display text, and
						// TYPE_NAME holds the database's own type name.
						String fieldText = rs.getString("REMARKS");
						String fieldType = rs.getString("TYPE_NAME");
						
						ElsSearchDictionaryVO vo = new ElsSearchDictionaryVO();
						vo.setFieldName(fieldName);
						vo.setFieldText(fieldText);
						vo.setFieldType(fieldType);
						dictionaryVos.add(vo);
					}
				}
				//保存字段信息进入redis
				if(dictionaryVos.size()>0 && StringUtils.isNotEmpty(tableName)){
					redisDao.setObjectList(SEARCH_DICTIONARY_TABLENAME + tableName, dictionaryVos);
				}
			}
			dictionaryVO.setDictionaryVOs(dictionaryVos);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.getFieldPropertyByTableName.");
			return Response.ok(dictionaryVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}finally {
			try {
				if (rs != null)
					rs.close();
				if (connection != null)
					connection.close();
			} catch (SQLException e) {
				logger.error("close connection failed :",e);
			}
		}
	}

	/**
	 * Returns a page of value rows. The fallback account is the literal "100000", and the total is
	 * the list size rather than a count query.
	 */
	@Override
	public Response getFields(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.getFields. dictionaryVO :")
		.append(dictionaryVO.toJson()).toString());
		try{
			String fieldValue = dictionaryVO.getFieldValue();
			//某些情况下，fieldValue的值为“1_0”，此时传的下拉框value格式为code_code,转为fieldValue,fieldValueText
			if(StringUtils.isNotBlank(fieldValue)){
				// Splits on "_" and keeps at most the first two parts. "1_0" becomes value "1"
				// with text "0", and "a_b_c" becomes "a" and "b". A value without "_" stays whole,
				// and "1_" gives just "1" because split drops trailing empty parts.
				String[] values = fieldValue.split("_");
				String value = values[0];
				dictionaryVO.setFieldValue(value);
				//判断长度，获取fieldValueText
				if(values.length>1){
					String text = values[1];
					dictionaryVO.setFieldValueText(text);
				}
			}
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			// Only an empty, non-null list triggers the retry. A null result skips it and is
			// reported with total 0.
			if(dictionaryVos != null && dictionaryVos.size() == 0){
				//如果当前账号没有数据，改查账号100000
				dictionaryVO.setElsAccount("100000");
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			}
			PageListVO pageListVO = new PageListVO();
			if(dictionaryVos == null){
				pageListVO.setTotal(0);
			}else{
				pageListVO.setTotal(dictionaryVos.size());
			}
			pageListVO.setRows(dictionaryVos);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.getFields.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	/**
	 * Turns each value row into an object with dictionaryName = fieldName, dictionaryKey =
	 * fieldValue and dictionaryValue = fieldValueText, with no fallback account. A null result
	 * list throws inside the loop and is returned as an error response.
	 */
	@Override
	public Response getDictionaryJson(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("get the method ElsSearchDictionaryServiceImpl.getDictionaryJson").append(dictionaryVO.toJson()).toString());
		JSONArray jsonArry = new JSONArray();
		try{   	
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			for (ElsSearchDictionaryVO record : dictionaryVos) {
				JSONObject jsonObj = new JSONObject();
	
				jsonObj.put("dictionaryName", record.getFieldName());
				jsonObj.put("dictionaryKey",record.getFieldValue());
				jsonObj.put("dictionaryValue", record.getFieldValueText());
					jsonArry.add(jsonObj);
				}
		
		}catch(Exception e){
			logger.error("get the dictionaryJson failure", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
		return Response.ok(jsonArry).build();
	}
	
	/**
	 * Tries up to three accounts in order. It starts with the caller's account, moves to
	 * SUPER_ADMIN when the row list is empty, and then to the session's "toElsAccount" when the
	 * count is still 0. Any error returns a localized query-failure message rather than the
	 * exception text.
	 */
	@Override
	public Response searchData (ElsSearchDictionaryVO dictionaryVO){
		PageListVO pageListVO =new PageListVO();
		int total =0;
		try {
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			total = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			//如果子账号为空 查询超级管理员
			if(dictionaryVos != null && dictionaryVos.size() == 0){
				//如果当前子账户为空 查询超级管理员
				dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				total = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			}
			//仍然没有数据，就按会话中的toElsAccount查询
			if (total == 0) {
				// Reads the current request's session through ContextFilter.context. The attribute
				// is cast to String, so a value of another type throws ClassCastException, which
				// the catch reports as the localized error.
				dictionaryVO.setElsAccount(
						(String) ContextFilter.context.get().getSession().getAttribute("toElsAccount"));
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				total = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			}
			pageListVO.setTotal(total);
			pageListVO.setRows(dictionaryVos);
			
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_msg_queryException","查询子账号出错"));
		}
		return Response.ok(pageListVO).build();
	}
	

	@Override
	public Response findValueListBySearch(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.findValueList. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			int count=0;
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			//如果当前子账户为空，则查询超级管理员
			if (dictionaryVos != null && dictionaryVos.size() == 0) {
				// 如果当前子账户为空 查询超级管理员
				dictionaryVO.setElsAccount(CommonEnum.SUPER_ADMIN.getValue());
				dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
				count = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			}
			
			// Counts after any fallback, using whatever account the VO now holds, so the total
			// matches the account the rows came from.
			count = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setTotal(count);
			pageListVO.setRows(dictionaryVos);

			logger.info("leave the method ElsSearchDictionaryServiceImpl.findValueList.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	
	/**
	 * 根据字典code查fieldValueText值
	 */
	@Override
	public Response selectByCodeForFieldValueText(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.selectByCodeForFieldValueText. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			// The mapper returns one VO rather than a list, so the response body is that single
			// object with no paging wrapper.
			ElsSearchDictionaryVO dictionaryVos = elsSearchDictionaryMapper.selectByCodeForFieldValueText(dictionaryVO);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.selectByCodeForFieldValueText.");
			return Response.ok(dictionaryVos).build();
		}catch(Exception e){
			logger.error("request failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	
	}

	@Override
	public Response list(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.list. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			// Uses the mapper's list and listCount pair, not the value-list queries, and has no
			// fallback account.
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.list(dictionaryVO);
			Integer count = elsSearchDictionaryMapper.listCount(dictionaryVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(dictionaryVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.list.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("findList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	public Response findList(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.findList. dictionaryVO :")
				.append(dictionaryVO.toJson()).toString());
		try{
			// Runs the same query pair as findValueList, with no fallback. It also sets the
			// success code and description on the page object.
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.findValueList(dictionaryVO);
			Integer count = elsSearchDictionaryMapper.findValueListCount(dictionaryVO);
			PageListVO pageListVO = new PageListVO();
			pageListVO.setStatusCode(ResponseCodeEnum.SUCCESS.getValue());
			pageListVO.setMessage(ResponseCodeEnum.SUCCESS.getDesc());
			pageListVO.setRows(dictionaryVos);
			pageListVO.setTotal(count);
			logger.info("leave the method ElsSearchDictionaryServiceImpl.findList.");
			return Response.ok(pageListVO).build();
		}catch(Exception e){
			logger.error("findList failed!", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}
	
	/**   
	 * @Description: 新增类型配置 
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response addConfigType(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.addConfigType. dictionaryVO:").append(dictionaryVO.toJson()).toString());
		try {
			// First uniqueness check, on the code. If any row exists with the same account, table,
			// field name and field value, the new type is rejected.
			ElsSearchDictionaryVO  paramVO = new ElsSearchDictionaryVO();
			
			String elsAccount=dictionaryVO.getElsAccount();
			paramVO.setElsAccount(dictionaryVO.getElsAccount());
			paramVO.setTableName(dictionaryVO.getTableName());
			paramVO.setFieldName(dictionaryVO.getFieldName());
			paramVO.setFieldValue(dictionaryVO.getFieldValue());
			
			List<ElsSearchDictionaryVO> dictionaryVos = elsSearchDictionaryMapper.selectByCodeForFieldValueText2(paramVO);
			if (dictionaryVos!=null && dictionaryVos.size()>0) {
				throw new BusinessException(getI18n("i18n_lei4xing2bian1ma3yi3jing1cun2zai4-1765681336","类型编码已经存在！"));
			}
			
			// Second uniqueness check, on the display name within the same account, table and
			// field name. A new type must be unique by both code and name.
			ElsSearchDictionaryVO  paramVoNc = new ElsSearchDictionaryVO();
			
			paramVoNc.setElsAccount(dictionaryVO.getElsAccount());
			paramVoNc.setTableName(dictionaryVO.getTableName());
			paramVoNc.setFieldName(dictionaryVO.getFieldName());
			paramVoNc.setFieldValueText(dictionaryVO.getFieldValueText());
			
			List<ElsSearchDictionaryVO> dictionaryVoNc = elsSearchDictionaryMapper.selectByCodeForFieldValueText2(paramVoNc);
			if (dictionaryVoNc!=null && dictionaryVoNc.size()>0) {
				throw new BusinessException(getI18n("i18n_lei4xing2ming2cheng1yi3jing1cun2zai4！102558689","类型名称已经存在！"));
			}
		
			dictionaryVO.setCreateDate(getCreateDate());
			// The creator comes from getCurrentSubAccount here, while addValueList, addField,
			// updateField and importExcel use getCreateUser.
			dictionaryVO.setCreateUser(getCurrentSubAccount());
			elsSearchDictionaryMapper.insertSelective(dictionaryVO);
			
			// 字典插入日志
			ElsHistoryRecordVO historyRecordVO = new ElsHistoryRecordVO();
			historyRecordVO.setElsAccount(elsAccount);
			historyRecordVO.setBusinessType(dictionaryVO.getFieldName());
			historyRecordVO.setBusinessId(dictionaryVO.getFieldValue());
			historyRecordVO.setBusinessItemId("1");
			historyRecordVO.setModifyTime(getCreateDate());
			historyRecordVO.setModifier(getCurrentSubAccount());
			elsHistoryRecordMapper.insertSelective(historyRecordVO);
			
			return getOkResponse(dictionaryVO);
		} catch (Exception e) {
			logger.error("addConfigType failed!", e);
			// Rethrows instead of building an error response. The failure, including the duplicate
			// BusinessException, leaves the method, rollbackFor rolls back both inserts, and the
			// caller receives the exception.
			throw e;
		}
	}

	/**   
	 * @Description: 修改类型配置
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response updConfigType(ElsSearchDictionaryVO dictionaryVO) {
		logger.info(new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.updConfigType. dictionaryVO:").append(dictionaryVO.toJson()).toString());
		try {
			// Updates first and checks the name afterwards. The updated row now matches its own
			// name, so one hit is allowed. Example: renaming a type to "A" while another code is
			// already named "A" finds 2 rows, throws, and the rollback-only mark undoes the
			// update.
			dictionaryVO.setLastUpdateDate(getCreateDate());
	        dictionaryVO.setLastUpdateUser(getCurrentSubAccount());
			elsSearchDictionaryMapper.updateByPrimaryKeyConfigType(dictionaryVO);
			
			ElsSearchDictionaryVO  paramVO = new ElsSearchDictionaryVO();
			paramVO.setElsAccount(dictionaryVO.getElsAccount());
			paramVO.setTableName(dictionaryVO.getTableName());
			paramVO.setFieldName(dictionaryVO.getFieldName());
			paramVO.setFieldValueText(dictionaryVO.getFieldValueText());
			List<ElsSearchDictionaryVO> dictionaryVoNc = elsSearchDictionaryMapper.selectByCodeForFieldValueText2(paramVO);
			if (dictionaryVoNc!=null && dictionaryVoNc.size()>1) {
				throw new BusinessException(getI18n("i18n_lei4xing2ming2cheng1yi3jing1cun2zai4！102558689","类型名称已经存在！"));
			}
			
			
			return getOkResponse(dictionaryVO);
		} catch (Exception e) {
			logger.error("updConfigType failed!", e);
			// The exception is swallowed here, so this mark is what reverts the update.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
		}
	}

	@Override
	@Transactional(rollbackFor=Exception.class)
	public Response importExcel(ElsSearchDictionaryVO fileVO) {
		String elsAccount= fileVO.getElsAccount();
		List<ElsSearchDictionaryVO> elsSearchDictionaryVos =new ArrayList<>();
		logger.info(
				new StringBuilder("Enter into method ElsSearchDictionaryServiceImpl.importExcelByPath. fileVO = ")
						.append(fileVO.toString()).toString());
		
		// 读取excel文档
		InputStream is = null;
		Sheet sheet = null;
		Row row = null;
		Workbook wb = null;
		
		try {
			// 获取excel文件所在目录
			Properties sysProperties = SysProperties.INSTANCE.getSysProperties();
			String fileSystemPath = sysProperties.getProperty("fileSystemPath");
			File baseDir = new File(fileSystemPath+"/");
			File temp = new File(fileSystemPath+"/"+fileVO.getFbk20());
			// Compares canonical paths, so a name such as "../x.xlsx" that resolves outside the
			// base directory is refused before any file is opened.
			if (!isInsideDirectory(baseDir, temp)) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "导入Excel出错!");
			}
			is = new FileInputStream(temp);
			String xls = ".xls";
			// A name ending in ".xls" is read as the older binary format with HSSFWorkbook, and
			// any other name with XSSFWorkbook. The suffix test is case-sensitive.
			if (temp.getName().endsWith(xls)) {
				wb = new HSSFWorkbook(is);
			} else {
				wb = new XSSFWorkbook(is);
			}
			sheet = wb.getSheetAt(0);
			// getLastRowNum is zero-based, so adding one gives the row count. A sheet holding only
			// row 0 gives 1, which passes the check, and the loop then inserts nothing.
			int rowNum = sheet.getLastRowNum()+1;
			if (rowNum <= 0) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "请检查文件内容是否为空！");
			}
			// Starts at index 1, treating row 0 as a header. The first missing row ends the
			// import. If rows 1, 2 and 4 are present but row 3 is absent, only rows 1 and 2 are
			// loaded.
			for (int i = 1; i < rowNum; i++) {
				row = sheet.getRow(i);
				if (row == null) {
					// 判断是否到达最后一行
					break;
				}
				ElsSearchDictionaryVO dictionaryVO = new ElsSearchDictionaryVO();
				dictionaryVO.setElsAccount(elsAccount);
				dictionaryVO.setCreateDate(getCreateDate());
				dictionaryVO.setCreateUser(getCreateUser());
				dictionaryVO.setLastUpdateDate(getCreateDate());
				dictionaryVO.setLastUpdateUser(getCreateUser());
				
				String tableName = null;
				String fieldName = null;
				String fieldText = null;
				String fieldType = null;
				String authorityGroup = null;
				String fieldValue = null;
				String fieldValueText = null;
				String country = null;
				String fbk1 = null;
				String fbk2 = null;
				String fbk3 = null;
				String fbk4 = null;
				String fbk5 = null;
				// Columns 0 to 12 map in order to table, field name, text, type, authority group,
				// value, value text, country and fbk1 to fbk5. Style 1 reads each cell as text,
				// and an absent cell gives "".
				tableName=getCellFormatValue(row.getCell(0), 1).toString(); 
				fieldName=getCellFormatValue(row.getCell(1), 1).toString(); 
				fieldText=getCellFormatValue(row.getCell(2), 1).toString(); 
				fieldType=getCellFormatValue(row.getCell(3), 1).toString(); 
				authorityGroup=getCellFormatValue(row.getCell(4), 1).toString(); 
				fieldValue=getCellFormatValue(row.getCell(5), 1).toString(); 
				fieldValueText=getCellFormatValue(row.getCell(6), 1).toString(); 
				country=getCellFormatValue(row.getCell(7), 1).toString(); 
				fbk1=getCellFormatValue(row.getCell(8), 1).toString(); 
				fbk2=getCellFormatValue(row.getCell(9), 1).toString(); 
				fbk3=getCellFormatValue(row.getCell(10), 1).toString(); 
				fbk4=getCellFormatValue(row.getCell(11), 1).toString(); 
				fbk5=getCellFormatValue(row.getCell(12), 1).toString(); 
				dictionaryVO.setTableName(tableName);
				dictionaryVO.setFieldName(fieldName);
				dictionaryVO.setFieldText(fieldText);
				dictionaryVO.setFieldType(fieldType);
				dictionaryVO.setAuthorityGroup(authorityGroup);
				dictionaryVO.setFieldValue(fieldValue);
				dictionaryVO.setFieldValueText(fieldValueText);
				dictionaryVO.setCountry(country);
				dictionaryVO.setFbk1(fbk1);
				dictionaryVO.setFbk2(fbk2);
				dictionaryVO.setFbk3(fbk3);
				dictionaryVO.setFbk4(fbk4);
				dictionaryVO.setFbk5(fbk5);
				elsSearchDictionaryVos.add(dictionaryVO);
				// Each row is inserted as soon as it is read. A failure on any later row rolls
				// back all earlier inserts through the mark in the catch. On success the response
				// lists every inserted VO.
				elsSearchDictionaryMapper.insertSelective(dictionaryVO);
			}
		} catch (Exception e) {
			logger.error("导入Excel出错!", e);
			// The exception is swallowed to return a fixed message, so rollback-only is what
			// undoes the rows already inserted.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "导入Excel出错!");
		} finally {
			// The input stream and the workbook are closed separately, so a failure closing one
			// still lets the other close.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error(e.getMessage());
				}
			}
			if (wb != null) {
				try {
					wb.close();
				} catch (IOException e) {
					logger.error(e.getMessage());
				}
			}
		}
		return Response.ok(elsSearchDictionaryVos).build();
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 */
	private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
		// getCanonicalPath resolves ".", ".." and symbolic links before the prefix test, and
		// throws IOException when the path cannot be resolved.
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator makes the test match whole directory names. With base
		// "/data/files", the path "/data/files2/x" is rejected because it does not start with
		// "/data/files/".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}
	
	/**
	 * 根据Cell类型设置数据
	 */
	private Object getCellFormatValue(Cell cell, int style) {
		// A cell that is absent from the row yields an empty string rather than null, so the
		// callers' toString never sees null.
		if (cell == null) {
			return "";
		}
		// Style chooses the conversion: 0 numeric, 1 text, 2 date. An unknown style returns "".
		// Converting changes the cell's type inside the in-memory workbook.
		Object cellvalue = "";
		switch (style) {
		// 数值类型
		case 0:
			cell.setCellType(Cell.CELL_TYPE_NUMERIC);
			cellvalue = cell.getStringCellValue();
			break;
		// 字符串类型
		case 1:
			cell.setCellType(Cell.CELL_TYPE_STRING);
			cellvalue = cell.getStringCellValue();
			break;
		// 日期类型
		case 2:
			// Only a cell with a date format gives a value, formatted as yyyy-MM-dd. Any other
			// cell under style 2 returns "".
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				Date date = cell.getDateCellValue();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				cellvalue = sdf.format(date);
			}
			break;
		// 默认其他
		default:
			break;
		}
		return cellvalue;
	}
}
