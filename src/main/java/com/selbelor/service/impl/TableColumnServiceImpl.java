package com.selbelor.service.impl;

import com.selbelor.cxf.exception.BusinessException;
import com.selbelor.dao.AccountColumnMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.SubAccountTableMapper;
import com.selbelor.dao.TableColumnMapper;
import com.selbelor.enumerate.RedisKeyEnum;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.TableColumnService;
import com.selbelor.vo.AccountColumnVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.SubAccountTableVO;
import com.selbelor.vo.SubaccountColumnVO;
import com.selbelor.vo.TableColumnVO;
import com.selbelor.vo.TableVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Grid column layouts in three layers: the system definition of a table and its columns
 * (TableColumnMapper), the layout of an account (AccountColumnMapper account columns) and the
 * templates of a sub-account (SubAccountTableMapper for the table settings, AccountColumnMapper
 * sub-account columns). A sub-account sees its template (the default one when no template code
 * is given), else its account's layout, else the system columns.
 *
 * The resolved column lists are cached in Redis, one key per (account, sub-account, partner
 * account, table, template). Every cached key is recorded in three index sorted sets, one for all
 * keys, one per account and one per sub-account, so that the clear methods can drop exactly the
 * keys they cover.
 */
@Service
public class TableColumnServiceImpl extends BaseServiceImpl implements TableColumnService {

	private static final Logger logger = LoggerFactory.getLogger(TableColumnServiceImpl.class);

	private static final String TABLE_COLUMN_KEY_PREFIX = RedisKeyEnum.TABLE_COLUMN_KEY_PREFIX.getValue();

	private static final String ACCOUNT_COLUMN_KEY_PREFIX = RedisKeyEnum.ACCOUNT_COLUMN_KEY_PREFIX.getValue();

	private static final String INDEX = "index";

	private static final String YES = "Y";

	private static final String NO = "N";

	private final RedisClusterDao redisDao = new RedisClusterDao();

	@Autowired
	private TableColumnMapper tableColumnMapper;

	@Autowired
	private AccountColumnMapper accountColumnMapper;

	@Autowired
	private SubAccountTableMapper subAccountTableMapper;

	/**
	 * The current columns that may be shown on mobile (showInMobile = Y).
	 */
	@Override
	public Response getMobileColumn(SubaccountColumnVO vo) {
		try {
			List<TableColumnVO> columns = getTableColumnList(vo.getElsAccount(), vo.getElsSubAccount(),
					vo.getToElsAccount(), vo.getTableCode(), vo.getTemplateCode());
			List<TableColumnVO> mobileColumns = new ArrayList<TableColumnVO>();
			for (TableColumnVO column : columns) {
				if (YES.equals(column.getShowInMobile())) {
					mobileColumns.add(column);
				}
			}
			return Response.ok(pageList(mobileColumns)).build();
		} catch (Exception e) {
			logger.error("获取移动端表格列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取移动端表格列失败！");
		}
	}

	/**
	 * The templates a sub-account keeps for a table.
	 */
	@Override
	public Response getSubAccountTable(String elsAccount, String elsSubAccount, String tableCode, String toElsAccount) {
		try {
			List<SubAccountTableVO> tables = subAccountTableMapper.getSubAccountTable(elsAccount, elsSubAccount, tableCode, toElsAccount);
			return Response.ok(pageList(tables)).build();
		} catch (Exception e) {
			logger.error("获取表格模板失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取表格模板失败！");
		}
	}

	@Override
	public Response getTableColumn(String elsAccount, String elsSubAccount, String tableCode) {
		try {
			return Response.ok(pageList(getCurrentColumn(elsAccount, elsSubAccount, null, tableCode))).build();
		} catch (Exception e) {
			logger.error("获取表格列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取表格列失败！");
		}
	}

	@Override
	public Response getCurrentSubAccountColumn(String elsAccount, String elsSubAccount, String toElsAccount,
			String tableCode, String templateCode) {
		try {
			return Response.ok(pageList(getTableColumnList(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode))).build();
		} catch (Exception e) {
			logger.error("获取表格列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取表格列失败！");
		}
	}

	/**
	 * Makes the template the sub-account's default for the table.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response setDefault(String elsAccount, String elsSubAccount, String tableCode, String templateCode) {
		try {
			subAccountTableMapper.setNoDefault(subAccountColumn(elsAccount, elsSubAccount, null, tableCode, null));
			SubAccountTableVO table = new SubAccountTableVO();
			table.setElsAccount(elsAccount);
			table.setElsSubAccount(elsSubAccount);
			table.setTableCode(tableCode);
			table.setTemplateCode(templateCode);
			table.setIsDefault(YES);
			subAccountTableMapper.update(table);
		} catch (Exception e) {
			logger.error("设置默认模板失败！", e);
			throw new BusinessException("设置默认模板失败：" + e.getMessage());
		}
		clearSubAccountColumnCache(elsAccount, elsSubAccount);
		return getOkResponse();
	}

	/**
	 * Drops the sub-account's own column settings of the template (列表恢复默认).
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response recoverDefault(String elsAccount, String elsSubAccount, String tableCode, String templateCode) {
		try {
			accountColumnMapper.recoverDefault(elsAccount, elsSubAccount, tableCode, templateCode);
		} catch (Exception e) {
			logger.error("恢复默认失败！", e);
			throw new BusinessException("恢复默认失败：" + e.getMessage());
		}
		clearSubAccountColumnCache(elsAccount, elsSubAccount);
		return getOkResponse();
	}

	/**
	 * Removes a template of the sub-account: its columns and its table settings.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteTemplate(String elsAccount, String elsSubAccount, String tableCode, String templateCode) {
		try {
			accountColumnMapper.deleteBatchSubAccountColumn(subAccountColumn(elsAccount, elsSubAccount, null, tableCode, templateCode));
			SubAccountTableVO table = new SubAccountTableVO();
			table.setElsAccount(elsAccount);
			table.setElsSubAccount(elsSubAccount);
			table.setTableCode(tableCode);
			table.setTemplateCode(templateCode);
			subAccountTableMapper.delete(table);
		} catch (Exception e) {
			logger.error("删除模板失败！", e);
			throw new BusinessException("删除模板失败：" + e.getMessage());
		}
		clearSubAccountColumnCache(elsAccount, elsSubAccount);
		return getOkResponse();
	}

	/**
	 * Makes the sub-account's template the layout of the whole account.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response publishTemplate(String elsAccount, String elsSubAccount, String tableCode, String templateCode) {
		try {
			accountColumnMapper.publishTemplate(elsAccount, elsSubAccount, tableCode, templateCode);
		} catch (Exception e) {
			logger.error("发布模板失败！", e);
			throw new BusinessException("发布模板失败：" + e.getMessage());
		}
		clearAccountColumnCacheKeys(elsAccount);
		return getOkResponse();
	}

	/**
	 * Saves the columns of a sub-account template. Without a template code a new template is
	 * made, numbered after the highest existing code; a new template takes the table settings of
	 * the system table and becomes the default when it is the sub-account's first one.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateSubAccountColumn(SubaccountColumnVO subaccountColumnVO) {
		String elsAccount = subaccountColumnVO.getElsAccount();
		String elsSubAccount = subaccountColumnVO.getElsSubAccount();
		String toElsAccount = subaccountColumnVO.getToElsAccount();
		String tableCode = subaccountColumnVO.getTableCode();
		try {
			String templateCode = subaccountColumnVO.getTemplateCode();
			if (StringUtils.isBlank(templateCode)) {
				String maxCode = subAccountTableMapper.getMaxCode(subaccountColumnVO);
				templateCode = StringUtils.isBlank(maxCode) ? "1" : String.valueOf(Integer.parseInt(maxCode.trim()) + 1);
				subaccountColumnVO.setTemplateCode(templateCode);
			}
			accountColumnMapper.deleteBatchSubAccountColumn(subaccountColumnVO);
			List<SubaccountColumnVO> columns = subaccountColumnVO.getSubaccountColumnList();
			if (columns != null && !columns.isEmpty()) {
				for (SubaccountColumnVO column : columns) {
					column.setElsAccount(elsAccount);
					column.setElsSubAccount(elsSubAccount);
					column.setToElsAccount(toElsAccount);
					column.setTableCode(tableCode);
					column.setTemplateCode(templateCode);
				}
				accountColumnMapper.insertBatchSubAccountColumn(columns);
			}
			if (subAccountTableMapper.getCurrentTable(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode) == null) {
				List<SubAccountTableVO> templates = subAccountTableMapper.getSubAccountTable(elsAccount, elsSubAccount, tableCode, toElsAccount);
				SubAccountTableVO table = newSubAccountTable(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode,
						tableColumnMapper.getTable(tableCode));
				table.setTemplateName(subaccountColumnVO.getTemplateName());
				table.setIsDefault(templates == null || templates.isEmpty() ? YES : NO);
				subAccountTableMapper.insert(table);
			}
		} catch (Exception e) {
			logger.error("保存表格列失败！", e);
			throw new BusinessException("保存表格列失败：" + e.getMessage());
		}
		clearSubAccountColumnCacheAfterCommit(elsAccount, elsSubAccount);
		return Response.ok(subaccountColumnVO).build();
	}

	/**
	 * The system columns of the table.
	 */
	@Override
	public List<TableColumnVO> getTableColumn(String tableCode) {
		return tableColumnMapper.getTableColumn(tableCode);
	}

	/**
	 * The account columns with this column code, over every account that has a layout for the
	 * table.
	 */
	@Override
	public List<AccountColumnVO> getAccountColumn(String tableCode, String columnCode) {
		List<AccountColumnVO> result = new ArrayList<AccountColumnVO>();
		List<String> elsAccounts = accountColumnMapper.getElsAccounts(tableCode);
		if (elsAccounts == null) {
			return result;
		}
		for (String elsAccount : elsAccounts) {
			List<AccountColumnVO> columns = accountColumnMapper.getAccountColumn(elsAccount, tableCode);
			if (columns == null) {
				continue;
			}
			for (AccountColumnVO column : columns) {
				if (StringUtils.equals(columnCode, column.getColumnCode())) {
					result.add(column);
				}
			}
		}
		return result;
	}

	/**
	 * The columns the sub-account sees with its default template.
	 */
	@Override
	public List<TableColumnVO> getCurrentColumn(String elsAccount, String elsSubAccount, String toElsAccount, String tableCode) {
		return getTableColumnList(elsAccount, elsSubAccount, toElsAccount, tableCode, null);
	}

	/**
	 * Brings the account layouts of the table in line with its system columns: columns gone from
	 * the system are dropped, new ones are added, the others are updated.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response syncTable(String tableCode) {
		try {
			List<String> elsAccounts = accountColumnMapper.getElsAccounts(tableCode);
			accountColumnMapper.syncDelete(tableCode);
			if (elsAccounts != null && !elsAccounts.isEmpty()) {
				List<TableColumnVO> systemColumns = tableColumnMapper.getTableColumn(tableCode);
				List<AccountColumnVO> added = new ArrayList<AccountColumnVO>();
				for (String elsAccount : elsAccounts) {
					Set<String> present = new HashSet<String>();
					List<AccountColumnVO> accountColumns = accountColumnMapper.getAccountColumn(elsAccount, tableCode);
					if (accountColumns != null) {
						for (AccountColumnVO accountColumn : accountColumns) {
							present.add(accountColumn.getColumnCode());
						}
					}
					if (systemColumns != null) {
						for (TableColumnVO systemColumn : systemColumns) {
							if (!present.contains(systemColumn.getColumnCode())) {
								added.add(toAccountColumn(systemColumn, elsAccount));
							}
						}
					}
				}
				if (!added.isEmpty()) {
					accountColumnMapper.insertBatch(added);
				}
			}
			accountColumnMapper.syncUpdate(tableCode);
		} catch (Exception e) {
			logger.error("同步表格失败！", e);
			throw new BusinessException("同步表格失败：" + e.getMessage());
		}
		clearTableColumnCacheKeys();
		return getOkResponse();
	}

	/**
	 * Puts the system definition of one column into every account layout of the table, or drops
	 * the column from them when the system no longer has it.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response syncTableColumn(String tableCode, String columnCode) {
		try {
			List<String> elsAccounts = accountColumnMapper.getElsAccounts(tableCode);
			if (elsAccounts != null && !elsAccounts.isEmpty()) {
				accountColumnMapper.deleteTableColumn(elsAccounts, tableCode, columnCode);
				TableColumnVO systemColumn = tableColumnMapper.readTableColumn(tableCode, columnCode);
				if (systemColumn != null) {
					List<AccountColumnVO> added = new ArrayList<AccountColumnVO>();
					for (String elsAccount : elsAccounts) {
						added.add(toAccountColumn(systemColumn, elsAccount));
					}
					accountColumnMapper.insertBatch(added);
				}
			}
		} catch (Exception e) {
			logger.error("同步表格列失败！", e);
			throw new BusinessException("同步表格列失败：" + e.getMessage());
		}
		clearTableColumnCacheKeys();
		return getOkResponse();
	}

	/**
	 * One page of the system tables, with the total.
	 */
	@Override
	public Response getAllTable(TableVO tableVO) {
		try {
			PageListVO pageListVO = new PageListVO();
			pageListVO.setRows(accountColumnMapper.getTableList(tableVO));
			pageListVO.setTotal(accountColumnMapper.getTableListCount(tableVO));
			return Response.ok(pageListVO).build();
		} catch (Exception e) {
			logger.error("查询表格失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "查询表格失败！");
		}
	}

	/**
	 * The account's layout of the table.
	 */
	@Override
	public List<AccountColumnVO> getAccountColumnList(TableVO vo) {
		return accountColumnMapper.getAccountColumn(vo.getElsAccount(), vo.getTableCode());
	}

	/**
	 * Replaces the account's layout of the table with vo.accountColumnList.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateAccountColumn(TableVO vo) {
		try {
			accountColumnMapper.batchDelete(vo);
			List<AccountColumnVO> columns = vo.getAccountColumnList();
			if (columns != null && !columns.isEmpty()) {
				for (AccountColumnVO column : columns) {
					column.setElsAccount(vo.getElsAccount());
					column.setTableCode(vo.getTableCode());
				}
				accountColumnMapper.insertBatch(columns);
			}
		} catch (Exception e) {
			logger.error("保存账号表格列失败！", e);
			throw new BusinessException("保存账号表格列失败：" + e.getMessage());
		}
		clearAccountColumnCacheKeys(vo.getElsAccount());
		return getOkResponse(vo);
	}

	/**
	 * Adds the account's own (user-defined) columns of vo.accountColumnList to its layout of the
	 * table. An account without a layout first gets one from the system columns.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response addAccountColumn(TableVO vo) {
		String elsAccount = vo.getElsAccount();
		String tableCode = vo.getTableCode();
		try {
			List<AccountColumnVO> columns = new ArrayList<AccountColumnVO>();
			List<AccountColumnVO> existing = accountColumnMapper.getAccountColumn(elsAccount, tableCode);
			if (existing == null || existing.isEmpty()) {
				List<TableColumnVO> systemColumns = tableColumnMapper.getTableColumn(tableCode);
				if (systemColumns != null) {
					for (TableColumnVO systemColumn : systemColumns) {
						columns.add(toAccountColumn(systemColumn, elsAccount));
					}
				}
			}
			if (vo.getAccountColumnList() != null) {
				for (AccountColumnVO column : vo.getAccountColumnList()) {
					column.setElsAccount(elsAccount);
					column.setTableCode(tableCode);
					column.setIsUserDefine(YES);
					columns.add(column);
				}
			}
			if (!columns.isEmpty()) {
				accountColumnMapper.insertBatch(columns);
			}
		} catch (Exception e) {
			logger.error("新增账号表格列失败！", e);
			throw new BusinessException("新增账号表格列失败：" + e.getMessage());
		}
		clearAccountColumnCacheKeys(elsAccount);
		return getOkResponse(vo);
	}

	@Override
	public void clearSubAccountColumnCache(String elsAccount, String elsSubAccount) {
		clearIndexedKeys(subAccountIndexKey(elsAccount, elsSubAccount));
	}

	@Override
	public Response clearAccountColumnCache(String elsAccount) {
		clearAccountColumnCacheKeys(elsAccount);
		return getOkResponse();
	}

	@Override
	public Response clearTableColumnCache() {
		clearTableColumnCacheKeys();
		return getOkResponse();
	}

	/**
	 * The table's columns as vo.elsAccount / vo.elsSubAccount see them (the system columns when
	 * no account is given).
	 */
	@Override
	public List<TableColumnVO> getTableColumnList(TableVO vo) {
		return getTableColumnList(vo.getElsAccount(), vo.getElsSubAccount(), null, vo.getTableCode(), null);
	}

	/**
	 * Writes vo.tableColumnList as the system columns of the table (insert or replace).
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateTableColumn(TableVO vo) {
		try {
			List<TableColumnVO> columns = vo.getTableColumnList();
			if (columns != null && !columns.isEmpty()) {
				for (TableColumnVO column : columns) {
					column.setTableCode(vo.getTableCode());
				}
				tableColumnMapper.insertOrReplaceBatch(columns);
			}
		} catch (Exception e) {
			logger.error("保存表格列失败！", e);
			throw new BusinessException("保存表格列失败：" + e.getMessage());
		}
		clearTableColumnCacheKeys();
		return getOkResponse(vo);
	}

	/**
	 * The columns of the sub-account's template (its default template when templateCode is
	 * null), else of its account's layout, else the system columns. Non-empty results are cached.
	 */
	@Override
	public List<TableColumnVO> getTableColumnList(String elsAccount, String elsSubAccount, String toElsAccount,
			String tableCode, String templateCode) {
		String key = columnKey(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode);
		List<TableColumnVO> cached = redisDao.getObjectList(key);
		if (cached != null && !cached.isEmpty()) {
			return cached;
		}
		List<TableColumnVO> columns = accountColumnMapper.getSubAccountColumnFromSys(elsAccount, elsSubAccount,
				toElsAccount, tableCode, templateCode);
		if (columns == null || columns.isEmpty()) {
			List<AccountColumnVO> accountColumns = accountColumnMapper.getAccountColumn(elsAccount, tableCode);
			if (accountColumns != null && !accountColumns.isEmpty()) {
				columns = new ArrayList<TableColumnVO>(accountColumns);
			}
		}
		if (columns == null || columns.isEmpty()) {
			columns = tableColumnMapper.getTableColumn(tableCode);
		}
		if (columns == null) {
			return new ArrayList<TableColumnVO>();
		}
		if (!columns.isEmpty()) {
			cacheColumns(key, elsAccount, elsSubAccount, columns);
		}
		return columns;
	}

	/**
	 * The table settings of the sub-account's template (its default template when templateCode is
	 * null), else those of the system table; null when the table does not exist.
	 */
	@Override
	public SubAccountTableVO getCurrentTable(String elsAccount, String elsSubAccount, String toElsAccount,
			String tableCode, String templateCode) {
		SubAccountTableVO table = subAccountTableMapper.getCurrentTable(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode);
		if (table != null) {
			return table;
		}
		TableVO systemTable = tableColumnMapper.getTable(tableCode);
		if (systemTable == null) {
			return null;
		}
		return newSubAccountTable(elsAccount, elsSubAccount, toElsAccount, tableCode, templateCode, systemTable);
	}

	/**
	 * The system table with the sub-account's current columns.
	 */
	@Override
	public Response getTableColumn2(String elsAccount, String elsSubAccount, String tableCode) {
		try {
			TableVO table = tableColumnMapper.getTable(tableCode);
			if (table == null) {
				return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "表格不存在：" + tableCode);
			}
			table.setTableColumnList(getCurrentColumn(elsAccount, elsSubAccount, null, tableCode));
			return getOkResponse(table);
		} catch (Exception e) {
			logger.error("获取表格列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取表格列失败！");
		}
	}

	/**
	 * The account's own (user-defined) columns of the table.
	 */
	@Override
	public Response getTableColumnExtend(String elsAccount, String elsSubAccount, String tableCode) {
		try {
			List<AccountColumnVO> extendColumns = new ArrayList<AccountColumnVO>();
			List<AccountColumnVO> accountColumns = accountColumnMapper.getAccountColumn(elsAccount, tableCode);
			if (accountColumns != null) {
				for (AccountColumnVO column : accountColumns) {
					if (YES.equals(column.getIsUserDefine())) {
						extendColumns.add(column);
					}
				}
			}
			return Response.ok(pageList(extendColumns)).build();
		} catch (Exception e) {
			logger.error("获取扩展列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取扩展列失败！");
		}
	}

	/**
	 * The sub-account's current columns for a document in status columnStatus: a column marked
	 * editable stays editable only when its fbk1 (the statuses that allow editing) is empty or
	 * contains the status.
	 */
	@Override
	public Response getTablePQColumn(String elsAccount, String elsSubAccount, String tableCode, String columnStatus) {
		try {
			List<TableColumnVO> columns = getCurrentColumn(elsAccount, elsSubAccount, null, tableCode);
			for (TableColumnVO column : columns) {
				String editStatus = column.getFbk1();
				if (YES.equals(column.getCanEdit()) && StringUtils.isNotBlank(editStatus)
						&& !editStatus.contains(columnStatus)) {
					column.setCanEdit(NO);
				}
			}
			return Response.ok(pageList(columns)).build();
		} catch (Exception e) {
			logger.error("获取表格列失败！", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "获取表格列失败！");
		}
	}

	private PageListVO pageList(List<?> rows) {
		PageListVO pageListVO = new PageListVO();
		pageListVO.setRows(rows);
		pageListVO.setTotal(rows == null ? 0 : rows.size());
		return pageListVO;
	}

	private SubaccountColumnVO subAccountColumn(String elsAccount, String elsSubAccount, String toElsAccount,
			String tableCode, String templateCode) {
		SubaccountColumnVO column = new SubaccountColumnVO();
		column.setElsAccount(elsAccount);
		column.setElsSubAccount(elsSubAccount);
		column.setToElsAccount(toElsAccount);
		column.setTableCode(tableCode);
		column.setTemplateCode(templateCode);
		return column;
	}

	/**
	 * Table settings for a sub-account template, taken from the system table when there is one.
	 */
	private SubAccountTableVO newSubAccountTable(String elsAccount, String elsSubAccount, String toElsAccount,
			String tableCode, String templateCode, TableVO systemTable) {
		SubAccountTableVO table = new SubAccountTableVO();
		table.setElsAccount(elsAccount);
		table.setElsSubAccount(elsSubAccount);
		table.setToElsAccount(toElsAccount);
		table.setTableCode(tableCode);
		table.setTemplateCode(templateCode);
		if (systemTable != null) {
			table.setWrap(intValue(systemTable.getWrap()));
			table.setHwrap(intValue(systemTable.getHwrap()));
			table.setGroupModel(systemTable.getGroupModel());
			table.setFreezeCols(intValue(systemTable.getFreezeCols()));
			table.setFreezeRows(intValue(systemTable.getFreezeRows()));
			table.setScrollAutoFit(intValue(systemTable.getScrollAutoFit()));
			table.setFlexHeight(intValue(systemTable.getFlexHeight()));
			table.setExtendFields(systemTable.getExtendFields());
		}
		return table;
	}

	/**
	 * SubAccountTableVO keeps these settings as int, TableVO as Integer (null = not configured).
	 */
	private int intValue(Integer value) {
		return value == null ? 0 : value.intValue();
	}

	private AccountColumnVO toAccountColumn(TableColumnVO systemColumn, String elsAccount) {
		AccountColumnVO accountColumn = new AccountColumnVO();
		BeanUtils.copyProperties(systemColumn, accountColumn);
		accountColumn.setElsAccount(elsAccount);
		return accountColumn;
	}

	private String columnKey(String elsAccount, String elsSubAccount, String toElsAccount, String tableCode,
			String templateCode) {
		return new StringBuilder(TABLE_COLUMN_KEY_PREFIX).append(elsAccount).append("$").append(elsSubAccount)
				.append("$").append(toElsAccount).append("$").append(tableCode).append("$").append(templateCode)
				.toString();
	}

	private String tableIndexKey() {
		return TABLE_COLUMN_KEY_PREFIX + INDEX;
	}

	private String accountIndexKey(String elsAccount) {
		return ACCOUNT_COLUMN_KEY_PREFIX + elsAccount + "$" + INDEX;
	}

	private String subAccountIndexKey(String elsAccount, String elsSubAccount) {
		return TABLE_COLUMN_KEY_PREFIX + elsAccount + "$" + elsSubAccount + "$" + INDEX;
	}

	private void cacheColumns(String key, String elsAccount, String elsSubAccount, List<TableColumnVO> columns) {
		redisDao.setObjectList(key, columns);
		Double score = Double.valueOf(System.currentTimeMillis());
		redisDao.addZset(tableIndexKey(), score, key);
		redisDao.addZset(accountIndexKey(elsAccount), score, key);
		redisDao.addZset(subAccountIndexKey(elsAccount, elsSubAccount), score, key);
	}

	private void clearSubAccountColumnCacheAfterCommit(final String elsAccount, final String elsSubAccount) {
		if (!TransactionSynchronizationManager.isSynchronizationActive()) {
			clearSubAccountColumnCache(elsAccount, elsSubAccount);
			return;
		}
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCommit() {
				clearSubAccountColumnCache(elsAccount, elsSubAccount);
			}
		});
	}

	private void clearAccountColumnCacheKeys(String elsAccount) {
		clearIndexedKeys(accountIndexKey(elsAccount));
	}

	private void clearTableColumnCacheKeys() {
		clearIndexedKeys(tableIndexKey());
	}

	private void clearIndexedKeys(String indexKey) {
		Set<String> keys = redisDao.getZset(indexKey, 0, -1);
		if (keys != null) {
			for (String key : keys) {
				redisDao.del(key);
			}
		}
		redisDao.del(indexKey);
	}
}
