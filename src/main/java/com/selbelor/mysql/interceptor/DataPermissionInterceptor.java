/*
 * Rewrites the SQL of each MyBatis statement as it is prepared, adding row-level data rules for
 * the logged-in account. On prepare, intercept reads the statement's parameter object as a map and
 * pulls out the account, permission object, alias and placeholder values. When the account matches
 * the session's account, it loads rules from the DataRuleService bean, builds a condition
 * fragment, adds the alias to its columns and fills its placeholders. packageSQL then splices the
 * fragment into the statement's WHERE, and filterTable renames tables. The new SQL is written back
 * into the handler before prepare proceeds; update and query calls pass through unchanged.
 */
package com.selbelor.mysql.interceptor;

import com.selbelor.common.SysProperties;
import com.selbelor.service.DataRuleService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.DataRuleVO;
import com.selbelor.web.filter.ContextFilter;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.DefaultReflectorFactory;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.ReflectorFactory;
import org.apache.ibatis.reflection.factory.DefaultObjectFactory;
import org.apache.ibatis.reflection.factory.ObjectFactory;
import org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory;
import org.apache.ibatis.reflection.wrapper.ObjectWrapperFactory;
import org.apache.ibatis.session.ResultHandler;

/**
 * Of the three signatures, only prepare carries a Connection as its first argument, and intercept
 * uses that to tell prepare apart from update and query.
 */
@Intercepts({ @Signature(type = StatementHandler.class, method = "prepare", args = { Connection.class, Integer.class }),
		@Signature(type = StatementHandler.class, method = "update", args = { Statement.class }),
		@Signature(type = StatementHandler.class, method = "query", args = { Statement.class, ResultHandler.class }) })

public class DataPermissionInterceptor implements Interceptor {

	private final Log logger = LogFactory.getLog(DataPermissionInterceptor.class);

	// These three factories let MetaObject reach the handler's private delegate.boundSql.sql path
	// by reflection.
	private final ObjectFactory DEFAULT_OBJECT_FACTORY = new DefaultObjectFactory();
	private final ObjectWrapperFactory DEFAULT_OBJECT_WRAPPER_FACTORY = new DefaultObjectWrapperFactory();
	private final ReflectorFactory DEFAULT_REFLECTOR_FACTORY = new DefaultReflectorFactory();
	
	// Read once when the interceptor is constructed, so later changes to the system properties are
	// not seen.
	private final String projectCode = SysProperties.INSTANCE.getSysProperties().getProperty("projectCode");
	
	private final String commonDbName = SysProperties.INSTANCE.getSysProperties().getProperty("commonDbName");
	
	private final String commonTableName = SysProperties.INSTANCE.getSysProperties().getProperty("commonTableName");
	
	// WHERE needs whitespace after the keyword, so "where(" is not matched.
	private static final Pattern WHERE = Pattern.compile("(?i)\\bwhere\\s");

	private static final Pattern TAIL = Pattern.compile("(?i)\\b(group\\s+by|having|order\\s+by|limit)\\b");

	// Group 2 is the column token after AND, OR or "(", followed by one whitespace and an
	// operator; for example " AND status = 'A'" gives "status".
	private static final Pattern P = Pattern.compile("(AND|OR|\\()\\s([\\S]+)\\s(\\>=|=|\\<=|\\>|\\<|like)");
	 
	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		StatementHandler statementHandler = (StatementHandler) invocation.getTarget();
		BoundSql boundSql = statementHandler.getBoundSql();

		MetaObject metaStatementHandler = MetaObject.forObject(statementHandler, DEFAULT_OBJECT_FACTORY,
				DEFAULT_OBJECT_WRAPPER_FACTORY, DEFAULT_REFLECTOR_FACTORY);

		// A null parameter object yields an empty map, which leaves every value blank and so skips
		// the rules.
		Map<String, Object> parameterMap = transBean2Map(boundSql.getParameterObject());

		Iterator<Map.Entry<String, Object>> iter = parameterMap.entrySet().iterator();
		String elsAccount = "";
		String elsSubAccount = "";
		String toElsAccount = "";
		String createUser = "";
		String currentFactory = "";
		String currentCompanyCode = "";
		String permissionObject = "";
		String permissionObjectAlia = "";
		String permissionConditions = "";
		String dataPermissionCode = "";
		// Values for these keys must be Strings, or the cast throws ClassCastException; keys that
		// don't appear keep their empty default.
		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			Object key = entry.getKey();
			if ("permissionObject".equals(key)) {
				permissionObject = (String) entry.getValue();
				continue;
			}
			if ("elsAccount".equals(entry.getKey()) && entry.getValue() != null && StringUtils.isBlank(elsAccount)) {
				elsAccount = (String) entry.getValue();
				continue;
			}
			if ("elsSubAccount".equals(entry.getKey())) {
				elsSubAccount = (String) entry.getValue();
				continue;
			}
			if ("permissionObjectAlia".equals(entry.getKey())) {
				permissionObjectAlia = (String) entry.getValue();
				continue;
			}
			if ("toElsAccount".equals(entry.getKey())) {
				toElsAccount = (String) entry.getValue();
				continue;
			}
			// A non-blank businessElsAccount wins over elsAccount whichever comes first in the
			// map, because the elsAccount branch only fills a value that is still blank.
			if ("businessElsAccount".equals(entry.getKey()) && entry.getValue() != null) {
				elsAccount = (String) entry.getValue();
				continue;	
			}
			if ("createUser".equals(entry.getKey()) && entry.getValue() != null) {
				createUser = (String) entry.getValue();
				continue;	
			}
			if ("currentFactory".equals(entry.getKey()) && entry.getValue() != null) {
				currentFactory = (String) entry.getValue();
				continue;	
			}
			if ("currentCompanyCode".equals(entry.getKey()) && entry.getValue() != null) {
				currentCompanyCode = (String) entry.getValue();
				System.out.println("currentCompanyCode:"+currentCompanyCode);
				continue;	
			}
			if ("permissionConditions".equals(entry.getKey()) && entry.getValue() != null) {
				permissionConditions = (String) entry.getValue();
				continue;	
			}
			if ("dataPermissionCode".equals(entry.getKey()) && entry.getValue() != null) {
				dataPermissionCode = (String) entry.getValue();
				continue;	
			}
		}

		// Assumes the handler wraps a delegate, so the path delegate.boundSql.sql exists.
		String originalSql = (String) metaStatementHandler.getValue("delegate.boundSql.sql");

		if (invocation.getArgs()[0] instanceof Connection) {
			String appendSql = "";

			// With no request, or with no elsAccount attribute in the session, loginUser never
			// equals a real account; a missing attribute becomes the text "null".
			HttpServletRequest request = ContextFilter.context.get();
			String loginUser = "";
			if (request != null) {
				HttpSession session = request.getSession();
				if (session != null) {
					loginUser = String.valueOf(request.getSession().getAttribute("elsAccount"));
				}
			}
			if (StringUtils.isNotBlank(permissionObject) && StringUtils.isNotBlank(elsAccount)
					&& StringUtils.isNotBlank(elsSubAccount) && elsAccount.equals(loginUser)) {
				DataRuleService dataRuleService = (DataRuleService) SpringContextHelper.getBean("dataRuleServiceImpl");
				List<DataRuleVO> lstRule = dataRuleService.getDataRule(elsAccount, elsSubAccount, permissionObject);

				String sql = "";

				// The object SQL is fetched only when at least one rule exists, so with no rules
				// the first branch runs and appendSql stays empty.
				if (lstRule.size() > 0) {
					sql = dataRuleService.getObjectSql(permissionObject);
				}

				if (StringUtils.isBlank(sql)) {
					StringBuffer sb = new StringBuffer();
					for (DataRuleVO dataRuleVO : lstRule) {
						sb.append(" ").append(dataRuleVO.getRuleSql());
					}
					// replaceAll turns each pair of spaces into one, so a run of three spaces
					// becomes two.
					appendSql = sb.toString().replaceAll("  ", " ");
				} else {
					StringBuffer sb = new StringBuffer();
					sb.append(" AND EXISTS(").append(sql);
					for (DataRuleVO dataRuleVO : lstRule) {
						sb.append(" ").append(dataRuleVO.getRuleSql());
					}
					// permissionConditions is appended with no leading space, so it must begin
					// with its own whitespace.
					sb.append(permissionConditions);
					sb.append(" ) ");
					appendSql = sb.toString().replaceAll("  ", " ");
				}
				
				// prefix every column referenced in a rule condition with the table alias
				if(StringUtils.isNotBlank(appendSql) && StringUtils.isNotBlank(permissionObjectAlia)){
					Matcher m = P.matcher(appendSql);
					while(m.find()){
						// Pattern.quote and quoteReplacement make the column text and the alias
						// text match and insert literally.
						String col = Pattern.quote(m.group(2)), aliasCol = Matcher.quoteReplacement(permissionObjectAlia+"."+m.group(2));
						// Each pass replaces every occurrence, so a column found twice is prefixed
						// only once: " status =" has already become " t.status =", which no longer
						// matches. The matcher keeps scanning the string from before the
						// replacements.
						appendSql = appendSql.replaceAll(" "+col+" =", " "+aliasCol+" =").replaceAll(" "+col+" >=", " "+aliasCol+" >=").replaceAll(" "+col+" <=", " "+aliasCol+" <=").replaceAll(" "+col+" >", " "+aliasCol+" >").replaceAll(" "+col+" <", " "+aliasCol+" <").replaceAll(" "+col+" like", " "+aliasCol+" like").replaceAll(" "+col+" in", " "+aliasCol+" in");
					}															
				}
				
				// sqlValue does not add quotes around a value; the rule templates must place each
				// placeholder inside quotes.
				appendSql = appendSql.replaceAll("\\{currentUserAccount\\}", sqlValue(elsSubAccount)).replaceAll("\\{currentUser\\}", sqlValue(createUser));
				appendSql = appendSql.replaceAll("\\{currentFactory\\}", sqlValue(currentFactory));
				appendSql = appendSql.replaceAll("\\{currentCompanyCode\\}", sqlValue(currentCompanyCode));
				appendSql = appendSql.replaceAll("\\{dataPermissionCode\\}", sqlValue(dataPermissionCode));
				// The SQL must be set before proceed, because proceed prepares the statement from
				// this field.
				metaStatementHandler.setValue("delegate.boundSql.sql", packageSQL(originalSql, appendSql.toString()));
			} else {
				metaStatementHandler.setValue("delegate.boundSql.sql", filterTable(originalSql));
			}

			return invocation.proceed();
		}

		return invocation.proceed();
	}

	public static void main(String[] args) {
	}

	// Doubles each backslash and single quote, so O'Brien becomes O''Brien. The result is then
	// made literal for use as a replaceAll replacement, so "$" and "\" in the value are not
	// treated as group references.
	private static String sqlValue(String value) {
		String escaped = StringUtils.replace(StringUtils.replace(value, "\\", "\\\\"), "'", "''");
		return Matcher.quoteReplacement(escaped);
	}

	private String packageSQL(String originalSql, String appendSql) {
		originalSql = filterTable(originalSql);
		// the statement's own WHERE: the last one outside brackets, in any letter case
		int i = outsideBrackets(originalSql, WHERE, true);
		if (i != -1) {
			// The fragment must start with a connector such as AND, because it follows "1=1". For
			// example, "select * from t where a=1" with " AND x=1" becomes "select * from t where
			// 1=1  AND x=1 and  a=1"; i+5 skips the five letters of the keyword.
			originalSql = originalSql.substring(0, i) + "where 1=1 " + appendSql + " and " + originalSql.substring(i + 5);
		} else {
			// none: the rules go before its GROUP BY, HAVING, ORDER BY or LIMIT
			int j = outsideBrackets(originalSql, TAIL, false);
			j = j == -1 ? originalSql.length() : j;
			// For "select * from t order by a" the rules land before "order"; with neither WHERE
			// nor a tail clause they go at the end.
			originalSql = originalSql.substring(0, j) + " where 1=1 " + appendSql + " " + originalSql.substring(j);
		}
		return originalSql;
	}

	/** Where p matches outside brackets: its last such match, or its first when last is false; -1 when none. */
	private static int outsideBrackets(String sql, Pattern p, boolean last) {
		int found = -1;
		Matcher m = p.matcher(sql);
		// When last is false the loop stops at the first match that qualifies.
		while ((last || found == -1) && m.find()) {
			String before = sql.substring(0, m.start());
			// Equal counts of "(" and ")" before the match mean it is at bracket depth zero;
			// brackets inside quoted literals are counted too.
			if (StringUtils.countMatches(before, "(") == StringUtils.countMatches(before, ")")) {
				found = m.start();
			}
		}
		return found;
	}
	
	private String filterTable(String originalSql){
		String elsTableColumnSta = "els_table_column_sta",
				elsAccountColumnSta = "els_account_column_sta",
				elsTableSta = "els_table_sta",
				elsSubaccountColumnSta = "els_subaccount_column_sta",
				elsSubaccountTableSta = "els_subaccount_table_sta";
		if(StringUtils.isNotBlank(projectCode)){
			// Each name is replaced only when it occurs past index 0, and the name is used as a
			// regex.
			if(originalSql.indexOf(elsTableColumnSta)>0){
				originalSql = originalSql.replaceAll(elsTableColumnSta, "els_table_column_" + projectCode);
			}
			if(originalSql.indexOf(elsAccountColumnSta)>0){
				originalSql = originalSql.replaceAll(elsAccountColumnSta, "els_account_column_" + projectCode);
			}
			if(originalSql.indexOf(elsTableSta)>0){
				originalSql = originalSql.replaceAll(elsTableSta, "els_table_" + projectCode);
			}
			if(originalSql.indexOf(elsSubaccountColumnSta)>0){
				originalSql = originalSql.replaceAll(elsSubaccountColumnSta, "els_subaccount_column_" + projectCode);
			}
			if(originalSql.indexOf(elsSubaccountTableSta)>0){
				originalSql = originalSql.replaceAll(elsSubaccountTableSta, "els_subaccount_table_" + projectCode);
			}
		}		
		if(StringUtils.isNotBlank(commonDbName) && StringUtils.isNotBlank(commonTableName)){
			// Names are split on commas without trimming. Each is replaced everywhere as a
			// substring, so with commonDbName "db", "from a_user" becomes "from db.a_user".
			List<String> tableNames = Arrays.asList(commonTableName.split(","));
			for(String tableName : tableNames){
				if(originalSql.indexOf(tableName)>0){
					originalSql = originalSql.replaceAll(tableName, commonDbName+"."+tableName);
				}
			}
		}
		return originalSql;
	}

	@Override
	public Object plugin(Object target) {
		// Plugin.wrap returns a proxy only for targets whose type appears in the @Intercepts
		// signatures.
		return Plugin.wrap(target, this);
	}

	// Configuration comes from SysProperties rather than from plugin properties.
	@Override
	public void setProperties(Properties properties) {
	}

	private Map<String, Object> transBean2Map(Object obj) {
		if (obj instanceof Map) {
			// A Map parameter is returned as-is and only read, never changed.
			return (HashMap<String, Object>) obj;
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			if (obj == null) {
				return map;
			}
			try {
				BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
				PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
				for (int i = 0; i < propertyDescriptors.length; i++) {
					PropertyDescriptor property = propertyDescriptors[i];
					String key = property.getName();
					if (!"class".equals(key)) {
						// 得到property对应的getter方法
						try {
							Method getter = property.getReadMethod();
							// A property that has no getter, or whose getter throws, is skipped;
							// if introspection itself fails, the error is logged and the partial
							// map is returned.
							Object value = getter.invoke(obj);

							map.put(key, value);
						} catch (Exception e) {

						}
					}
				}
				return map;
			} catch (Exception e) {
				logger.error(e.getMessage());
			}

			return map;
		}

	}

	private String removeSelectColumn(String sql, String column) {
		int whereIndex = sql.indexOf("where ");

		int index = sql.indexOf("WHERE ");

		// whereIndex becomes the larger of the positions of "where " and "WHERE "; when both are
		// absent it is -1 and the SQL is returned unchanged.
		if (whereIndex > index) {

		} else {
			whereIndex = index;
		}

		int secretIndex = sql.indexOf(column);

		String comma = ",", fullStop = ".";

		if (secretIndex > 0 && secretIndex < whereIndex) {
			String org1 = sql.substring(0, secretIndex).trim();
			String org2 = sql.substring(secretIndex + column.length()).trim();

			// For "select a, t.secret from t where x" with column "secret", the SQL is cut at the
			// last comma before the column, giving "select a from t where x".
			if (org1.lastIndexOf(comma) != -1) {
				org1 = org1.substring(0, org1.lastIndexOf(","));
			} else if (org1.endsWith(fullStop)) {
				// When the column is first and qualified, as in "select t.secret, b from t where
				// x", the SQL is cut at the last space and the comma that follows is dropped,
				// giving "select b from t where x".
				org1 = org1.substring(0, org1.lastIndexOf(" "));
				if (org2.startsWith(comma)) {
					org2 = org2.substring(1);
				}
			}
			sql = org1 + " " + org2;
		}

		return sql;
	}
}
