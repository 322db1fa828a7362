/*
 * Manages data-permission rules for an account and sub-account. Each rule row carries child rule
 * items, and a SQL condition string is built from those items and stored on the rule whenever it
 * is added or updated. Reads go through getAllDataRule, which serves the rules with their items
 * from a Redis entry keyed by account and sub-account, and rebuilds that entry from the two
 * mappers on a miss. Every write deletes that entry so the next read reloads it. Other methods
 * filter the cached list by object code or secret columns, page rules, and look up single rules,
 * items, properties and object codes, some through a per-account mapper from the DAL client.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.DataRuleMapper;
import com.selbelor.dao.RedisClusterDao;
import com.selbelor.dao.RuleItemMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.DALClientService;
import com.selbelor.service.DataRuleService;
import com.selbelor.service.I18nService;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.vo.PageListVO;
import com.selbelor.vo.PermissionObjectVO;
import com.selbelor.vo.PermissionPropertyVO;
import com.selbelor.vo.RuleItemVO;
import com.selbelor.web.filter.ContextFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataRuleServiceImpl extends BaseServiceImpl implements DataRuleService {

	private static final Logger logger = LoggerFactory.getLogger(DataRuleServiceImpl.class);

	/**
	 * Prefix of the cache key. The full key is prefix + elsAccount + "$" + elsSubAccount, e.g.
	 * account A1 and sub-account 01 give key_dataRule#A1$01, and reads and deletes must build it
	 * the same way.
	 */
	private static final String DATA_RULE_KEY_PREFIX = "key_dataRule#";

	@Autowired
	private DataRuleMapper dataRuleMapper;

	@Autowired
	private RuleItemMapper ruleItemMapper;

	@Autowired
	@Qualifier("i18nServiceImpl")
	private I18nService i18nService;

	/**
	 * Built with new rather than taken from the Spring context; it holds the rule cache that
	 * getAllDataRule fills and the write methods clear.
	 */
	private final RedisClusterDao redisDao = new RedisClusterDao();

	@Autowired
	private DALClientService dalClientService;

	/**
	 * 获取权限配置信息
	 * @param elsAccount
	 * @param elsSubAccount
	 * @param objectCode
	 */
	@Override
	public List<DataRuleVO> getDataRule(String elsAccount, String elsSubAccount, String objectCode) {
		// Returns only those rules of the account whose objectCode equals the given one, and an
		// empty list when nothing matches. objectCode is dereferenced, so it must not be null.
		List<DataRuleVO> resultList = new ArrayList<DataRuleVO>();
		List<DataRuleVO> allRule = getAllDataRule(elsAccount, elsSubAccount);
		for (DataRuleVO dataRuleVO : allRule) {
			if (objectCode.equals(dataRuleVO.getObjectCode())) {
				resultList.add(dataRuleVO);
			}
		}
		return resultList;
	}

	/**
	 * 获取所有数据权限配置信息，优先从缓存读取
	 * @param elsAccount
	 * @param elsSubAccount
	 */
	private List<DataRuleVO> getAllDataRule(String elsAccount, String elsSubAccount) {
		// A cached list is used only when it is non-empty. A missing or empty entry falls through
		// to the database, so an account with no rules is queried again on every call.
		List<DataRuleVO> lstData = redisDao.getObjectList(DATA_RULE_KEY_PREFIX + elsAccount + "$" + elsSubAccount);
		if (lstData != null && lstData.size() > 0) {
			logger.info("从缓存获取数据权限");
			return lstData;
		}

		DataRuleVO dataRuleVO = new DataRuleVO();
		dataRuleVO.setElsAccount(elsAccount);
		dataRuleVO.setElsSubAccount(elsSubAccount);
		dataRuleVO.setRuleTarget(elsSubAccount);
		lstData = dataRuleMapper.getDataRuleList(dataRuleVO);
		// Rule ids are collected as strings both for the single batched item query and as map keys
		// for attaching each item back to its rule.
		List<String> ids = new ArrayList<String>();
		Map<String, DataRuleVO> dataMap = new HashMap<String, DataRuleVO>();
		for (DataRuleVO dr : lstData) {
			ids.add(String.valueOf(dr.getRuleId()));
			dataMap.put(String.valueOf(dr.getRuleId()), dr);
		}
		// The item query is skipped when no rules were found, so the mapper is never called with
		// an empty id list.
		if (ids.size() > 0) {
			List<RuleItemVO> lstItem = ruleItemMapper.getItem(ids);
			for (RuleItemVO itemVO : lstItem) {
				// Each item is appended to its parent rule's list, matched by ruleId, in the order
				// the mapper returns the items.
				dataMap.get(String.valueOf(itemVO.getRuleId())).getRuleItemList().add(itemVO);
			}
		}
		// The assembled list of rules with their items is cached under the same key. An empty list
		// is stored too, but it does not count as a hit on the next read.
		redisDao.setObjectList(DATA_RULE_KEY_PREFIX + elsAccount + "$" + elsSubAccount, lstData);
		return lstData;
	}

	/**
	 * 添加数据权限配置信息
	 * @param dataRuleVO
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response addDataRule(DataRuleVO dataRuleVO) {
		List<RuleItemVO> ruleItemList = dataRuleVO.getRuleItemList();
		// An empty item list stores an empty condition. Otherwise genSQL runs before any insert,
		// so an invalid property code throws before anything is written.
		if (ruleItemList.size() > 0) {
			// 生成sql
			dataRuleVO.setRuleSql(genSQL(dataRuleVO.getRuleItemList()));
		} else {
			dataRuleVO.setRuleSql("");
		}
		// The item loop below reads the rule id from dataRuleVO after this insert, so the insert
		// has to come first.
		dataRuleMapper.insert(dataRuleVO);
		Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		String enterpriseEls = config.getProperty("enterpriseEls");
		if (!StringUtils.isNotBlank(enterpriseEls)) {
			HttpServletRequest request = ContextFilter.context.get();
			enterpriseEls = request.getSession().getAttribute("elsAccount").toString();
		}

		// 保存规则明细，按顺序编号
		if (ruleItemList.size() > 0) {
			// Items are numbered 1..n in list order, e.g. three items get sortOrder 1, 2 and 3,
			// and all of them take the rule's id.
			int sort = 1;
			for (RuleItemVO ruleItemVO : ruleItemList) {
				ruleItemVO.setRuleId(dataRuleVO.getRuleId());
				ruleItemVO.setSortOrder(sort);
				sort++;
			}
			ruleItemMapper.batchInsert(ruleItemList);
		}
		// 保存后，更新缓存
		redisDao.del(DATA_RULE_KEY_PREFIX + dataRuleVO.getElsAccount() + "$" + dataRuleVO.getElsSubAccount());
		// The response carries the same VO, now with ruleSql and the numbered items filled in.
		return getOkResponse(dataRuleVO);
	}

	/**
	 * 更新数据权限配置信息
	 * @param dataRuleVO
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response updateDataRule(DataRuleVO dataRuleVO) {
		List<RuleItemVO> ruleItemList = dataRuleVO.getRuleItemList();
		// As in addDataRule, the condition is rebuilt from the submitted items, or cleared when
		// there are none.
		if (ruleItemList.size() > 0) {
			// 生成sql
			dataRuleVO.setRuleSql(genSQL(dataRuleVO.getRuleItemList()));
		} else {
			dataRuleVO.setRuleSql("");
		}
		Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		String enterpriseEls = config.getProperty("enterpriseEls");
		if (!StringUtils.isNotBlank(enterpriseEls)) {
			HttpServletRequest request = ContextFilter.context.get();
			enterpriseEls = request.getSession().getAttribute("elsAccount").toString();
		}

		// The rule row is updated first, then all of its old items are deleted and the submitted
		// list is inserted afresh. The stored items therefore mirror the request and are not
		// merged with earlier ones.
		dataRuleMapper.update(dataRuleVO);

		// 删除旧的规则明细后重新保存
		ruleItemMapper.deleteByRuleId(dataRuleVO);
		if (ruleItemList.size() > 0) {
			// Numbering restarts at 1 on every update, so sortOrder runs 1..n without gaps.
			int sort = 1;
			for (RuleItemVO ruleItemVO : ruleItemList) {
				ruleItemVO.setRuleId(dataRuleVO.getRuleId());
				ruleItemVO.setSortOrder(sort);
				sort++;
			}
			ruleItemMapper.batchInsert(ruleItemList);
		}
		// 保存后，更新缓存
		redisDao.del(DATA_RULE_KEY_PREFIX + dataRuleVO.getElsAccount() + "$" + dataRuleVO.getElsSubAccount());
		return getOkResponse(dataRuleVO);
	}

	/**
	 * Builds one fragment per item from connector, left bracket, column, operator, value and right
	 * bracket, and every item's connector is emitted, including the first. E.g. connector and,
	 * bracket (, column a.status, logic like, value ab and bracket ) give "and ( a.status like
	 * '%ab%' )".
	 */
	private String genSQL(List<RuleItemVO> ruleItemList) {
		StringBuffer sb = new StringBuffer();
		for (RuleItemVO ruleItemVO : ruleItemList) {
			if ("like".equals(ruleItemVO.getLogic())) {
				// A like value without % is wrapped as %value% for a contains match. A value that
				// already holds % is used as given, so ab% stays a prefix match.
				if (ruleItemVO.getPropertyValue().indexOf("%") < 0) {
					sb.append(ruleItemVO.getConnector()).append(" ").append(ruleItemVO.getLeftBracket()).append(" ")
							.append(checkColumn(ruleItemVO.getPropertyCode())).append(" ").append(ruleItemVO.getLogic()).append(" '%")
							.append(escapeSql(ruleItemVO.getPropertyValue())).append("%' ").append(ruleItemVO.getRightBracket());
				} else {
					sb.append(ruleItemVO.getConnector()).append(" ").append(ruleItemVO.getLeftBracket()).append(" ")
							.append(checkColumn(ruleItemVO.getPropertyCode())).append(" ").append(ruleItemVO.getLogic()).append(" '")
							.append(escapeSql(ruleItemVO.getPropertyValue())).append("' ").append(ruleItemVO.getRightBracket());
				}
			} else if ("in".equals(ruleItemVO.getLogic())) {
				// For in, the value is a comma list that is quoted item by item, e.g. x, 'y'
				// becomes "in ('x','y' )".
				sb.append(ruleItemVO.getConnector()).append(" ").append(ruleItemVO.getLeftBracket()).append(" ")
						.append(checkColumn(ruleItemVO.getPropertyCode())).append(" ").append(ruleItemVO.getLogic()).append(" (")
						.append(quoteInValues(ruleItemVO.getPropertyValue())).append(" )").append(ruleItemVO.getRightBracket());
			} else {
				// Any other logic string is emitted unchanged as the operator, followed by one
				// quoted, escaped value.
				sb.append(ruleItemVO.getConnector()).append(" ").append(ruleItemVO.getLeftBracket()).append(" ")
						.append(checkColumn(ruleItemVO.getPropertyCode())).append(" ").append(ruleItemVO.getLogic()).append(" '")
						.append(escapeSql(ruleItemVO.getPropertyValue())).append("' ").append(ruleItemVO.getRightBracket());
			}
		}
		return sb.toString();
	}

	/**
	 * Doubles backslashes first and then single quotes, so O'Brien becomes O''Brien and a\b
	 * becomes a\\b. A null value passes through, and StringBuffer then appends it as the text
	 * null.
	 */
	private String escapeSql(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Splits on commas, trims each piece, strips one pair of surrounding single quotes, then
	 * escapes and re-quotes it, so a, 'b' gives 'a','b'. A lone ' is not stripped, because
	 * stripping needs a length above 1, so it is escaped instead.
	 */
	private String quoteInValues(String values) {
		if (values == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String v : values.split(",")) {
			String item = v.trim();
			if (item.length() > 1 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1);
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("'").append(escapeSql(item)).append("'");
		}
		return sb.toString();
	}

	private String checkColumn(String code) {
		// Allows only letters, digits, underscore and dots, so t.user_id passes while a code
		// holding a space or ; fails. The exception propagates out of add or update before any row
		// is written.
		if (code == null || !code.matches("[\\w.]+")) {
			throw new IllegalArgumentException("invalid property code: " + code);
		}
		return code;
	}

	/**
	 * 分页查询数据权限配置信息
	 * @param dataRuleVO
	 */
	@Override
	public Response getRoleOrAccountDataRuleList(DataRuleVO dataRuleVO) {
		// Rows and total come from two separate queries that take the same parameters, so the page
		// and the count are filtered alike.
		PageListVO pageListVO = new PageListVO();
		List<DataRuleVO> list = dataRuleMapper.getRoleOrAccountDataRuleList(dataRuleVO);
		Integer total = dataRuleMapper.getRoleOrAccountDataRuleCount(dataRuleVO);
		pageListVO.setRows(list);
		pageListVO.setTotal(total);
		return Response.ok(pageListVO).build();
	}

	/**
	 * 删除数据权限配置信息
	 * @param dataRuleVO
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response deleteDataRule(DataRuleVO dataRuleVO) {
		Properties config = SysProperties.INSTANCE.getProperties("sysconfig.properties");
		String enterpriseEls = config.getProperty("enterpriseEls");
		if (!StringUtils.isNotBlank(enterpriseEls)) {
			HttpServletRequest request = ContextFilter.context.get();
			enterpriseEls = request.getSession().getAttribute("elsAccount").toString();
		}

		// The rule row and then its items are deleted in one transaction. The account's cache
		// entry is then dropped so the next read rebuilds without this rule.
		dataRuleMapper.deleteDataRule(dataRuleVO);

		ruleItemMapper.deleteByRuleId(dataRuleVO);
		// 删除后，更新缓存
		redisDao.del(DATA_RULE_KEY_PREFIX + dataRuleVO.getElsAccount() + "$" + dataRuleVO.getElsSubAccount());
		return Response.ok().build();
	}

	/**
	 * 获取权限属性
	 * @param dataRuleVO
	 */
	@Override
	public Response findProperties(DataRuleVO dataRuleVO) {
		// The property list is attached to the incoming VO, and that same VO is returned.
		List<PermissionPropertyVO> propertyList = dataRuleMapper.findPermissionProperties(dataRuleVO);
		dataRuleVO.setPropertyList(propertyList);
		return Response.ok(dataRuleVO).build();
	}

	/**
	 * 获取子账号的数据权限
	 * @param dataRuleVO
	 */
	@Override
	public Response findDataRules(DataRuleVO dataRuleVO) {
		// Returns the cached or freshly built list for the account and sub-account, with items
		// included.
		List<DataRuleVO> dataRules = getAllDataRule(dataRuleVO.getElsAccount(), dataRuleVO.getElsSubAccount());
		return Response.ok(dataRules).build();
	}

	/**
	 * 获取一条数据权限信息
	 * @param dataRuleVO
	 */
	@Override
	public Response findDataRuleItemsByRuleId(DataRuleVO dataRuleVO) {
		try {
			// A failure in either query is logged and turned into a FAIL response carrying the
			// localized request-error text, rather than propagating.
			List<RuleItemVO> resultList = ruleItemMapper.list(dataRuleVO.getRuleId());
			List<PermissionPropertyVO> propertyList = dataRuleMapper.findPermissionProperties(dataRuleVO);
			dataRuleVO.setRuleItemList(resultList);
			dataRuleVO.setPropertyList(propertyList);

		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_common_request_error", "请求出错"));
		}
		return Response.ok(dataRuleVO).build();
	}

	/**
	 * 获取一条数据权限对象信息
	 * @param dataRuleVO
	 */
	@Override
	public Response getDataRuleByRuleId(DataRuleVO dataRuleVO) {
		try {
			List<RuleItemVO> resultList = ruleItemMapper.list(dataRuleVO.getRuleId());
			List<PermissionObjectVO> objectCodeList = dataRuleMapper.findPermissionObjects();
			// The incoming VO is replaced by the stored rule, and the items and the full object
			// list are then set on that result.
			dataRuleVO = dataRuleMapper.getDataRuleByRuleId(dataRuleVO);
			dataRuleVO.setRuleItemList(resultList);
			dataRuleVO.setObjectCodeList(objectCodeList);
		} catch (Exception e) {
			logger.error(e.getMessage());
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),
					getI18n("i18n_common_request_error", "请求出错"));
		}
		return Response.ok(dataRuleVO).build();
	}

	/**
	 * 获取对象code
	 * @param dataRuleVO
	 */
	@Override
	public List<DataRuleVO> getAllObjectCode(DataRuleVO dataRuleVO) {
		// An objectName of the form key:text is localized through getI18n, with the first part as
		// key and the second as fallback, e.g. obj_order:Order. Any parts after a second colon are
		// dropped, and a name with no colon is kept as it is.
		List<DataRuleVO> resultList = dataRuleMapper.getAllObjectCode(dataRuleVO);
		for (DataRuleVO vo : resultList) {
			if (vo.getObjectName().split(":").length > 1) {
				vo.setObjectName(getI18n(vo.getObjectName().split(":")[0], vo.getObjectName().split(":")[1]));
			} else {
				vo.setObjectName(vo.getObjectName());
			}
		}
		return resultList;
	}

	/**
	 * 获取对象对应的sql
	 * @param permissionObject
	 */
	@Override
	public String getObjectSql(String permissionObject) {
		return dataRuleMapper.getObjectSql(permissionObject);
	}

	/**
	 * 获取配置了保密列的数据权限
	 * @param elsAccount
	 * @param elsSubAccount
	 * @param tableCode
	 */
	@Override
	public List<DataRuleVO> getDataRuleByTableCode(String elsAccount, String elsSubAccount, String tableCode) {
		List<DataRuleVO> lstRule = getAllDataRule(elsAccount, elsSubAccount);
		// Drops rules whose secretColumns is blank. Stepping i back after each remove keeps the
		// next element from being skipped, so blanks at positions 0 and 1 are both removed.
		for (int i = 0; i < lstRule.size(); i++) {
			String secrets = lstRule.get(i).getSecretColumns();
			if (StringUtils.isBlank(secrets)) {
				lstRule.remove(i);
				i--;
			}
		}
		return lstRule;
	}

	/**
	 * 审计追踪
	 */
	@Override
	public Response getDataRules(String elsAccount, Integer ruleId) {

		DataRuleVO dataRuleVO = new DataRuleVO();
		dataRuleVO.setElsAccount(elsAccount);
		dataRuleVO.setRuleId(ruleId);
		List<RuleItemVO> ruleList = new ArrayList<>();
		try {
			// Both lookups use mappers obtained per account from the DAL client. If no rule is
			// found the response entity is null, and any exception yields a FAIL response.
			dataRuleVO = this.dalClientService.getMapper(elsAccount, DataRuleMapper.class)
					.getDataRuleByRuleId(dataRuleVO);
			ruleList = this.dalClientService.getMapper(elsAccount, RuleItemMapper.class).list(ruleId);
			if (dataRuleVO != null) {
				dataRuleVO.setRuleItemList(ruleList);
			}
			return Response.ok().entity(dataRuleVO).build();
		} catch (Exception e) {
			logger.error("审计追踪数据权限查询失败", e);
			return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "审计追踪数据权限查询失败");
		}
	}
}
