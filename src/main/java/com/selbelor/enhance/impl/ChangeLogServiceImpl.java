/*
 * Compares two objects of one class field by field and turns each changed simple-typed field into
 * a ConfigLogVO or DataLogVO record. getConfigLog and getDataLog, each with an fbk6 overload, read
 * declared fields reflectively, skip the excluded names, compare values with the blank-tolerant
 * equals, and label each entry with a column display name that getTableFiled fetches through the
 * account's ChangeLogMapper. The three ChangeLogService methods return null or new empty lists and
 * do not call this comparison logic.
 */
package com.selbelor.enhance.impl;

import com.bstek.ureport.console.designer.DatasourceServletAction;
import com.selbelor.common.SysProperties;
import com.selbelor.dao.ChangeLogMapper;
import com.selbelor.enhance.ChangeLogService;
import com.selbelor.service.DALClientService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.ConfigLogVO;
import com.selbelor.vo.DataLogVO;
import com.selbelor.vo.TableFieldVO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangeLogServiceImpl implements ChangeLogService {

	/**
	 * Looked up by bean name once, when the instance is created; getTableFiled uses it to obtain a
	 * ChangeLogMapper for the given account.
	 */
	private DALClientService dalClientService = (DALClientService) SpringContextHelper.getBean("DALClientServiceImpl");

	private final static Logger logger = LoggerFactory.getLogger(DatasourceServletAction.class);

	/**
	 * Returns null for every method name and argument list.
	 */
	@Override
	public Object getObject(String methodName, Object... args) {
		return null;
	}

	/**
	 * Returns a new empty list for any input; no comparison is done here.
	 */
	@Override
	public List<ConfigLogVO> recordConfigLog(String elsAccount, Object obj1, Object obj2, String reason, String marker) {
		return new ArrayList<ConfigLogVO>();
	}

	/**
	 * Returns a new empty list for any input; no comparison is done here.
	 */
	@Override
	public List<DataLogVO> recordDataLog(String elsAccount, Object obj1, Object obj2, String reason, String marker) {
		return new ArrayList<DataLogVO>();
	}

	/**
	 * Field names never compared or logged, matched by exact name; being static, the list is
	 * shared by every instance and every call.
	 */
	static final List<String> excludePropertiesList = new ArrayList<String>();
	static {
		excludePropertiesList.add("logtime");
		excludePropertiesList.add("createUser");
		excludePropertiesList.add("createDate");
		excludePropertiesList.add("lastUpdateDate");
		excludePropertiesList.add("lastUpdateUser");
		excludePropertiesList.add("serialVersionUID");
	}

	/**
	 * Builds config-log entries for fields whose values differ between oldObj and newObj. At least
	 * one of the two objects must be non-null, since the field list is taken from one of them; a
	 * null oldObj records a creation (empty old content) and a null newObj a deletion.
	 */
	public List<ConfigLogVO> getConfigLog(String tableName, String fbk4, String elsAccount, String businessType, String businessId, String businessObject,
			String businessObjectId, Object oldObj, Object newObj, String reason, String maker) {
		Map<String, String> tableFiled = new HashMap<String, String>();
		tableFiled = getTableFiled(elsAccount, tableName);
		List<ConfigLogVO> lstData = new ArrayList<ConfigLogVO>();
		// One timestamp is taken per call, so every entry produced by the same comparison carries
		// an identical changeTime.
		Date curr = new Date();
		// getDeclaredFields returns only the class's own fields, so inherited fields are never
		// compared; newObj is expected to be of the same class as oldObj.
		Field[] fields = oldObj != null ? oldObj.getClass().getDeclaredFields() : newObj.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (excludePropertiesList.contains(field.getName())) {
				continue;
			}
			// Needed so private fields can be read; primitive values come back boxed, so an int
			// field yields an Integer.
			field.setAccessible(true);
			Object oldValue = null;
			Object newValue = null;
			// If reading throws, the error is logged and any value not yet read stays null, so the
			// pair is compared with that null in place.
			try {
				oldValue = oldObj == null ? null : field.get(oldObj);
				newValue = newObj == null ? null : field.get(newObj);
			} catch (IllegalArgumentException e) {
				logger.error(e.getMessage());
			} catch (IllegalAccessException e) {
				logger.error(e.getMessage());
			}
			// Only primitives, String, Integer and Date are compared; fields of other types such
			// as Long, BigDecimal or nested objects are skipped even when they change. Example: a
			// String field going from "A" to "B" passes; one going from null to "" does not,
			// because equals treats them as the same.
			if ((field.getType().isPrimitive() || field.getType().equals(String.class) || field.getType().equals(Integer.class) || field.getType().equals(Date.class)) && !equals(oldValue,newValue)){
				ConfigLogVO configLogVO = new ConfigLogVO();
				configLogVO.setElsAccount(elsAccount);
				configLogVO.setBusinessType(businessType);
				configLogVO.setBusinessId(businessId);
				configLogVO.setBusinessObject(businessObject);
				configLogVO.setBusinessObjectId(businessObjectId);
				configLogVO.setBusinessObjectAttr(field.getName());
				// The display name is found only when a column code equals the Java field name
				// exactly; otherwise the field name itself is stored.
				if (tableFiled.get(field.getName()) == null) {
					configLogVO.setFbk5(field.getName());
				} else {
					configLogVO.setFbk5(tableFiled.get(field.getName()));
				}
				// A null side leaves the content unset rather than storing the text "null".
				if (oldValue != null) {
					configLogVO.setInitContent(oldValue.toString());
				}
				if (newValue != null) {
					configLogVO.setChangeContent(newValue.toString());
				}
				configLogVO.setChangeReason(reason);
				configLogVO.setMaker(maker);
				// Every entry gets the fixed marker "3" in fbk1.
				configLogVO.setFbk1("3");
				configLogVO.setFbk4(fbk4);
				configLogVO.setChangeTime(curr);
				lstData.add(configLogVO);
			}
		}
		return lstData;
	}

	/**
	 * Same comparison as getConfigLog, producing DataLogVO entries with the same fields set.
	 */
	public List<DataLogVO> getDataLog(String tableName, String fbk4, String elsAccount, String businessType, String businessId, String businessObject,
			String businessObjectId, Object oldObj, Object newObj, String reason, String maker) {
		Map<String, String> tableFiled = new HashMap<String, String>();
		tableFiled = getTableFiled(elsAccount, tableName);
		List<DataLogVO> lstData = new ArrayList<DataLogVO>();
		Date curr = new Date();
		Field[] fields = oldObj != null ? oldObj.getClass().getDeclaredFields() : newObj.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (excludePropertiesList.contains(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			Object oldValue = null;
			Object newValue = null;
			try {
				oldValue = oldObj == null ? null : field.get(oldObj);
				newValue = newObj == null ? null : field.get(newObj);
			} catch (IllegalArgumentException e) {
				logger.error(e.getMessage());
			} catch (IllegalAccessException e) {
				logger.error(e.getMessage());
			}
			if ((field.getType().isPrimitive() || field.getType().equals(String.class) || field.getType().equals(Integer.class) || field.getType().equals(Date.class)) && !equals(oldValue,newValue)){
				DataLogVO dataLogVO = new DataLogVO();
				dataLogVO.setElsAccount(elsAccount);
				dataLogVO.setBusinessType(businessType);
				dataLogVO.setBusinessId(businessId);
				dataLogVO.setBusinessObject(businessObject);
				dataLogVO.setBusinessObjectId(businessObjectId);
				dataLogVO.setBusinessObjectAttr(field.getName());
				if (tableFiled.get(field.getName()) == null) {
					dataLogVO.setFbk5(field.getName());
				} else {
					dataLogVO.setFbk5(tableFiled.get(field.getName()));
				}
				if (oldValue != null) {
					dataLogVO.setInitContent(oldValue.toString());
				}
				if (newValue != null) {
					dataLogVO.setChangeContent(newValue.toString());
				}
				dataLogVO.setChangeReason(reason);
				dataLogVO.setMaker(maker);
				dataLogVO.setFbk1("3");
				dataLogVO.setFbk4(fbk4);
				dataLogVO.setChangeTime(curr);
				lstData.add(dataLogVO);
			}
		}
		return lstData;
	}
	
	
	/**
	 * Same as the shorter getConfigLog, but also copies fbk6 into every entry produced.
	 */
	public List<ConfigLogVO> getConfigLog(String tableName, String fbk4, String elsAccount, String businessType, String businessId, String businessObject,
			String businessObjectId, Object oldObj, Object newObj, String reason, String maker,String fbk6) {
		Map<String, String> tableFiled = new HashMap<String, String>();
		tableFiled = getTableFiled(elsAccount, tableName);
		List<ConfigLogVO> lstData = new ArrayList<ConfigLogVO>();
		Date curr = new Date();
		Field[] fields = oldObj != null ? oldObj.getClass().getDeclaredFields() : newObj.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (excludePropertiesList.contains(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			Object oldValue = null;
			Object newValue = null;
			try {
				oldValue = oldObj == null ? null : field.get(oldObj);
				newValue = newObj == null ? null : field.get(newObj);
			} catch (IllegalArgumentException e) {
				logger.error(e.getMessage());
			} catch (IllegalAccessException e) {
				logger.error(e.getMessage());
			}
			if ((field.getType().isPrimitive() || field.getType().equals(String.class) || field.getType().equals(Integer.class) || field.getType().equals(Date.class)) && !equals(oldValue,newValue)){
				ConfigLogVO configLogVO = new ConfigLogVO();
				configLogVO.setElsAccount(elsAccount);
				configLogVO.setBusinessType(businessType);
				configLogVO.setBusinessId(businessId);
				configLogVO.setBusinessObject(businessObject);
				configLogVO.setBusinessObjectId(businessObjectId);
				configLogVO.setBusinessObjectAttr(field.getName());
				if (tableFiled.get(field.getName()) == null) {
					configLogVO.setFbk5(field.getName());
				} else {
					configLogVO.setFbk5(tableFiled.get(field.getName()));
				}
				if (oldValue != null) {
					configLogVO.setInitContent(oldValue.toString());
				}
				if (newValue != null) {
					configLogVO.setChangeContent(newValue.toString());
				}
				configLogVO.setChangeReason(reason);
				configLogVO.setMaker(maker);
				configLogVO.setFbk1("3");
				configLogVO.setFbk4(fbk4);
				configLogVO.setChangeTime(curr);
				configLogVO.setFbk6(fbk6);
				lstData.add(configLogVO);
			}
		}
		return lstData;
	}

	/**
	 * Same as the shorter getDataLog, but also copies fbk6 into every entry produced.
	 */
	public List<DataLogVO> getDataLog(String tableName, String fbk4, String elsAccount, String businessType, String businessId, String businessObject,
			String businessObjectId, Object oldObj, Object newObj, String reason, String maker,String fbk6) {
		Map<String, String> tableFiled = new HashMap<String, String>();
		tableFiled = getTableFiled(elsAccount, tableName);
		List<DataLogVO> lstData = new ArrayList<DataLogVO>();
		Date curr = new Date();
		Field[] fields = oldObj != null ? oldObj.getClass().getDeclaredFields() : newObj.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (excludePropertiesList.contains(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			Object oldValue = null;
			Object newValue = null;
			try {
				oldValue = oldObj == null ? null : field.get(oldObj);
				newValue = newObj == null ? null : field.get(newObj);
			} catch (IllegalArgumentException e) {
				logger.error(e.getMessage());
			} catch (IllegalAccessException e) {
				logger.error(e.getMessage());
			}
			if ((field.getType().isPrimitive() || field.getType().equals(String.class) || field.getType().equals(Integer.class) || field.getType().equals(Date.class)) && !equals(oldValue,newValue)){
				DataLogVO dataLogVO = new DataLogVO();
				dataLogVO.setElsAccount(elsAccount);
				dataLogVO.setBusinessType(businessType);
				dataLogVO.setBusinessId(businessId);
				dataLogVO.setBusinessObject(businessObject);
				dataLogVO.setBusinessObjectId(businessObjectId);
				dataLogVO.setBusinessObjectAttr(field.getName());
				if (tableFiled.get(field.getName()) == null) {
					dataLogVO.setFbk5(field.getName());
				} else {
					dataLogVO.setFbk5(tableFiled.get(field.getName()));
				}
				if (oldValue != null) {
					dataLogVO.setInitContent(oldValue.toString());
				}
				if (newValue != null) {
					dataLogVO.setChangeContent(newValue.toString());
				}
				dataLogVO.setChangeReason(reason);
				dataLogVO.setMaker(maker);
				dataLogVO.setFbk1("3");
				dataLogVO.setFbk4(fbk4);
				dataLogVO.setChangeTime(curr);
				dataLogVO.setFbk6(fbk6);
				lstData.add(dataLogVO);
			}
		}
		return lstData;
	}

	/**
	 * Compares two field values while treating null and an empty string as equal. Example: (null,
	 * "") gives true through the blank match; ("", "x") reaches Object.equals and gives false; two
	 * Integer 5 values give true through equals, not identity.
	 */
	private boolean equals(Object obj1, Object obj2){
		if (obj1 == obj2)
			return true;
		// Empty is judged by toString, so any non-null value whose toString is empty also matches
		// null.
		boolean blankMatch = (obj1 == null && (obj2 == null || "".equals(obj2.toString()))) || (obj2 == null && (obj1 == null || "".equals(obj1.toString())));
		if (blankMatch)
			return true;
		if (obj1 != null && obj2 != null){
			return obj1.equals(obj2);
		}
		return false;
	}

	/**
	 * Maps column codes to display names for one table, using the databaseName system property and
	 * the account's mapper. On any failure the error is logged and an empty or partly filled map
	 * is returned, so callers fall back to raw field names.
	 */
	private Map<String, String> getTableFiled(String elsAccount, String tableName) {
		Properties pro = SysProperties.INSTANCE.getSysProperties();
		String databaseName = pro.getProperty("databaseName");

		Map<String, String> fileMap = new HashMap<String, String>();
		List<TableFieldVO> fieldList = new ArrayList<TableFieldVO>();
		try {
			TableFieldVO tableVO = new TableFieldVO();
			tableVO.setTableName(tableName);
			tableVO.setElsAccount(elsAccount);
			tableVO.setDatabaseName(databaseName);
			fieldList = dalClientService.getMapper(elsAccount, ChangeLogMapper.class).getTableFiled(tableVO);

			// Rows sharing a field code overwrite one another, so the last row read wins.
			for (int i = 0; i < fieldList.size(); i++) {
				String fieldCode = fieldList.get(i).getFieldCode();
				String fieldName = fieldList.get(i).getFieldName();
				fileMap.put(fieldCode, fieldName);
			}
			return fileMap;
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return fileMap;
	}
}
