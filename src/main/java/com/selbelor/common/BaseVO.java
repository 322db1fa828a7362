/*
 * Serializable base bean that subclasses extend to gain status, account, audit, paging and query
 * fields with plain accessors. One static Jackson mapper backs both toJson, which writes the
 * runtime object through its getters, and setValueByExend, which parses extendFields as a JSON
 * object and pushes each value through a public String setter found by reflection. Paging starts
 * at page 1 with 10 rows; fromIndex is a separate field that nothing here derives from them.
 */
package com.selbelor.common;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Base of every VO: the response status, the account the row belongs to, audit fields, paging and
 * the query helpers that the services and mappers share.
 */
@XmlRootElement(name = "BaseVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances; Jackson's ObjectMapper is thread-safe for reads and writes as long
	 * as its configuration is not changed, and this class never changes it.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private String statusCode;

	private String message;

	private String errMessage;

	private String elsAccount;

	private String elsSubAccount;

	private Date createDate;

	private String createUser;

	private Date lastUpdateDate;

	private String lastUpdateUser;

	/**
	 * Paging defaults to page 1 of 10 rows when a request sets neither; no check keeps these
	 * values positive.
	 */
	private int currentPage = 1;

	private int pageSize = 10;

	/**
	 * Not computed from currentPage and pageSize in this class; it stays 0 unless something sets
	 * it.
	 */
	private int fromIndex;

	private int queryId;

	private String reqCode;

	private String urlStr;

	private String keyWord;

	private String queryStr;

	/** JSON object of extra columns; copied onto same-named properties by setValueByExend. */
	private String extendFields;

	private String integrateCode;

	private String language;

	private String companyShortName;

	private String tableName;

	/** Data-permission object code read by DataPermissionInterceptor, and the table alias it applies to. */
	private String permissionObject;

	private String permissionObjectAlia;

	public BaseVO() {
	}

	public BaseVO(String statusCode, String message) {
		this.statusCode = statusCode;
		this.message = message;
	}

	/**
	 * Serializes the runtime class, so subclass getters are included; a Jackson failure becomes an
	 * unchecked IllegalStateException with the cause attached.
	 */
	public String toJson() {
		try {
			return MAPPER.writeValueAsString(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copies each entry of extendFields onto the String property of the same name. */
	@SuppressWarnings("unchecked")
	public void setValueByExend() throws Exception {
		// Null or whitespace-only text means there is nothing to copy, so the call returns without
		// parsing.
		if (extendFields == null || extendFields.trim().isEmpty()) {
			return;
		}
		// The text must be a JSON object; malformed JSON or an array throws here before any
		// property changes.
		Map<String, Object> fields = MAPPER.readValue(extendFields, Map.class);
		for (Iterator<Map.Entry<String, Object>> it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Object> entry = it.next();
			String key = entry.getKey();
			// An empty key would fail at charAt(0) below, and a null value is skipped so the
			// property keeps its current value.
			if (key == null || key.isEmpty() || entry.getValue() == null) {
				continue;
			}
			// For example, key "keyWord" gives setKeyWord and key "x" gives setX; only the first
			// letter is upper-cased.
			String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			try {
				// getMethod sees public setters of the runtime class and its supertypes that take
				// exactly one String, so {"pageSize":20} finds no setPageSize(String) and is
				// ignored, while {"tableName":"t1"} sets tableName.
				Method method = getClass().getMethod(setter, String.class);
				// Non-string values are turned into text, so 20 becomes "20"; an exception thrown
				// by the setter propagates and the entries not yet reached stay uncopied.
				method.invoke(this, String.valueOf(entry.getValue()));
			} catch (NoSuchMethodException e) {
				// a key with no property of its own stays in extendFields only
			}
		}
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public String getElsAccount() {
		return elsAccount;
	}

	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}

	public String getElsSubAccount() {
		return elsSubAccount;
	}

	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getFromIndex() {
		return fromIndex;
	}

	public void setFromIndex(int fromIndex) {
		this.fromIndex = fromIndex;
	}

	public int getQueryId() {
		return queryId;
	}

	public void setQueryId(int queryId) {
		this.queryId = queryId;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getQueryStr() {
		return queryStr;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	public String getExtendFields() {
		return extendFields;
	}

	public void setExtendFields(String extendFields) {
		this.extendFields = extendFields;
	}

	public String getIntegrateCode() {
		return integrateCode;
	}

	public void setIntegrateCode(String integrateCode) {
		this.integrateCode = integrateCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPermissionObject() {
		return permissionObject;
	}

	public void setPermissionObject(String permissionObject) {
		this.permissionObject = permissionObject;
	}

	public String getPermissionObjectAlia() {
		return permissionObjectAlia;
	}

	public void setPermissionObjectAlia(String permissionObjectAlia) {
		this.permissionObjectAlia = permissionObjectAlia;
	}
}
